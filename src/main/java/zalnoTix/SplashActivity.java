/*
 * Shows a SplashFragment in root_container and waits for that fragment's LoadViewModel to report
 * finished, then either closes or routes onward. The startedByEnterForeground flag decides which
 * of these happens. On a fresh start the flag comes from an intent extra. After a recreation it
 * comes from the saved-state registry, and the registered provider writes it back on each save so
 * the choice survives. onStart attaches the result observer only once, and back presses are
 * swallowed while loading runs.
 */
package zalnoTix;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.sdk.openadsdk.R;

import java.util.LinkedHashMap;

import app.splash.SplashFragment;

import app.core.ui.AnimationLauncher;
import app.ui.base.BaseActivity;
import app.ui.launch.StartupChecker;
import app.viewmodel.LoadViewModel;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SplashActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);
    public SplashFragment splashFragment;
    /**
     * True when the splash covers a return to the foreground. It is kept across recreation under
     * the STARTED_BY_ENTER_FOREGROUND key.
     */
    public boolean startedByEnterForeground;

    public SplashActivity() {
        new LinkedHashMap<>();
    }

    // A splash shown on return to foreground just closes; otherwise it routes onward.
    public static final void handleResult(SplashActivity this$0, Boolean bool) {
        if (this$0.startedByEnterForeground) {
            this$0.finish();
            return;
        }
        // It routes to WallpaperTabActivity when StartupChecker is not ready and to the home page
        // otherwise. It finishes either way, so the splash never stays on the back stack.
        if (!StartupChecker.INSTANCE.isReady(this$0)) {
            WallpaperTabActivity.Companion.start(this$0);
        } else {
            this$0.startActivity(new Intent(this$0, AnimationLauncher.INSTANCE.getHomePageClass()));
        }
        this$0.finish();
    }

    /**
     * Wraps the flag in a bundle for the saved-state registry. It is called on each state save
     * through the provider registered in onCreate.
     */
    public static final Bundle createSavedState(SplashActivity this$0) {
        return BundleKt.bundleOf(TuplesKt.to("STARTED_BY_ENTER_FOREGROUND", this$0.startedByEnterForeground));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.animateOnFinish = false;
        // Consuming the key returns null on a first launch, so value stays null and the intent
        // extra decides. For example, after a recreation the saved bundle holds true, and that
        // value is used without reading the intent.
        Bundle consumeRestoredStateForKey = getSavedStateRegistry().consumeRestoredStateForKey("cn.SplashActivity.key");
        Boolean value = consumeRestoredStateForKey == null ? null : consumeRestoredStateForKey.getBoolean("STARTED_BY_ENTER_FOREGROUND", false);
        this.startedByEnterForeground = value == null ? Companion.checkStartedByEnterForeground(Companion, getIntent()) : value;
        // Registering a provider under a key that is already registered throws, so this
        // registration must happen only once per activity instance.
        getSavedStateRegistry().registerSavedStateProvider("cn.SplashActivity.key", () -> createSavedState(this));
        if (this.splashFragment == null) {
            this.splashFragment = new SplashFragment();
        }
        SplashFragment splashFragment = this.splashFragment;
        if (splashFragment != null) {
            // The tag names the fragment in the manager, and replace leaves only this fragment in
            // root_container.
            getSupportFragmentManager().beginTransaction().replace(R.id.root_container, splashFragment, "SplashFragment_").commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The same fragment instance is committed again. The flag is not read from the new intent,
        // so the value set in onCreate stays in force.
        super.onNewIntent(intent);
        if (this.splashFragment == null) {
            this.splashFragment = new SplashFragment();
        }
        SplashFragment splashFragment = this.splashFragment;
        if (splashFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.root_container, splashFragment, "SplashFragment_").commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        SplashFragment splashFragment = this.splashFragment;
        if (splashFragment == null) {
            return;
        }
        if (splashFragment.isDetached()) {
            return;
        }
        // The view model is scoped to the fragment, not to the activity, so its finished value
        // belongs to the splash fragment's store.
        LoadViewModel loadViewModel = new ViewModelProvider(splashFragment).get(LoadViewModel.class);
        // onStart runs each time the activity becomes visible. This check stops a second observer,
        // which would call handleResult twice for one result.
        if (loadViewModel.getFinished().hasObservers()) {
            return;
        }
        // The activity is the lifecycle owner, so the callback runs only while the activity is at
        // least started.
        loadViewModel.getFinished().observe(this, result -> handleResult(this, result));
    }

    @Override
    public void setupStatusBar() {
        ImmersionBar handler = ImmersionBar.with(this);
        handler.statusBarColor(2131100302);
        handler.statusBarDarkFont(false);
        handler.hideBar(BarHide.FLAG_HIDE_BAR);
        handler.navigationBarColor(2131100302);
        handler.fitsSystemWindows(false);
        handler.init();
    }

    /**
     * The body is empty and does not call super, so pressing back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public int getLayoutId() {
        return 2131558456;
    }

    public static final class Companion {

        public Companion() {
        }

        public static final boolean checkStartedByEnterForeground(Companion companion, Intent intent) {
            return companion.isStartedByEnterForeground(intent);
        }

        /**
         * Reads the boolean extra with false as its default. A null intent or an intent without
         * extras also gives false.
         */
        public final boolean isStartedByEnterForeground(Intent intent) {
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null && extras.getBoolean("STARTED_BY_ENTER_FOREGROUND", false)) {
                    return true;
                }
            }
            return false;
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
