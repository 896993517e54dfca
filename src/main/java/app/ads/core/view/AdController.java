/*
 * Base for ad controllers that bind a rendered ad into a container and follow that container's
 * screen until it closes. bind stores the holder, registers with ScreenTracker when enabled and
 * the container carries a tag, notifies the ViewCallback, rearranges the container's children and
 * wires the close button, then runs the subclass hooks. ScreenTracker events for the matching
 * screen then drive update: the first action shows the ad and the second detaches and destroys it.
 * destroy clears the ad, drops the listener and unregisters the observer. dismiss reports the
 * impression once through a background request.
 */
package app.ads.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.camera.home.StringLookup;

import app.init.api.AdEventListener;
import app.device.support.ScreenTracker;
import app.ads.core.support.ViewTagHelper;
import app.event.base.params.CacheCleaner;
import app.event.params.PayloadRunner;
import app.settings.version.VersionInfo;

/**
 * Core base class for ad rendering controllers.
 */
@SuppressLint("LongLogTag")
public abstract class AdController<T> extends AdState implements Observer, VersionInfo {

    /**
     * Set by destroy and never reset in this class.
     */
    public boolean destroyed;
    public Context context;
    /**
     * Filled from the container's tag in observeScreen, which happens before registration, so
     * update never compares against null.
     */
    public String screenName;
    /**
     * Gates both observeScreen and update; while false the controller never registers and ignores
     * events.
     */
    public boolean enabled;
    public AdEventListener listener;
    public AdViewHolder viewHolder;
    /**
     * Passed into the impression request built by reportImpression.
     */
    public boolean clickable;
    public ViewCallback viewCallback;
    public String adId;

    // ── Internal accessor ───────────────────────────────────────────────

    public static AdViewHolder viewHolderOf(AdController c) {
        // Used by the close-button listener to read the holder at click time rather than at bind
        // time.
        return c.viewHolder;
    }

    /** Returns the context of this controller. */
    public final Context getContext() {
        return context;
    }

    // ── Observer ────────────────────────────────────────────────────────

    @Override
    public void update(Observable o, Object arg) {
        if (!enabled) return;
        ScreenTracker.ScreenEvent event = (arg instanceof ScreenTracker.ScreenEvent)
                ? (ScreenTracker.ScreenEvent) arg : null;
        if (event == null) return;
        // Events for other screens are ignored, so one tracker can serve many controllers.
        if (!screenName.equals(event.getScreenName())) return;

        // Ordinal 0 opens the screen, ordinal 1 tears the ad down.
        int ordinal = event.getAction().ordinal();
        // Other ordinals fall through and do nothing.
        if (ordinal == 0) {
            onScreenOpened();
        } else if (ordinal == 1) {
            // Views are detached before destroy so the container is emptied while the holder is
            // still reachable; destroy then unregisters this observer, so no later event arrives.
            detachView(null);
            destroy();
        }
    }

    /** Unwraps the tagged wrapper view and puts its tagged child back at the same index. */
    public final void removeAdView(AdViewHolder holder) {
        try {
            ViewGroup container = holder.container;
            if (container == null) return;
            View adView = container.findViewWithTag(StringLookup.lookupString(""));
            if (adView == null) return;
            // The index is taken before removal so the inner child returns to the wrapper's slot;
            // a wrapper at index 2 puts its child back at index 2.
            int index = container.indexOfChild(adView);
            container.removeView(adView);
            // Clears the lookup tag on the removed wrapper so it no longer matches that tag.
            adView.setTag(-1);
            View inner = adView.findViewWithTag(StringLookup.lookupString(""));
            if (inner != null) {
                ((ViewGroup) adView).removeView(inner);
                container.addView(inner, index);
            }
        } catch (Exception e) {
            // Ignored.
        }
    }

    // ── Abstract contract ───────────────────────────────────────────────

    /** Show this ad controller (default is no-op). */
    public void show() {
    }

    /** Abstract: bind resolved views to the ad controller implementation. */
    public abstract void onBindViews(AdViewHolder holder, @Nullable List<View> extraViews);

    /** Hook: bind additional extras; default is no-op. */
    public void onBindExtras(AdViewHolder holder, @Nullable List<View> extraViews) {
    }

    /** Hook: called when the underlying view is detached; default is no-op. */
    public void onDetached(@Nullable View view) {
    }

    /** Implementation-specific: clear the cached ad object. */
    public abstract void clearAd();

    /** Release held resources. No-op in this base version. */
    public final void releaseResources() {
    }

    // ── Public API ──────────────────────────────────────────────────────

