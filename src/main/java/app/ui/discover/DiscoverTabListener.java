/*
 * Enlarges the label of the selected tab and shrinks it back when the tab is deselected, acting on
 * the custom view that bindTab inflates.
 */
package app.ui.discover;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

public final class DiscoverTabListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView textView;
        View customView;
        // 2 is TypedValue.COMPLEX_UNIT_SP, so the label becomes 20sp; tabs without a custom view
        // or label are skipped.
        if (!(tab == null || (customView = tab.getCustomView()) == null || (textView = (TextView) customView.findViewById(2131363593)) == null)) {
            textView.setTextSize(2, 20.0f);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView textView;
        View customView;
        if (!(tab == null || (customView = tab.getCustomView()) == null || (textView = (TextView) customView.findViewById(2131363593)) == null)) {
            // Restores the label to 18sp.
            textView.setTextSize(2, 18.0f);
        }
    }
}
