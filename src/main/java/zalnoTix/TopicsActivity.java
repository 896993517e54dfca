/*
 * A toolbar screen that sets its title, puts a WallpaperSubjectFragment into container and records
 * a TopicsPage view from DiscoverPage. The fragment is kept in mFragment so that onActivityResult
 * can pass it a successful result for one request code. The menu, the navigation icon and the
 * status bar padding are returned to BaseToolbarActivity as resource ids or flags.
 */
package zalnoTix;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.ai.fragment.WallpaperSubjectFragment;
import com.bytedance.sdk.openadsdk.R;
import com.google.android.material.tabs.TabLayout;

import java.util.LinkedHashMap;

import app.ui.activity.BaseToolbarActivity;
import app.util.Tracker;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.jvm.internal.Intrinsics;

public final class TopicsActivity extends BaseToolbarActivity {
    /**
     * Assigned in onCreate. Any read before that throws UninitializedPropertyAccessException
     * naming mFragment.
     */
    public Fragment mFragment;

    public TopicsActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public int getLayoutId() {
        return 2131558464;
    }

    @Override
    public boolean isStatusBarPaddingEnabled() {
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only the search button is handled, and it opens LanroTraSettingsActivity. Returning
        // false leaves other items to other handlers.
        if (R.id.wallpaper_inner_search_btn != menuItem.getItemId()) {
            return false;
        }
        LanroTraSettingsActivity.launcher.startActivity(this);
        return true;
    }

    @Override
    public void setupStatusBar() {
        ImmersionBar handler = ImmersionBar.with(this);
        handler.statusBarDarkFont(false);
        handler.statusBarColor(2131100302);
        handler.fitsSystemWindows(false);
        handler.navigationBarColor(2131100158);
        handler.init();
    }

    @Override
    public int getMenuRes() {
        return 2131623938;
    }

    @Override
    public int getNavigationIconRes() {
        return 2131231476;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TabLayout layout = (TabLayout) findViewById(R.id.header_tab_layout);
        ViewPager2 pager = (ViewPager2) findViewById(R.id.banner_viewpager);
        setTitleText(getString(2131887209));
        this.mFragment = new WallpaperSubjectFragment();
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = this.mFragment;
        // Right after the assignment the field is never null, so the throwing branch below cannot
        // be reached from this method.
        if (fragment != null) {
            // Allowing state loss keeps the commit from throwing if the state was already saved.
            // The page view is tracked only after the commit is queued.
            beginTransaction.replace(R.id.container, fragment).commitAllowingStateLoss();
            Tracker.trackPageView("TopicsPage", "DiscoverPage");
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFragment");
        throw null;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 1001 with RESULT_OK (-1) reaches the fragment. For example, a
        // cancelled 1001 comes back with 0 and is dropped, and so are all other codes.
        if (1001 == i && -1 == i2) {
            Fragment fragment = this.mFragment;
            if (fragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFragment");
                throw null;
            }
            fragment.onActivityResult(i, i2, intent);
        }
    }
}
