/*
 * Builds an AccountRecord from the current session, not from the response text: parseData ignores
 * body and takes the access key from the session's sign headers, the session token, and the user
 * id, falling back to the stored account's id when the session has none.
 */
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
    public ConfigLoader(Context context) {
        super(context);
    }

    @Override
    public AccountRecord parseData(String body) throws CodedException {
        AccountRecord user = new AccountRecord();
        Map<String,String> headers = app.account.sdk.core.session.SessionManager.getInstance().getSignHeaders();
        if(headers!=null){
            // If the sign headers lack this entry, get returns null and accessKey stays null.
            user.accessKey = headers.get(StringLookup.lookupString("ERlM"));
        }
        String token = app.account.sdk.core.session.SessionManager.getInstance().getToken();
        String uid = app.account.sdk.core.session.SessionManager.getInstance().getUserId();
        if (!TextUtils.isEmpty(token)){
            user.sessionToken = token;
        }
        // Fall back to the stored user id when the session has none
        if(uid==null){
            AccountRecord tmp = AccountDbHelper.queryAccount(context);
            if(tmp !=null && tmp.uid !=null ){
                uid = tmp.uid;
            }

        }
        // uid can still be null here when neither the session nor the stored account had one.
        user.uid = uid;

        return user;
    }
}
