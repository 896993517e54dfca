/*
 * Shows an about screen with a version label and three underlined policy links. onCreate finds the
 * views, attaches their click handlers, then fills in the version text and underlines the links.
 * Each link that opens a page first passes ClickGuard.canClick() and then gives a fixed URL to
 * PolicyLinks.openLink.
 */
package zalnoTix;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.R;

import app.ui.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import app.ui.policy.PolicyLinks;
import app.util3.ClickGuard;

public class AboutActivity extends BaseActivity {

    public TextView versionText;
    public TextView privacyPolicyView;
    public TextView userPrivacyView;
    public TextView userAgreementView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before the listeners are attached and before the text and paint
        // calls below, or those fields would still be null.
        bindViews();
        bindClickListeners();

        versionText.setText("1.0.2.102.1005");
        // setFlags replaces all of the paint's flags with the underline flag alone; it does not
        // add the flag to the existing ones.
        privacyPolicyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userPrivacyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    public final void bindViews() {
        versionText = findViewById(R.id.about_version);
        privacyPolicyView = findViewById(R.id.privacy_policy);
        userPrivacyView = findViewById(R.id.user_priv_agree);
        userAgreementView = findViewById(R.id.user_user_agree);
    }

    public final void bindClickListeners() {
        privacyPolicyView.setOnClickListener(view -> openPrivacyPolicy());
        userAgreementView.setOnClickListener(view -> onUserAgreementClick());
        userPrivacyView.setOnClickListener(view -> onUserPrivacyClick());
    }

    @Override
    public void setupStatusBar() {
        // Sets dark status bar icons on a set color, with content not padded for the system
        // windows; the settings made before init() only take effect when init() applies them.
        ImmersionBar systemBar = ImmersionBar.with(this);
        systemBar.statusBarDarkFont(true);
        systemBar.statusBarColor(2131100302);
        systemBar.fitsSystemWindows(false);
        systemBar.navigationBarColor(R.color.white);
        systemBar.init();
    }

    public void onUserAgreementClick() {
        // Only the gate check runs; no page is opened.
        if (!ClickGuard.canClick()) {
        }
    }

    public void onUserPrivacyClick() {
        openUserPrivacy();
    }

    public void openUserPrivacy() {
        // If the guard refuses the click, nothing opens; openPrivacyPolicy below follows the same
        // order of guard first, then link.
        if (!ClickGuard.canClick()) {
            return;
        }
        PolicyLinks.openLink(this, null, "https://policy.example/user_privacy.html");
    }

    public void openPrivacyPolicy() {
        if (!ClickGuard.canClick()) {
            return;
        }
        PolicyLinks.openLink(this, null, "https://policy.example/privacy.html");
    }

    @Override
    public int getLayoutId() {
        return 2131558429;
    }
}
