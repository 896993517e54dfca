/*
 * Builds a settings screen whose rows open policy pages, an about screen, an update check, a
 * support dialog, a withdraw-account screen and a combined login/logout action, and most row taps
 * also report an event. setupView inflates the layout, reads the form source and then calls
 * initViews. initViews stores each row through a setter and reads it straight back through a
 * getter that throws on null, so the layout must contain every id it looks up. Login state from
 * BaseAdapter.wrap decides the logout button's text and the withdraw row's visibility, and it is
 * read again on every onResume. Logout runs through LogoutDialogFragment, a network check and an
 * asynchronous account call whose callbacks refresh the screen.
 */
package app.settings.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bytedance.sdk.openadsdk.R;

import zalnoTix.SettingItemView;
import zalnoTix.AboutActivity;
import zalnoTix.LoginLauncher;
import zalnoTix.WithdrawAccountActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.account.AdLoadCallback;
import app.user.model.BaseAdapter;
import app.ui.base.BaseFragment;
import app.core.ActionMessage;
import app.core.ui.AnimationLauncher;
import app.ui.policy.PolicyLinks;
import app.privacy.dialog.PrivacyDialog;
import app.core.stats.event.EventReporter;
import app.util.Tracker;
import app.update.dialog.UpdateSdk;
import app.util3.ClickGuard;
import app.util3.ToastUtils2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.cache.page.NetworkChecker;

/**
 * 设置页面Fragment
 */
public final class SettingsFragment extends BaseFragment {

    /**
     * Filled only by the setter calls in initViews; the matching getter throws through
     * Intrinsics.throwUninitializedPropertyAccessException while the field is still null.
     */
    @Nullable
    public SettingItemView preferenceContact;
    @Nullable
    public SettingItemView preferenceUpdate;
    @Nullable
    public SettingItemView preferenceAboutUs;
    @Nullable
    public SettingItemView preferenceUserAgreement;
    @Nullable
    public SettingItemView preferencePrivacyText;
    @Nullable
    public SettingItemView preferencePersonalInformation;
    @Nullable
    public SettingItemView preferenceThirdPartyInformation;
    @Nullable
    public SettingItemView preferenceWithdrawAccount;
    /**
     * The text of this button switches between two string resources according to login state, and
     * its click either starts login or opens the logout dialog.
     */
    @Nullable
    public TextView tvLoginOut;
    
    /**
     * Holds the dialog created by the latest showLogoutDialog call, so the account callback can
     * dismiss it; each call replaces the previous reference.
     */
    @Nullable
    public LogoutDialogFragment logoutDialog;
    
