/*
 * Collects the views of one rendered ad layout so controllers can bind content and track clicks.
 * create finds the title, body, call-to-action, icon, ad-choices and media views by the ids in
 * AdLayoutIds and copies the layout's bitmap. Every found view except the ad-choices container
 * goes into clickViews and into viewInfos keyed by its id. A null argument, bad cast or null
 * access returns the shared EMPTY holder, built in the static initializer, and
 * AdController.detachView later nulls container and mediaView.
 */
package app.ads.core.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

import app.camera.home.StringLookup;

import app.startup.AdLayoutIds;

/**
 * Holds references to rendered ad views.
 */
public class AdViewHolder {

    /**
     * Filled in the order title, body, call-to-action, icon, media; views not found are skipped.
     */
    public List<View> clickViews = new ArrayList<>();
    /**
     * Keyed by layout id, with one ViewInfo per registered view.
     */
    public HashMap viewInfos = new HashMap<>();
    public TextView titleView;
    public TextView bodyView;
    public TextView ctaView;
    public ImageView imageView;
    public ViewGroup adChoiceContainer;
    public NativeMediaView mediaView;
    public View closeButton;
    public Bitmap bitmap;
    public ViewGroup container;

    /** Empty sentinel used when binding fails. */
    public static AdViewHolder EMPTY;

    public List<View> getClickViews() {
        return this.clickViews;
    }

    /** Per-view metadata record. */
    public static class ViewInfo {
        /**
         * Keeps none of its arguments, so an entry records only that a view was registered.
         */
        public ViewInfo(BaseCollector info, View view, int id) {
        }
    }

    /**
     * Factory: discovers named child views inside the container and returns
     * a populated holder. On layout mismatch returns {@link #EMPTY}.
     */
    @NonNull
    public static AdViewHolder create(@NonNull ViewGroup container,
                                      @NonNull AdLayoutIds layoutIds) {
        // The holder gets its container before the null checks; on null input it is dropped and
        // EMPTY returned.
        AdViewHolder holder = new AdViewHolder();
        holder.container = container;
        if (container == null || layoutIds == null) return EMPTY;

        try {

            // Missing ids give null and are skipped below; a view of the wrong type throws
            // ClassCastException at the assignment.
            holder.titleView = container.findViewById(layoutIds.titleId);
            holder.bodyView = container.findViewById(layoutIds.bodyId);
            holder.ctaView = container.findViewById(layoutIds.ctaId);
            holder.imageView = container.findViewById(layoutIds.iconId);
            holder.adChoiceContainer = container.findViewById(layoutIds.adChoicesId);

            String textValue = layoutIds.label;

            holder.mediaView = container.findViewById(layoutIds.mediaId);
            holder.bitmap = layoutIds.bitmap;


            // Register click-tracked views and their metadata
            if (holder.titleView != null) {
                holder.getClickViews().add(holder.titleView);
                holder.viewInfos.put(layoutIds.titleId,
                        new ViewInfo(BaseCollector.TITLE, holder.titleView, layoutIds.titleId));
            }
            if (holder.bodyView != null) {
                holder.getClickViews().add(holder.bodyView);
                holder.viewInfos.put(layoutIds.bodyId,
                        new ViewInfo(BaseCollector.BODY, holder.bodyView, layoutIds.bodyId));
            }
            if (holder.ctaView != null) {
                holder.getClickViews().add(holder.ctaView);
                holder.viewInfos.put(layoutIds.ctaId,
                        new ViewInfo(BaseCollector.CTA, holder.ctaView, layoutIds.ctaId));
            }
            if (holder.imageView != null) {
                holder.getClickViews().add(holder.imageView);
                holder.viewInfos.put(layoutIds.iconId,
                        new ViewInfo(BaseCollector.IMAGE, holder.imageView, layoutIds.iconId));
            }
            if (holder.adChoiceContainer != null) {
                // The ad-choices container is emptied but never registered for clicks.
                holder.adChoiceContainer.removeAllViews();
            }
            if (holder.mediaView != null) {
                holder.getClickViews().add(holder.mediaView);
                holder.viewInfos.put(layoutIds.mediaId,
                        new ViewInfo(BaseCollector.MEDIA, holder.mediaView, layoutIds.mediaId));
            }
        } catch (ClassCastException | NullPointerException e) {
            // Any partly filled holder is discarded in favour of EMPTY.
            return EMPTY;
        }
        return holder;
    }

    static {
        StringLookup.lookupString("");
        // EMPTY exists as soon as the class loads, before create can return it.
        EMPTY = new AdViewHolder();
    }
}
