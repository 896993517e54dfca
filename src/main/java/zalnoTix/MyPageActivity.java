/*
 * Shows one SettingsFragment inside content_fragment and records a MyPage view from DiscoverPage
 * once it is created. Activity results and permission results are passed on to every fragment that
 * the support fragment manager holds, so the hosted page sees them. Callers open the page through
 * startActivity, which sets a form_source extra on the launch. The status bar styling and the
 * layout id reach BaseActivity through the overridden hooks.
 */
package zalnoTix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.openadsdk.R;

import java.util.LinkedHashMap;

import app.camera.home.SettingsFragment;
import app.ui.base.BaseActivity;
import app.util.Tracker;
import com.gyf.immersionbar.ImmersionBar;

public final class MyPageActivity extends BaseActivity {

    public MyPageActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            intent.getStringExtra("form_source");
        }
        showContentFragment();
        Tracker.trackPageView("MyPage", "DiscoverPage");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Forwards the result to each fragment that is currently added, so every fragment receives
        // every request code, including codes it did not issue.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(i, i2, intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results the same way: each added fragment gets the request code with
        // the permissions and grant arrays unchanged.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds an explicit intent for this activity that carries the caller's source under
     * form_source, then starts it from the given context.
     */
    public final void startActivity(Context context, String str) {
        Intent intent = new Intent(context, MyPageActivity.class);
        intent.putExtra("form_source", str);
        context.startActivity(intent);
    }

    public final void showContentFragment() {
        // Skips the transaction once the activity is finishing or destroyed, because a commit to
        // its fragment manager could then throw.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // Each call builds a fresh mine page, and replace keeps only one in content_fragment.
        beginTransaction.replace(R.id.content_fragment, new SettingsFragment());
        // commitAllowingStateLoss lets the swap go through even after the state has been saved,
        // but the change may then be missing when that state is restored.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public void setupStatusBar() {
        // ImmersionBar applies these settings only on init. The window's status bar colour is then
        // set directly from the same colour resource, and that step is skipped when there is no
        // window.
        ImmersionBar handler = ImmersionBar.with(this);
        handler.statusBarColor(2131100302);
        handler.fitsSystemWindows(false);
        handler.navigationBarColor(R.color.white);
        handler.init();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setStatusBarColor(ContextCompat.getColor(this, 2131100302));
    }

    @Override
    public int getLayoutId() {
        return 2131558446;
    }
}