    /** Detach the view and clear associated resources. */
    public void detachView(@Nullable View detachedView) {
        // Clears both containers and nulls every holder reference, so a second call skips straight
        // to onDetached.
        AdViewHolder holder = this.viewHolder;
        if (holder != null) {
            ViewGroup container = holder.container;
            if (container != null) {
                container.removeAllViews();
                holder.container = null;
            }
            FrameLayout mediaLayout = holder.mediaView;
            if (mediaLayout != null) {
                mediaLayout.removeAllViews();
                holder.mediaView = null;
            }
            this.viewHolder = null;
        }
        // Runs even when no holder was bound.
        onDetached(detachedView);
    }

    /** Build number — absent by default. */
    @Override
    @NonNull
    public Optional<Integer> getBuildNumber() {
        return Optional.absent();
    }

    /** Reports the impression once and notifies the listener of the dismissal. */
    public void dismiss() {
        // The flag limits reportImpression to the first dismissal, while the listener hears every
        // call.
        if (!dismissed) {
            dismissed = true;
            reportImpression();
        }
        AdEventListener l = this.listener;
        if (l != null) l.onAdDismissed();
    }

    public boolean dismissed;

    @Override
    public boolean isExpired() {
        // Expired when the parent says so, when the clock is before startTime, or when elapsed
        // time exceeds lastModified; with startTime 1000, lastModified 500 and now 1600, 600 > 500
        // gives true.
        if (super.isExpired()) return true;
        long now = System.currentTimeMillis();
        return now < this.startTime || (now - this.startTime) > this.lastModified;
    }

    @Override
    public boolean isPending() {
        return false;
    }

    public final boolean isDestroyed() {
        return destroyed;
    }

    public final AdViewHolder getViewHolder() {
        return this.viewHolder;
    }

    public void destroy() {
        this.destroyed = true;
        ViewCallback cb = this.viewCallback;
        // The callback receives null so it lets go of the container before the ad is cleared.
        if (cb != null) cb.onViewChanged(null);
        this.clearAd();
        this.releaseResources();
        this.listener = null;
        // Unregistering stops further update calls for this controller.
        ScreenTracker.getInstance().deleteObserver(this);
    }

    // ── Impression tracking ─────────────────────────────────────────────

    public final void reportImpression() {
        // The timestamp is written before the request reads the record.
        this.record.time = SystemClock.elapsedRealtime();
        CacheCleaner req = new CacheCleaner(84020853);
        // The request gets the controller, the record, its size and the clickable flag, then runs
        // off the calling thread.
        req.bind(this, this.record, this.record.getSize(), this.clickable);
        PayloadRunner.runInBackground(req);
    }

    /** Binds rendered views and extras to the holder. */
    public void bind(AdViewHolder holder, @Nullable List<View> extraViews) {
        this.viewHolder = holder;
        // Registration happens before views change, so screen events can reach a controller that
        // is still binding.
        observeScreen(holder.container);
        ViewCallback cb = this.viewCallback;
        if (cb != null) cb.onViewChanged(holder.container);

        // Each extra view is passed to the callback after the container.
        if (extraViews != null && this.viewCallback != null) {
            for (Object ev : extraViews) {
                this.viewCallback.onViewChanged((View) ev);
            }
        }
        // Unwrapping first means the index steps below see the restored child rather than the
        // wrapper.
        removeAdView(holder);
        ViewGroup container = holder.container;
        if (container != null) {
            if (container != null) container.setVisibility(View.VISIBLE);
            if (holder.container.getChildAt(0) != null) {
                holder.container.getChildAt(0).setVisibility(View.VISIBLE);
            }
            if (holder.container.getChildAt(1) != null) {
                // Only index 1 is removed: children A, B, C become A, C.
                holder.container.removeViewAt(1);
            }
            View closeBtn = holder.closeButton;
            if (closeBtn != null) {
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reading the holder at click time means clicks after detachView do
                        // nothing.
                        AdViewHolder h = viewHolderOf(AdController.this);
                        if (h != null && h.container != null) {
                            // The container is hidden before dismiss reports the impression and
                            // notifies the listener.
                            h.container.setVisibility(View.GONE);
                            AdController.this.dismiss();
                        }
                    }
                });
            }
        }
        // Subclass hooks run last, once the container is prepared and visible.
        onBindViews(holder, extraViews);
        onBindExtras(holder, extraViews);
    }

    @Override
    public String getAdId() {
        return this.adId;
    }

    public void setListener(AdEventListener l) {
        this.listener = l;
    }

    // ── Screen observation ──────────────────────────────────────────────

    public final void observeScreen(ViewGroup container) {
        if (!enabled) return;
        String tag = ViewTagHelper.getTag(container);
        // A container without a tag is never observed, so update never fires for it.
        if (TextUtils.isEmpty(tag)) return;
        screenName = tag;
        ScreenTracker.getInstance().addObserver(this);
    }

    /** Default behavior is to show the ad on screen open. */
    public void onScreenOpened() {
        show();
    }

    public final String getUrl() {
        // Falls back to the lookup string when there is no record or no URL.
        String url = (this.record != null) ? this.record.url : null;
        return (url != null) ? url : StringLookup.lookupString("");
    }
}
