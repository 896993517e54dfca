/*
 * Acts as a keyed trampoline activity: a caller puts a CarrierCallback into CALLBACKS under an
 * integer key and launches this activity with that key and some identifying strings as extras.
 * onCreate reads the extras, looks up the callback, records a pending token under the same key and
 * hands itself to the callback through attach. At each step it can emit an event through
 * ExtendedActionArgsBuilder when the asset-property flag allows it. onDestroy deletes both map
 * entries for the key, so they do not outlive this activity.
 */
package org.lorvaria.mediation.baidu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.home.StringLookup;

import app.action.bundle.ExtendedActionArgsBuilder;
import app.cache.page.AppContextHolder;

public class CarrierForDialog extends Activity {
    /**
     * Callbacks keyed by the int read from the EXTRA_POSITION extra; being static, they are shared
     * by every instance and must be put here before the activity is launched.
     */
    @NonNull
    public static final SparseArray<CarrierCallback> CALLBACKS = new SparseArray<>();

    /**
     * Holds one fresh marker object per key while an activity for that key is alive; onDestroy
     * removes it.
     */
    @NonNull
    public static final SparseArray<Object> PENDING = new SparseArray<>();

    public static final String EXTRA_PLACEMENT_ID = StringLookup.lookupString("");

    public static final String EXTRA_SLOT_ID = StringLookup.lookupString("");

    public static final String EXTRA_ERROR_MSG = StringLookup.lookupString("");
    public static final String EXTRA_POSITION = StringLookup.lookupString("");

    /**
     * Key into CALLBACKS and PENDING; it stays 0 when the bundle lacks the position extra, since
     * getInt defaults to 0.
     */
    public int activityKey;

    @SuppressLint("LongLogTag")
    public static boolean isLoggingEnabled() {
        // Boolean.TRUE.toString() goes in as the third argument, and parseBoolean yields true only
        // for the text "true" in any letter case and false for null.
        String EXTRA_POSITION = Boolean.TRUE.toString();
        return Boolean.parseBoolean(AppContextHolder.getAssetProperty(StringLookup.lookupString(""), StringLookup.lookupString(""), EXTRA_POSITION));
    }


    @Override
    @SuppressLint("LongLogTag")
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getIntent().getExtras();
        // Without extras there is no key to look up, so the method returns after the optional
        // event.
        if (bundle == null) {
            if (isLoggingEnabled()) {
                ExtendedActionArgsBuilder postRequest = new ExtendedActionArgsBuilder();

                postRequest.setAction(StringLookup.lookupString(""));
                postRequest.setType(StringLookup.lookupString(""));
                postRequest.build().execute();

            }
            return;
        }
        final String EXTRA_PLACEMENT_ID = bundle.getString(CarrierForDialog.EXTRA_PLACEMENT_ID);
        // The local names differ from the keys: the slot-id extra lands in the local
        // EXTRA_ERROR_MSG and the error-message extra in the local EXTRA_POSITION, which then feed
        // setName and setErrorMessage.
        final String EXTRA_ERROR_MSG = bundle.getString(CarrierForDialog.EXTRA_SLOT_ID);
        final String EXTRA_POSITION = bundle.getString(CarrierForDialog.EXTRA_ERROR_MSG);
        activityKey = bundle.getInt(CarrierForDialog.EXTRA_POSITION);

        if (isLoggingEnabled()) {
            ExtendedActionArgsBuilder postRequest = new ExtendedActionArgsBuilder();

            postRequest.setAction(StringLookup.lookupString(""));
            postRequest.setType(StringLookup.lookupString(""));
            postRequest.setSubtitle(EXTRA_PLACEMENT_ID);
            postRequest.setName(EXTRA_ERROR_MSG);
            postRequest.setErrorMessage(EXTRA_POSITION);
            postRequest.build().execute();
        }

        final CarrierCallback callback = CALLBACKS.get(activityKey);
        // With no callback registered for the key, nothing can use this activity, so it reports
        // the miss when enabled and finishes.
        if (callback == null) {
            if (isLoggingEnabled()) {
                ExtendedActionArgsBuilder postRequest = new ExtendedActionArgsBuilder();

                postRequest.setAction(StringLookup.lookupString(""));
                postRequest.setType(StringLookup.lookupString(""));
                postRequest.setSubtitle(EXTRA_PLACEMENT_ID);
                postRequest.setName(EXTRA_ERROR_MSG);
                postRequest.setErrorMessage(EXTRA_POSITION);
                postRequest.build().execute();
            }
            finish();
            return;
        }

        // A new anonymous object gives each launch a distinct token, stored before attach so it is
        // present when the callback runs.
        final Object token = new Object() {};
        PENDING.put(activityKey, token);
        callback.attach(this);

        if (isLoggingEnabled()) {
            ExtendedActionArgsBuilder postRequest = new ExtendedActionArgsBuilder();

            postRequest.setAction(StringLookup.lookupString(""));
            postRequest.setType(StringLookup.lookupString(""));
            postRequest.setSubtitle(EXTRA_PLACEMENT_ID);
            postRequest.setName(EXTRA_ERROR_MSG);
            postRequest.setErrorMessage(EXTRA_POSITION);
            postRequest.build().execute();
        }
    }

    @Override
    public void onDestroy() {
        // Both entries are dropped so a later launch with the same key finds no stale token or
        // callback.
        if (PENDING.indexOfKey(activityKey) >= 0) {
            PENDING.remove(activityKey);
        }
        if (CALLBACKS.indexOfKey(activityKey) >= 0) {
            CALLBACKS.remove(activityKey);
        }
        super.onDestroy();
    }


    /**
     * Implemented by the launcher; attach receives the running activity after its token has been
     * recorded.
     */
    public interface CarrierCallback {
        void attach(@NonNull final CarrierForDialog activity);
    }
}
