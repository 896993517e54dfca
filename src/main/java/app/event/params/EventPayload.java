/*
 * Carries a result code and a Bundle tagged with the device brand. prepare sends two specific
 * codes through markInvalid and then hands the code and extras to CallbackRelay. clear drops the
 * bundle afterwards.
 */
package app.event.params;

import android.os.Build;
import android.os.Bundle;

import java.io.Serializable;

import app.camera.home.StringLookup;

public class EventPayload implements Serializable {

    public int code;
    public Bundle extras;

    public EventPayload(int code) {
        this.code = code;
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString(StringLookup.lookupString(""), Build.BRAND);
    }

    public void prepare() {
        if ((code == 84029557) || (code == 84029813)) {
            markInvalid();
        }
        dispatch();
    }

    public void markInvalid() {
    }

    public void dispatch() {
        CallbackRelay.dispatchResult(code, extras);
    }

    public void clear() {
        extras = null;
    }
}
