/*
 * Gathers the account queries and actions the app uses: sign-in state, uid and session lookups,
 * request signing and VIP status. All of them read through AccountDbHelper, using the context held
 * by AppContextHolder. Most queries catch failures and return false or null instead of throwing.
 * loadAccount logs out, then starts a fresh login, resets the stored VIP state and reports back
 * through the caller's callback. isPrivilegeActive combines a three-day window, the forceVip flag
 * and the stored VIP status and end time.
 */
package app.user.model;

import android.content.Context;

import app.camera.net.prefs.SpUtils;
import app.account.data2.AccountDbHelper;
import app.account.data.AccountRecord;
import app.login.core.LoginCallback;
import app.sdk.core.RequestSigner;
import app.sdk.core.SignInfoReader;
import client.account.sdk.net.base.AccountCallback;
import app.cache.page.AppContextHolder;
import kotlin.text.Charsets;

public final class BaseAdapter {
    /**
     * Shared instance that loadAccount uses to reset VIP state. initVipState and getPagedResult
     * lock on whichever instance they are called on, so callers that share this one are
     * serialized.
     */
    public static final BaseAdapter wrap = new BaseAdapter();
    /**
     * Process-wide override read by isPrivilegeActive. When true, it reports active regardless of
     * stored VIP status or end time, but it is checked only after the three-day window has failed.
     */
    public static boolean forceVip;

    /**
     * True when a context is available and the account database returns a record. A missing
     * context, a thrown Exception or an AssertionError all give false.
     */
    public final boolean isLoggedIn() {
        try {
            if (AppContextHolder.getContext() == null) {
                return false;
            }
            AccountRecord account = AccountDbHelper.queryAccount(AppContextHolder.getContext());
            return account != null;
        } catch (Exception | AssertionError e) {
            return false;
        }
    }

    public final void refreshLogin(Context context) {
        // The callback reacts only to success. AccountPrefs.setListener must have been called
        // first, because onLoginSuccess calls onState(1) on the stored listener with no null
        // check.
        AccountDbHelper.startLogin(context, new LoginCallback() {
            @Override
            public void onPreLogin(int result) {}

            @Override
            public void onLoginSuccess(AccountRecord record) {
                AccountPrefs.getListener().onState(1);
            }

            @Override
            public void onLoginFailed(int errorCode, String errorMsg) {}

            @Override
            public void onPrePrepare(int result) {}

            @Override
            public void onPrepareFinish() {}
        });
    }

    /** The signed-in account's session, or null while nobody is signed in. */
    public final String getSessionId() {
        // Unlike isLoggedIn, no try block wraps this query, so failures from AccountDbHelper reach
        // the caller.
        AccountRecord account = AccountDbHelper.queryAccount(AppContextHolder.getContext());
        return account == null ? null : account.sessionId;
    }

    public final void setForceVip(boolean value) {
        BaseAdapter.forceVip = value;
    }

    public final synchronized void initVipState(Context context) {
        // Writes the first entry under the keys exactly as shown, then zeroes the VIP status and
        // end time. With an end time of 0, isPrivilegeActive sees currentTimeMillis() >= 0 and
        // returns false, unless the three-day window or forceVip applies.
        SpUtils.putContext("u_i_f_n", AppContextHolder.getContext(), "u_i_s_k");
        SpUtils.putInt("vip_status_sp", AppContextHolder.getContext(), "key_vip_status", 0);
        SpUtils.putLong("vip_status_sp", AppContextHolder.getContext(), "key_vip_end_time", 0L);
    }

