/*
 * Holds the signed-in account's fields, tells whether a real name is set, and writes the account
 * as a row to the account provider's URI, optionally clearing what is stored there first.
 */
package app.account.data;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import org.n.account.core.data.DbProvider;

/** The signed-in account as the account service returns it and the account provider keeps it. */
public class AccountRecord {
    public String userName;
    public String nickName;
    public String email;
    public int loginType;
    public String phoneNumber;
    public String realName;
    public String serviceToken;
    public String region;
    public int channel;
    public int status;
    public String secret;
    public long id;
    public String sessionId;
    public String token;
    public long expireTime;
    public String userInfo;
    public String cookie;
    public String accessKey;
    public String sessionToken;
    public String uid;
    public String accessToken;
    public String signKey;
    public int state;

    /** Whether the account's real name has been confirmed. */
    public boolean isVerified() {
        // A null or empty real name counts as unconfirmed.
        return !TextUtils.isEmpty(realName);
    }

    /** Stores the account in the account provider; {@code replace} first drops the one stored. */
    public void save(Context context, boolean replace) {
        // With a null selection the delete removes every row at that URI; without replace the
        // insert adds a row beside any stored one.
        if (replace) {
            context.getContentResolver().delete(DbProvider.getBalanceUri(context), null, null);
        }
        // Only the fields put below go into the row; email, id, uid, state and the access,
        // session-token and sign-key fields stay on this object alone.
        ContentValues values = new ContentValues();
        values.put("userName", userName);
        values.put("nickName", nickName);
        values.put("loginType", loginType);
        values.put("phoneNumber", phoneNumber);
        values.put("realName", realName);
        values.put("serviceToken", serviceToken);
        values.put("region", region);
        values.put("channel", channel);
        values.put("status", status);
        values.put("secret", secret);
        values.put("sessionId", sessionId);
        values.put("token", token);
        values.put("expireTime", expireTime);
        values.put("userInfo", userInfo);
        values.put("cookie", cookie);
        // Null strings go into the row as null values.
        context.getContentResolver().insert(DbProvider.getBalanceUri(context), values);
    }
}