    /**
     * Null when there are no arguments or the form_source key is absent; it is passed to the
     * page-view tracker in setupView.
     */
    public String formSource;
    
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Emptied by clearViewCache when the fragment's view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * 初始化视图
     */
    public final void initViews() {
        // 标题设置逻辑
        Bundle args = getArguments();
        // The title is applied only when the extra_arg2 argument is present, and its white colour
        // is resolved from the title view's own context.
        String title = args == null ? null : args.getString("extra_arg2");
        if (title != null) {
            TextView titleView = (TextView) findView(R.id.varTv);
            titleView.setText(title);
            titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.white));
        }
        
        // 导航栏设置逻辑
        args = getArguments();
        // Boxed so that a missing Bundle gives null, while a Bundle without the key gives false
        // from getBoolean; only an explicit true adds the back icon, whose click finishes the host
        // activity.
        Boolean showBack = args != null ? args.getBoolean("extra_arg1") : null;
        if (showBack != null && showBack) {
            Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.act_back);
                toolbar.setNavigationOnClickListener(v -> {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                });
            }
        }
        
        // 简单初始化偏好设置View
        setPreferenceContact((SettingItemView) findView(R.id.preference_contact));
        // Each setter here must receive a non-null view, because initViews reads every one of them
        // back through getters that throw an uninitialized-property exception on null.
        setTvLoginOut((TextView) findView(R.id.tv_login_out));
        setPreferenceUpdate((SettingItemView) findView(R.id.preference_update));
        setPreferenceAboutUs((SettingItemView) findView(R.id.preference_about_us));
        setPreferenceUserAgreement((SettingItemView) findView(R.id.preference_user_agreement));
        setPreferencePrivacyText((SettingItemView) findView(R.id.preference_privacy_text));
        setPreferencePersonalInformation((SettingItemView) findView(R.id.preference_personal_information));
        setPreferenceThirdPartyInformation((SettingItemView) findView(R.id.preference_third_party_information));
        setPreferenceWithdrawAccount((SettingItemView) findView(R.id.preference_withdraw_account));
        
        // 控制显示逻辑
        getPreferenceContact().setVisibility(AnimationLauncher.INSTANCE.isAnimated() ? View.VISIBLE : View.GONE);
        getTvLoginOut().setVisibility(AnimationLauncher.INSTANCE.isAnimated() ? View.VISIBLE : View.GONE);
        
        // 设置版本显示
        SettingItemView preferenceUpdate = getPreferenceUpdate();
        // The version shown on the right of the update row is a literal string with a V prefix.
        String versionCode = Intrinsics.stringPlus("V","1.0.2.102.1005");
        preferenceUpdate.setRightDesc(versionCode);
        // 设置更新点击监听
        preferenceUpdate.setOnClickListener(v -> onUpdateClick());
        
        // 根据配置显示更新入口
        Context context = getContext();
        // With no context attached, the update row keeps the visibility set in its layout;
        // otherwise ActionMessage.wrapLong decides whether it is shown.
        if (context != null) {
            if (ActionMessage.wrapLong.isEnabled(context)) {
                getPreferenceUpdate().setVisibility(View.VISIBLE);
            } else {
                getPreferenceUpdate().setVisibility(View.GONE);
            }
        }
        
        // 设置各个偏好设置的点击监听
        getPreferenceAboutUs().setOnClickListener(v -> onAboutClick());
        getPreferenceUserAgreement().setOnClickListener(v -> onUserAgreementClick());
        getPreferencePrivacyText().setOnClickListener(v -> onPrivacyClick());
        getPreferencePersonalInformation().setOnClickListener(v -> onPersonalInfoClick());
        getPreferenceThirdPartyInformation().setOnClickListener(v -> onThirdPartyClick());
        getPreferenceContact().setOnClickListener(v -> onContactClick());
        // One button serves both directions, because onLoginLogoutClick checks login state again
        // at tap time instead of relying on the label.
        getTvLoginOut().setOnClickListener(v -> onLoginLogoutClick());
        
        // 提现账户点击监听
        getPreferenceWithdrawAccount().setOnClickListener(v -> onWithdrawClick());
    
        // 控制登出按钮显示
        getTvLoginOut().setVisibility(AnimationLauncher.INSTANCE.isAnimated() ? View.VISIBLE : View.GONE);
    
        // 更新登录状态
        updateLoginState();
    }
    
    /**
     * 显示登出对话框
     */
    public final void showLogoutDialog() {
        // A new dialog is created on every call and replaces any earlier reference; the
        // think-again listener adds nothing to the dialog's own dismiss, while the logout listener
        // routes to onLogoutConfirmClick.
        logoutDialog = LogoutDialogFragment.Companion.newInstance();
        if (logoutDialog != null) {
            logoutDialog.setThinkAgainListener(v -> { });
        }
        if (logoutDialog != null) {
            logoutDialog.setLogoutListener(v -> onLogoutConfirmClick());
        }
        FragmentActivity activity = getActivity();
        // Nothing is shown while the activity is finishing; the tag identifies the dialog in the
        // activity's fragment manager.
        if (activity != null && !activity.isFinishing()) {
            DialogFragment dialog = logoutDialog;
            if (dialog != null) {
                dialog.show(activity.getSupportFragmentManager(), "LogoutAccountBottomDialogFragment");
            }
        }
    }
    
    /**
     * 执行登出
     */
    public final void performLogout() {
        // Nothing happens without a context. Otherwise BaseAdapter.wrap.loadAccount runs the
        // account request and reports through the callback: onFinish dismisses the stored dialog,
        // onSuccess reads login state again, and both then call setLoading(false).
        Context context = getContext();
        if (context != null) {
            BaseAdapter.wrap.loadAccount(context, new AdLoadCallback() {
                @Override
                public void onFinish() {
                    // The field is read when the callback fires, so this dismisses whichever
                    // dialog showLogoutDialog stored last.
                    DialogFragment dialog = logoutDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    setLoading(false);
                }
                
                @Override
                public void onSuccess(String url) {
                    // 登录状态更新
                    refreshLoginStatus();
                    setLoading(false);
                }
                
                @Override
                public void onStart() {
                }
            });
        }
    }
    
    /**
     * 更新登录状态
     */
    public final void updateLoginState() {
        // A single login check drives both the button label and the withdraw row, so the withdraw
        // entry is visible only while the user is logged in.
        if (BaseAdapter.wrap.isLoggedIn()) {
            getTvLoginOut().setText(R.string.account03);
            getPreferenceWithdrawAccount().setVisibility(View.VISIBLE); // 已登录时显示提现账户
        } else {
            getTvLoginOut().setText(R.string.account04);
            getPreferenceWithdrawAccount().setVisibility(View.GONE); // 未登录时隐藏提现账户
        }
    }
    
    // 点击事件处理方法
    private void onContactClick() {
        // Clicks that ClickGuard.canClick() rejects are dropped before any navigation or tracking
        // happens.
        if (!ClickGuard.canClick()) {
            return;
        }
        // Both the support dialog and its event need a host activity; the dialog is added to that
        // activity's fragment manager under the given tag.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            PrivacyDialog.Companion.newInstance().show(fm, "CallServiceBottomDialog");
            EventReporter.logEvent("ContactSupport", "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131068, null);
        }
    }
    
    private void onUpdateClick() {
        if (!ClickGuard.canClick()) {
            return;
        }
        // Unlike in the other handlers, the event here is logged outside the null check, so it is
        // reported even when no context is attached and no update starts.
        Context context = getContext();
        if (context != null) {
            UpdateSdk.startUpdate(context);
        }
        EventReporter.logEvent("UpdateCheck", "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131068, null);
    }
    
    private void onAboutClick() {
        if (!ClickGuard.canClick()) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            Intent about = new Intent(activity, AboutActivity.class);
            activity.startActivity(about);
            EventReporter.logEvent("AboutUs", "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131068, null);
        }
    }
     
    private void onUserAgreementClick() {
        if (!ClickGuard.canClick()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Opens a fixed policy address through PolicyLinks with null as the second argument,
            // and the event fires only when an activity is attached; the next three handlers
            // follow the same pattern with other addresses and event names.
            PolicyLinks.openLink(activity, null, "https://legal.example/policy/app/user_privacy.html");
            EventReporter.logEvent("UserPrivacy", "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131068, null);
        }
    }
     
    private void onPrivacyClick() {
        if (!ClickGuard.canClick()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            PolicyLinks.openLink(activity, null, "https://legal.example/policy/app/privacy.html");
            EventReporter.logEvent("Privacy", "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131068, null);
        }
    }
    
    private void onPersonalInfoClick() {
        if (!ClickGuard.canClick()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            PolicyLinks.openLink(activity, null, "https://legal.example/policy/app/Personal-information-description-list.html");
            EventReporter.logEvent("PersonalList", "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131068, null);
        }
    }
     
    private void onThirdPartyClick() {
        if (!ClickGuard.canClick()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            PolicyLinks.openLink(activity, null, "https://legal.example/policy/app/Third-party-information-sharing-list.html");
            EventReporter.logEvent("ShareList", "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131068, null);
        }
    }
     
    private void onLoginLogoutClick() {
        if (!ClickGuard.canClick()) {
            return;
        }
        
        // Login state is checked again at tap time: when logged in, the confirmation dialog opens;
        // otherwise the login screen starts with Settings as its source.
        if (BaseAdapter.wrap.isLoggedIn()) {
            showLogoutDialog();
            EventReporter.logEvent("LogoutClick", "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131068, null);
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                LoginLauncher.INSTANCE.startActivity(activity, "Settings", null);
                EventReporter.logEvent("Login", "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131068, null);
            }
        }
    }
    
    /**
     * No click guard applies here, and the dialog has already dismissed itself by this point.
     * Without a network the user sees a toast and no logout is attempted, so the account state
     * stays as it was.
     */
    private void onLogoutConfirmClick() {
        Activity activity = getActivity();
        if (activity != null) {
            if (!NetworkChecker.isNetworkAvailable(activity)) {
                ToastUtils2.show(activity, activity.getString(R.string.wifi_no_internet_info));
                return;
            }
            performLogout();
        }
    }
    
    private void onWithdrawClick() {
        if (!ClickGuard.canClick()) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            Intent withdraw = new Intent(activity, WithdrawAccountActivity.class);
            activity.startActivity(withdraw);
            EventReporter.logEvent("Withdraw", "Settings", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131068, null);
        }
    }
    
    /**
     * Called from onSuccess of the account callback, so the label and withdraw row reflect the
     * state after logout.
     */
    private void refreshLoginStatus() {
        updateLoginState();
    }
    
    // 设置loading状态
    public final void setLoading(boolean loading) {
        // 可以在这里添加loading显示逻辑
    }
    
    /**
     * Each getter below follows this pattern: a null field raises Kotlin's uninitialized-property
     * exception naming the layout id, so reading a view before initViews has stored it fails at
     * once instead of returning null.
     */
    @NotNull
    public final SettingItemView getPreferenceContact() {
        SettingItemView view = this.preferenceContact;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference_contact");
            // This line is not reached, because the call above always throws; it only satisfies
            // Java's rule that the branch cannot complete normally.
            throw null;
        } else {
            return view;
        }
    }

    public final void setPreferenceContact(@Nullable SettingItemView view) {
        this.preferenceContact = view;
    }

    @NotNull
    public final TextView getTvLoginOut() {
        TextView view = this.tvLoginOut;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_login_out");
            throw null;
        } else {
            return view;
        }
    }

    public final void setTvLoginOut(@Nullable TextView view) {
        this.tvLoginOut = view;
    }

    @NotNull
    public final SettingItemView getPreferenceUpdate() {
        SettingItemView view = this.preferenceUpdate;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference_update");
            throw null;
        } else {
            return view;
        }
    }

    public final void setPreferenceUpdate(@Nullable SettingItemView view) {
        this.preferenceUpdate = view;
    }

    @NotNull
    public final SettingItemView getPreferenceAboutUs() {
        SettingItemView view = this.preferenceAboutUs;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference_about_us");
            throw null;
        } else {
            return view;
        }
    }

    public final void setPreferenceAboutUs(@Nullable SettingItemView view) {
        this.preferenceAboutUs = view;
    }

    @NotNull
    public final SettingItemView getPreferenceUserAgreement() {
        SettingItemView view = this.preferenceUserAgreement;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference_user_agreement");
            throw null;
        } else {
            return view;
        }
    }

    public final void setPreferenceUserAgreement(@Nullable SettingItemView view) {
        this.preferenceUserAgreement = view;
    }

    @NotNull
    public final SettingItemView getPreferencePrivacyText() {
        SettingItemView view = this.preferencePrivacyText;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference_privacy_text");
            throw null;
        } else {
            return view;
        }
    }

    public final void setPreferencePrivacyText(@Nullable SettingItemView view) {
        this.preferencePrivacyText = view;
    }

    @NotNull
    public final SettingItemView getPreferencePersonalInformation() {
        SettingItemView view = this.preferencePersonalInformation;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference_personal_information");
            throw null;
        } else {
            return view;
        }
    }

    public final void setPreferencePersonalInformation(@Nullable SettingItemView view) {
        this.preferencePersonalInformation = view;
    }

    @NotNull
    public final SettingItemView getPreferenceThirdPartyInformation() {
        SettingItemView view = this.preferenceThirdPartyInformation;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference_third_party_information");
            throw null;
        } else {
            return view;
        }
    }

    public final void setPreferenceThirdPartyInformation(@Nullable SettingItemView view) {
        this.preferenceThirdPartyInformation = view;
    }

    @NotNull
    public final SettingItemView getPreferenceWithdrawAccount() {
        SettingItemView view = this.preferenceWithdrawAccount;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference_withdraw_account");
            throw null;
        } else {
            return view;
        }
    }

    public final void setPreferenceWithdrawAccount(@Nullable SettingItemView view) {
        this.preferenceWithdrawAccount = view;
    }

    /**
     * 实现 BaseFragment 的必要方法
     */
    @Override
    public void setupView(Bundle savedInstanceState) {
        // The order matters: the root layout must be inflated before initViews looks up views, and
        // formSource must be set before the page view is tracked.
        super.setupView(savedInstanceState);
        inflateRootView(R.layout.act_mine_setting);
        Bundle arguments = getArguments();
        formSource = arguments == null ? null : arguments.getString("form_source");
        initViews();
        Tracker.trackPageView("Settings", formSource);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reading login state again here updates the label and withdraw row after returning from
        // the login screen or other screens.
        updateLoginState();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * 伴生对象，提供静态创建方法
     */
    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final SettingsFragment newInstance(boolean showBackButton, @Nullable String title, String formSource) {
            // These keys are the ones read back elsewhere: extra_arg1 controls the back icon,
            // extra_arg2 the title and form_source the tracking source; a null title leaves the
            // title view untouched.
            Bundle args = new Bundle();
            args.putBoolean("extra_arg1", showBackButton);
            args.putString("extra_arg2", title);
            args.putString("form_source", formSource);  // 第三参数为字符串（Bundle专用）

            SettingsFragment fragment = new SettingsFragment();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * This is the marker-taking constructor used to build the static Companion instance, and
         * it only delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
