/*
 * Turns a parsed account response into an AccountRecord: AccountDbHelper builds it from the
 * inherited json, the session's sign headers and the cacheMode given at construction, and then the
 * session token and user id are laid over it. A record whose secret fails SignInfoReader's check
 * is rejected with -4115. Finally one of two preference values is saved, chosen by whether the
 * session is logged in.
 */
package app.net.api2;

import android.content.Context;
import android.text.TextUtils;

import app.camera.home.StringLookup;

import app.account.data2.AccountDbHelper;
import app.account.data.AccountRecord;
import app.account.sdk.core.store.AccountPrefs;
import app.account.sdk.core.session.SessionManager;
import app.sdk.core.SignInfoReader;
import app.net.dns.BaseLoader;
import app.net.dns.CodedException;

public class PageLoader extends BaseLoader<AccountRecord> {
    /**
     * Passed unchanged to AccountDbHelper.parseAccount on every parse.
     */
    public int cacheMode;

    public PageLoader(Context context,  int cacheMode) {
        super(context);
        this.cacheMode=cacheMode;
    }

    @Override
    public AccountRecord parseData(String body) throws CodedException {
        AccountRecord user = AccountDbHelper.parseAccount(context, json, SessionManager.getInstance().getSignHeaders(),cacheMode);
        String token = SessionManager.getInstance().getToken();
        String uid = SessionManager.getInstance().getUserId();
        // Checked before the token and uid are copied in, so a rejected record is never changed.
        if(!SignInfoReader.isSecretValid(user)){
            throw new CodedException(-4115, StringLookup.lookupString(""));
        }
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
        user.uid = uid;

        if(SessionManager.getInstance().isLoggedIn()){
            AccountPrefs.save(context, StringLookup.lookupString(""));
        }else{
            AccountPrefs.save(context, StringLookup.lookupString(""));
        }
        return user;
    }
}
