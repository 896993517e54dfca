package app.sdk.runtime;

import android.os.Bundle;

import app.cache.page.AppContextHolder;

/// Where the SDKs report their events: on to the app-wide event callback.
public class EventTracker {
    public void onEvent(String name, int eventId, Bundle bundle) {
        AppContextHolder.dispatchEvent(name, eventId, bundle);
    }
}
