package app.net.api2;

import android.content.Context;
import android.text.TextUtils;

import app.camera.home.StringLookup;

import app.account.data2.AccountDbHelper;
import app.account.data.AccountRecord;
import app.net.sdk.account.prefs.AccountPrefs;
import app.sdk.core.SignInfoReader;
import app.net.dns.BaseLoader;
import app.net.dns.CodedException;

public class PageLoader extends BaseLoader<AccountRecord> {
    public int cacheMode;

    public PageLoader(Context context,  int cacheMode) {
        super(context);
        this.cacheMode=cacheMode;
    }

    @Override
    public AccountRecord parseBody(String body) throws CodedException {
        AccountRecord user = AccountDbHelper.queryAccount(appContext,accountKey, SessionManager.getInstance().getSignHeaders(),cacheMode);
        String token = SessionManager.getInstance().getToken();
        String uid = SessionManager.getInstance().getUserId();
        if(!SignInfoReader.isValid(user)){
            throw new CodedException(-4115, StringLookup.lookupString(""));
        }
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

        if(SessionManager.getInstance().isLoggedIn()){
            AccountPrefs.save(appContext, StringLookup.lookupString(""));
        }else{
            AccountPrefs.save(appContext, StringLookup.lookupString(""));
        }
        return user;
    }
}
