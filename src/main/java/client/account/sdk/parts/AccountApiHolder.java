/*
 * Holds the process-wide AccountPartApi, which can be installed only once.
 */
package client.account.sdk.parts;

import androidx.annotation.AnyThread;

import java.util.concurrent.atomic.AtomicReference;

import org.n.account.parts.api.AccountPartApi;

import app.camera.home.StringLookup;

public class AccountApiHolder {

    /**
     * AccountPartApi reference, set once.
     */
    public static final AtomicReference<AccountPartApi> apiRef = new AtomicReference<>();

    @AnyThread
    public static void setApi(AccountPartApi api) {
        // Succeeds only while apiRef is still null, atomically across threads; once a value is
        // set, every later call throws AssertionError.
        if (!apiRef.compareAndSet(null, api)) {
            throw new AssertionError(StringLookup.lookupString("KARQIU0VHVA2CA=="));
        }
    }
}
