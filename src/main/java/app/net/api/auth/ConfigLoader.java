package app.net.api.auth;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import app.camera.home.StringLookup;

import app.account.data2.AccountDbHelper;
import app.account.data.AccountRecord;
import app.net.dns.BaseLoader;
import app.net.dns.CodedException;

public class ConfigLoader extends BaseLoader<AccountRecord> {
    public ConfigLoader(Context appContext) {
        super(appContext);
    }

    @Override
    public AccountRecord parseBody(String body) throws CodedException {
        AccountRecord user = new AccountRecord();
        Map<String,String> headers = app.net.sdk.account.api2.SessionManager.getInstance().getSignHeaders();
        if(headers!=null){
            user.accessKey = headers.get(StringLookup.lookupString("ERlM"));
        }
        String token = app.net.sdk.account.api2.SessionManager.getInstance().getToken();
        String uid = app.net.sdk.account.api2.SessionManager.getInstance().getUserId();
        if (!TextUtils.isEmpty(token)){
            user.sessionToken = token;
        }
        // Fall back to the stored user id when the session has none
        if(uid==null){
            AccountRecord tmp = AccountDbHelper.loadRecord(appContext);
            if(tmp !=null && tmp.uid !=null ){
                uid = tmp.uid;
            }

        }
        user.uid = uid;

        return user;
    }
}
