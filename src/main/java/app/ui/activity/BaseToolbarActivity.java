/*
 * Base activity that wires up a toolbar and a title TextView, found in the layout after
 * BaseActivity.onCreate, and then leaves behaviour to overridable hooks. Subclasses change the
 * navigation icon, the menu resource, status-bar padding, back handling and menu clicks by
 * overriding the matching methods. The toolbar listeners go through the static helpers
 * onToolbarNavClick and onToolbarMenuItemSelected into handleBackPress and onMenuItemClick.
 * setupStatusBar overrides the parent's status-bar setup with a transparent bar and non-dark
 * status-bar icons.
 */
package app.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseToolbarActivity extends BaseActivity {
    public Toolbar toolbar;
    public TextView titleView;
    private final Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after super.onCreate, and either may be null when the layout
        // lacks the id, which is why the null checks below are needed.
        this.toolbar = ((Toolbar)this.findViewById(R.id.toolbar));
        if (this.isStatusBarPaddingEnabled()) {
            this.applyStatusBarPadding(this.toolbar);
        }

        this.titleView = ((TextView)this.findViewById(R.id.tv_title));
        final Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setNavigationIcon(this.getNavigationIconRes());
            toolbar.setNavigationOnClickListener(v -> onToolbarNavClick(this, v));
            // A resource id of 0, the default, means no menu is inflated.
            if (this.getMenuRes() > 0) {
                toolbar.inflateMenu(this.getMenuRes());
            }
            toolbar.setOnMenuItemClickListener(item -> onToolbarMenuItemSelected(this, item));
        }

        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(this.getTitle());
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.white));
        }

        textView = (TextView)this.findViewById(R.id.tv_title);
        if (textView != null) {
            textView.setText(this.getTitle());
        }

    }

    @Override
    public void setTitleColor(@ColorInt final int color) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setTextColor(color);
        }

    }

    public int getNavigationIconRes() {
        return 2131231476;
    }

    public boolean isStatusBarPaddingEnabled() {
        return false;
    }

    public int getMenuRes() {
        return 0;
    }

    /**
     * Navigation clicks land here, so overriding this changes what the toolbar's back icon does.
     */
    public void handleBackPress() {
        this.onBackPressed();
    }

    /**
     * The return value is passed straight back to the toolbar's menu listener, where true marks
     * the click as handled.
     */
    public boolean onMenuItemClick(final MenuItem item) {
        return false;
    }

    /**
     * A null text is shown as empty text.
     */
    public final void setTitleText(final String text) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }

    }

    /**
     * Returns null when there is no toolbar or no item with this id.
     */
    public final MenuItem findMenuItem(final int id) {
        Toolbar toolbar = this.toolbar;
        Menu menu = toolbar != null ? toolbar.getMenu() : null;
        return menu != null ? menu.findItem(id) : null;
    }

    @Override
    public void setupStatusBar() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.transparentStatusBar();
        statusBar.statusBarColor(2131100302);
        statusBar.statusBarDarkFont(false);
        statusBar.navigationBarColor(2131099734);
        statusBar.init();
    }

    public final void applyStatusBarPadding(View view) {
        if (view != null) {
            this.setStatusBarHeight(view);
        }
    }

    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    public static final void onToolbarNavClick(BaseToolbarActivity activity, View view) {
        activity.handleBackPress();
    }

    public static final boolean onToolbarMenuItemSelected(BaseToolbarActivity activity, MenuItem item) {
        return activity.onMenuItemClick(item);
    }
}