    public final void loadAccount(Context context, AccountCallback<String> callback) {
        // A null context returns at once without calling any callback method, so a caller waiting
        // for onFinish gets no signal.
        if (context == null) {
            return;
        }
        // Logs out first. Whether the logout succeeds or fails, the flow goes on to a fresh login,
        // a VIP reset and callback.onSuccess.
        AccountDbHelper.logout(context.getApplicationContext(), new AccountCallback<String>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(String result) {
                AccountDbHelper.startLogin(context.getApplicationContext(), new LoginCallback() {
                    @Override
                    public void onPreLogin(int result) {}

                    @Override
                    public void onLoginSuccess(AccountRecord record) {
                        AccountPrefs.getListener().onState(1);
                    }

                    @Override
                    public void onLoginFailed(int errorCode, String errorMsg) {}

                    @Override
                    public void onPrePrepare(int result) {}

                    @Override
                    public void onPrepareFinish() {}
                });
                // The VIP reset and callback.onSuccess are not tied to onLoginSuccess. They run
                // right after startLogin returns, whether or not that login succeeds.
                wrap.initVipState(context);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // An error takes the success path with the error message as the result. The
                // caller's onSuccess therefore receives msg, and the relogin and VIP reset still
                // run.
                onSuccess(msg);
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public final boolean isPrivilegeActive() {
        // A missing start time reads as 0, so current - begin equals the full epoch time and is
        // far above the window. The window applies only once key_privilege_start_time has been
        // stored.
        long begin = SpUtils.getLong("privilege_sp", AppContextHolder.getContext(), "key_privilege_start_time", 0L);
        long current = System.currentTimeMillis();
        // Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000, which fits in an int
        // before widening to long. Example: a start time stored two days ago gives a difference of
        // 172,800,000, which is below the limit, so the method returns true without reading any
        // VIP data.
        long threeDays = 3 * 24 * 60 * 60 * 1000;
        if (current - begin < threeDays) {
            return true;
        }
        if (forceVip) {
            return true;
        }
        // Past the window and without forceVip, access needs both an end time still in the future
        // and a stored status of exactly 1. The defaults, 0 and 0, fail the first test.
        long endTime = SpUtils.getLong("vip_status_sp", AppContextHolder.getContext(), "key_vip_end_time", 0L);
        if (System.currentTimeMillis() >= endTime) {
            return false;
        }
        int status = SpUtils.getInt("vip_status_sp", AppContextHolder.getContext(), "key_vip_status", 0);
        if (status != 1) {
            return false;
        }
        return true;
    }

    /**
     * Returns a signature of the UTF-8 bytes of requestParams, built from the account's access
     * token, sign key and secret. It returns null when there is no account, when the secret is
     * null or empty, or when any step throws, including a null requestParams.
     */
    public final String signParams(Context context, String requestParams) {
        try {
            AccountRecord account = AccountDbHelper.queryAccount(context);
            if (account != null) {
                String psu = SignInfoReader.getAccessToken(account);
                String key = SignInfoReader.getSignKey(account);
                String secret = SignInfoReader.getSecret(account);
                if (secret == null || secret.length() == 0) {
                    return null;
                }
                byte[] bytes = requestParams.getBytes(Charsets.UTF_8);
                return RequestSigner.signBytes(context, key, psu, secret, bytes);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public final void requireFileName(String fileName) {
    }

    public final String buildParams(Context context, String params) {
        return null;
    }

    /**
     * True only when an account exists and reports itself unverified. No account, a verified
     * account, or any thrown Exception or AssertionError gives false.
     */
    public final boolean isAccountUnverified() {
        try {
            AccountRecord account = AccountDbHelper.queryAccount(AppContextHolder.getContext());
            if (account != null && !account.isVerified()) {
                return true;
            }
            return false;
        } catch (Exception | AssertionError e) {
            return false;
        }
    }

    public final String getUid() {
        if (AppContextHolder.getContext() == null) {
            return null;
        }
        try {
            AccountRecord account = AccountDbHelper.queryAccount(AppContextHolder.getContext());
            if (account == null) {
                // With no stored account, this starts a login with no callback and returns null at
                // once. The uid can only come back on a later call, once a record exists.
                AccountDbHelper.startLogin(AppContextHolder.getContext(), null);
                return null;
            }
            return account.uid;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a result only for an unverified account, querying the account a second time after
     * isAccountUnverified. A null uid gives null, while a null nickname or real name becomes an
     * empty string, so PagedResult always receives three non-null strings.
     */
    public final synchronized PagedResult getPagedResult() {
        if (!isAccountUnverified()) {
            return null;
        }
        try {
            AccountRecord account = AccountDbHelper.queryAccount(AppContextHolder.getContext());
            if (account == null) return null;

            String uid = account.uid;
            if (uid == null) return null;

            String nickname = account.nickName;
            nickname = (nickname != null) ? nickname : "";

            String realName = account.realName;
            realName = (realName != null) ? realName : "";

            return new PagedResult(uid, nickname, realName);
        } catch (Exception e) {
            return null;
        } catch (AssertionError a) {
            return null;
        }
    }

    // URLs of images and API requests as the signed-in account asks for them; the account SDK adds
    // nothing to them here.
    public final String rewriteUrl(Context context, String url) {
        return url;
    }

    public final String resolve(Context context, String url) {
        return url;
    }
}
