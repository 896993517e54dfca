package app.account;

import client.account.sdk.net.base.AccountCallback;

/** A sign-out answer the settings wait for; a failure ends with onFinish like a success. */
public abstract class AdLoadCallback implements AccountCallback<String> {
    @Override
    public void onError(int code, String message) {
    }
}
