/*
 * Reads an account's signing credentials. getToken loads the account through AccountDbHelper and
 * passes it on. Every getter returns its field only for a non-null record whose status is 1, and
 * null otherwise. isSecretValid tests a different field, state, instead.
 */
package app.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import app.account.data.AccountRecord;
import app.account.data2.AccountDbHelper;

public class SignInfoReader {
    public static String getToken(Context context) {
        return getAccessToken(AccountDbHelper.queryAccount(context));
    }

    public static String getAccessToken(AccountRecord account) {
        return (account == null || account.status != 1) ? null : account.accessToken;
    }

    public static String getSecret(AccountRecord account) {
        return (account == null || account.status != 1) ? null : account.secret;
    }

    public static boolean isSecretValid(AccountRecord account) {
        if (account == null) {
            return false;
        }
        // A record counts as having a valid secret only when state is 4 and secret is neither null
        // nor "". For example, state 4 with secret "" gives false.
        if (account.state != 4) {
            return false;
        }
        return TextUtils.isEmpty(account.secret) ? false : true;
    }

    public static String getSignKey(AccountRecord account) {
        return (account == null || account.status != 1) ? null : account.signKey;
    }

    public static String getSignUserId(AccountRecord account) {
        return (account == null || account.status != 1) ? null : account.uid;
    }
}
