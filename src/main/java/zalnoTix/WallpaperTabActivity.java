/*
 * Hosts a ViewPager2 whose pages 0 and 1 are chosen only through two tab views, llMain and llSet.
 * onBindingCreated attaches a PagerFragmentAdapter, turns off swiping and wires each tab to
 * selectTab. selectTab keeps the selected state of that tab's icon and label in step with the page
 * shown. Connectivity checking is registered when the binding is created, and
 * TrialTimerManager.init runs each time the activity is instantiated.
 */
package zalnoTix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.camera.databinding.MainActivityBinding;
import app.camera.home.PagerFragmentAdapter;
import app.util.core.state.ConnectivityChecker;

import startup.trial.TrialTimerManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ui.base.BaseBindingActivity;

public final class WallpaperTabActivity extends BaseBindingActivity<MainActivityBinding> {

    public WallpaperTabActivity() {
        TrialTimerManager.init();
    }

    public static final Companion Companion = new Companion(null);
    public PagerFragmentAdapter pagerAdapter;

    public static final class Companion {
        public Companion() {}

        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, WallpaperTabActivity.class);
            // Starting an activity from a context that is not an Activity, such as an application
            // or service context, requires FLAG_ACTIVITY_NEW_TASK because there is no existing
            // task for it to join.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public MainActivityBinding inflateBinding(LayoutInflater layoutInflater) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        MainActivityBinding viewBinding = MainActivityBinding.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(inflater)");
        return viewBinding;
    }

    @Override
    public void onBindingCreated(MainActivityBinding viewBinding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(viewBinding, "binding");

        ConnectivityChecker.register(this);
        ConnectivityChecker.check(this);

        pagerAdapter = new PagerFragmentAdapter(this);
        viewBinding.mainViewPager2.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive, so switching between pages 0 and
        // 1 need not rebuild the other page's fragment.
        viewBinding.mainViewPager2.setOffscreenPageLimit(1);
        viewBinding.mainViewPager2.setCurrentItem(0);

        // With swiping off, the page changes only through the setCurrentItem calls in selectTab.
        viewBinding.mainViewPager2.setUserInputEnabled(false);

        viewBinding.llMain.setOnClickListener(v -> onFirstTabClicked(this, viewBinding, v));
        viewBinding.llSet.setOnClickListener(v -> onSecondTabClicked(this, viewBinding, v));

        // Runs after the listeners are wired, so page 0 and its tab views start out marked
        // selected together.
        selectTab(viewBinding, 0);
    }

    public static final void onFirstTabClicked(
            WallpaperTabActivity activity,
            MainActivityBinding viewBinding,
            View view
    ) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(viewBinding, "$binding");
        activity.selectTab(viewBinding, 0);
    }

    public static final void onSecondTabClicked(
            WallpaperTabActivity activity,
            MainActivityBinding viewBinding,
            View view
    ) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(viewBinding, "$binding");
        activity.selectTab(viewBinding, 1);
    }

    /**
     * Any value other than 0 selects the second tab, so selectTab(binding, 5) behaves like
     * selectTab(binding, 1). The four setSelected calls always leave exactly one tab's icon and
     * label selected.
     */
    public final void selectTab(MainActivityBinding viewBinding, int selectTab) {
        if (selectTab == 0) {
            viewBinding.tvMain.setSelected(true);
            viewBinding.ivMain.setSelected(true);
            viewBinding.ivSet.setSelected(false);
            viewBinding.tvSet.setSelected(false);
            viewBinding.mainViewPager2.setCurrentItem(0);
        } else {
            viewBinding.tvMain.setSelected(false);
            viewBinding.ivMain.setSelected(false);
            viewBinding.ivSet.setSelected(true);
            viewBinding.tvSet.setSelected(true);
            viewBinding.mainViewPager2.setCurrentItem(1);
        }
    }
}
