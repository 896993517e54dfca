/*
 * Hooks around ad binding: beforeBind may replace the listener passed to the controller (by
 * default it is returned unchanged), and afterBind runs after the views are bound.
 */
package app.startup;

import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.init.api.AdEventListener;

public abstract class AdInterceptor {

    @CheckResult
    @Nullable
    public AdEventListener beforeBind(@NonNull ApiException wrapper, @Nullable AdEventListener listener, @Nullable  String slotId) {
        return listener;
    }

    public void afterBind(@NonNull ApiException wrapper, @NonNull AdLayoutIds res, @NonNull List<View> clickables) {
    }
}
