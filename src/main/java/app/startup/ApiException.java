/*
 * Wraps an AdController and sends the listener through registered interceptors before it reaches
 * the controller. Binding checks validity, destruction and busy state, then binds views and runs
 * the post-bind hooks. As an Observer, it reloads when notified with a string equal to its
 * placementId.
 */
package app.startup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.telbetec.utility.ui.AnimationEffectButton;

import app.camera.home.StringLookup;

import app.init.api.AdEventListener;

import app.ads.core.view.AdController;

import app.ads.core.view.AdViewHolder;

import app.cache.entry.ResourceValidator;

public class ApiException extends ResourceValidator implements Observer {

    public String placementId;

    public AdController controller;
    public boolean enabled = true;

    public ApiException(Context context, AdController controller) {
        StringLookup.lookupString("");
        context.getApplicationContext();
        this.controller = controller;
    }

    @Override
    public void update(Observable observable, Object object) {
        // When enabled is false, notifications are ignored.
        if (!enabled) return;

        String key = null;
        if (object instanceof String) {
            key = (String) object;
        }

        // Non-string payloads leave key null, so they are ignored here along with empty strings.
        if (TextUtils.isEmpty(key)) return;

        if (placementId.equals(key)) {
            reload();
        }
    }

    public boolean isDestroyed() {
        // A null controller counts as destroyed.
        if (controller == null) {
            return true;
        }
        return controller.isDestroyed();
    }

    public void prepare(@Nullable AdEventListener listener) {
        // Interceptors are chained in list order, each receiving the previous result; with A then
        // B, the controller gets B.beforeBind(A.beforeBind(listener)).
        for (AdInterceptor interceptor : AdListenerRegistry.getInstance().getInterceptors()) {
            listener = interceptor.beforeBind(this, listener, getSlotId());
        }

        if (controller != null) {
            controller.setListener(listener);
        }
    }

    public void bindInternal(@NonNull AdLayoutIds ids, @NonNull List<View> clickableViews, String details) {
        // Binding is skipped if the ad is invalid, destroyed, or while AdLoadCallback reports
        // busy.
        if (isInvalid()) return;

        if (isDestroyed()) return;

        if (AdLoadCallback.isBusy()) return;

        AdViewHolder holder = AdViewHolder.create(ids.container, ids);

        if (controller != null) {
            if (controller.record != null) {
                // The details string is stored on the record before controller.bind runs.
                controller.record.setVersion(details);
            }
            controller.bind(holder, clickableViews);
        }

        updateLabel();

        // Post-bind hooks run last, after the controller bind and the label update.
        for (AdInterceptor interceptor : AdListenerRegistry.getInstance().getInterceptors()) {
            interceptor.afterBind(this, ids, clickableViews);
        }
    }

    public final void updateLabel() {
        // Nothing to label until the controller has a view holder.
        if (controller == null || controller.getViewHolder() == null) {
            return;
        }

        TextView root = controller.getViewHolder().ctaView;
        if (root instanceof AnimationEffectButton) {
            ((AnimationEffectButton) root).setPlacement(getSlotId());
        }
    }

    @Override
    public String getUrl() {
        // With no controller the URL is an empty string, not null.
        if (controller == null) {
            return "";
        }
        return controller.getUrl();
    }

    @Override
    public boolean isInvalid() {
        if (super.isInvalid()) {
            return true;
        }
        // Unlike isDestroyed, a missing controller does not make this invalid.
        if (controller == null) {
            return false;
        }
        return controller.isFailed();
    }

    public void bind(@NonNull AdLayoutIds ids, @NonNull List<View> clickableViews) {
        bindInternal(ids, clickableViews, "");
    }

    public void bind(@NonNull AdLayoutIds ids) {
        bindInternal(ids, null, "");
    }

    public void reload() {
        if (isDestroyed()) return;

        if (controller != null) {
            controller.refresh();
        }
    }

    /**
     * Returns an empty string when there is no controller or its slot id is empty, so callers
     * never get null.
     */
    public String getSlotId() {
        String slotId = "";
        if (controller != null && !TextUtils.isEmpty(controller.getSlotId())) {
            slotId = controller.getSlotId();
        }

        return slotId;
    }

    public String getTitle() {
        String title;
        // The title falls back to an empty string in the same way as getSlotId.
        if (controller == null || TextUtils.isEmpty(controller.title)) {
            title = "";
        } else {
            title = controller.title;
        }

        return title;
    }

    public AdController getController() {
        return controller;
    }
}
