/*
 * Drives a bar of order-category tabs that allows one selection. A fixed list of TabItem entries
 * is bound through TabViewHolder. Each entry carries a type code, a localized title, a color
 * resource and a drawable, and each holder is told whether its position matches selectedIndex. A
 * tab click goes through OnTabClick, which stores the new index and rebinds every tab so only the
 * clicked one shows as selected. Callers read the chosen entry with getSelectedItem.
 */
package app.ui.vip.order.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.app.CameraApp;
import com.ai.app.R;

import java.util.ArrayList;

import app.camera.home.StringLookup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;

/**
 * Adapter for Order Tab Bar
 */
public final class TabListAdapter extends RecyclerView.Adapter<TabViewHolder> {

    /**
     * Tab item data class
     */
    public static final class TabItem {
        /**
         * Code that callers receive through getSelectedItem to tell the tabs apart.
         */
        public final int type;
        public final String title;
        /**
         * Resolved as a ColorStateList by TabViewHolder, so the title color can follow the
         * selected state.
         */
        @ColorRes
        public final int colorRes;
        /**
         * Drawable that TabViewHolder places in the tab's icon view, whose selected state is set
         * during bind.
         */
        @DrawableRes
        public final int iconRes;

        public TabItem(int type, String title, @ColorRes int colorRes, @DrawableRes int iconRes) {
            this.type = type;
            this.title = title;
            this.colorRes = colorRes;
            this.iconRes = iconRes;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public int getColorRes() {
            return colorRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        /**
         * Value equality over all four fields. Intrinsics.areEqual compares the titles so that two
         * null titles count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TabItem)) return false;
            TabItem tabItem = (TabItem) o;
            if (type != tabItem.type) return false;
            if (!Intrinsics.areEqual(title, tabItem.title)) return false;
            if (colorRes != tabItem.colorRes) return false;
            return iconRes == tabItem.iconRes;
        }

        /**
         * Combines the same four fields with the usual multiplier of 31, so items that are equal
         * under equals get the same hash.
         */
        @Override
        public int hashCode() {
            int result = type;
            result = 31 * result + title.hashCode();
            result = 31 * result + colorRes;
            result = 31 * result + iconRes;
            return result;
        }

        /**
         * Interleaves labels read through StringLookup with the field values and ends with a
         * closing parenthesis.
         */
        @Override
        public String toString() {
            return StringLookup.lookupString("") + type +
                    StringLookup.lookupString("") + title +
                    StringLookup.lookupString("") + colorRes +
                    StringLookup.lookupString("") + iconRes + ")";
        }
    }

    /**
     * Built once when the adapter is created, so the titles are read from resources at that
     * moment. List order is display order.
     */
    public ArrayList<TabItem> items = CollectionsKt.arrayListOf(new TabItem[]{
            new TabItem(
                    43,
                    CameraApp.Companion.obtainGlobalContext().getString(R.string.str_current_order),
                    R.color.color_text_order_current_order,
                    R.drawable.bg_tab_order_current_order
            ),
            new TabItem(
                    52,
                    CameraApp.Companion.obtainGlobalContext().getString(R.string.str_history_order),
                    R.color.color_text_order_history_order,
                    R.drawable.bg_tab_order_history_order
            )
    });

    /**
     * Index into items of the highlighted tab. It starts at the first tab.
     */
    public int selectedIndex = 0;

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Throws if selectedIndex is outside items. With the two built-in entries, only 0 and 1 are
     * valid.
     */
    public TabItem getSelectedItem() {
        return items.get(selectedIndex);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        // The selection flag lets the holder set its selected state, which drives the state-aware
        // color and icon.
        holder.bind(items.get(position), selectedIndex == position, position);
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets its own OnTabClick, and all of them write to this adapter's
        // selectedIndex.
        return new TabViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.order_tab_item, parent, false),
                new OnTabClick()
        );
    }

    // Selects the clicked tab and refreshes all tabs
    private final class OnTabClick implements Function1<Integer, Unit> {
        @Override
        public Unit invoke(Integer integer) {
            selectedIndex = integer;
            // A full refresh is needed because both the previously selected tab and the newly
            // selected tab must rebind with new flags.
            notifyDataSetChanged();
            return Unit.INSTANCE;
        }
    }
}
