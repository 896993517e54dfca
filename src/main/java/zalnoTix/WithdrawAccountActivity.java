/*
 * Screen where the user deletes their account. Tapping the confirm button opens a confirmation
 * dialog, and its logout listener calls deregisterAccount. That method sends a session request
 * through SessionManager. On success it deletes local account data, records a tracking event,
 * resolves the "deregister" bridge callback with "1" and closes the screen. On failure it resolves
 * with "0", dismisses the dialog and shows a toast. The dialog field is shared by the click
 * handler, the error path and onDestroy.
 */
package zalnoTix;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.user.model.ApiException;
import app.user.model.BundleLoginHandler;
import app.user.model.ActivityResultLoginHandler;
import app.user.model.BaseAdapter;
import app.user.model.CacheCleaner;
import app.ui.base.BaseActivity;
import app.util3.ToastUtils2;
import app.bridge.plugin.PluginResult;
import com.gyf.immersionbar.ImmersionBar;
import lib.account.bridge.api.ShareRegistry;
import app.account.data.SessionInfo;
import app.account.data2.AccountDbHelper;
import account.sdk.core.data.session.request.SessionManager;
import client.account.sdk.net.base.AccountCallback;

/**
 * @description app注销账号
 */
public class WithdrawAccountActivity extends BaseActivity {

    /**
     * The dialog opened by the most recent confirm tap; a new instance replaces it on each tap,
     * and onDestroy clears it.
     */
    public CacheCleaner dialog;

    @Override
    public int getLayoutId() {
        return BundleLoginHandler.activity_withdraw_account;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference after dismissing means a late error callback finds null and skips
        // its dismiss.
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }

    @Override
    public void setupStatusBar() {
        ImmersionBar statusBarHelper = ImmersionBar.with(this);
        statusBarHelper.statusBarDarkFont(true);
        statusBarHelper.statusBarColor(ApiException.transparent);
        statusBarHelper.fullScreen(true);
        statusBarHelper.navigationBarColor(ApiException.white);
        statusBarHelper.init();
    }

    public final void initTitleBar() {
        Toolbar2 toolbar2 = findViewById(ActivityResultLoginHandler.system_title_bar);
        toolbar2.setTextStyle("bold");
    }

    public final void initListeners() {
        findViewById(ActivityResultLoginHandler.tvConfirmWithdrawAccount).setOnClickListener(v -> {
            dialog = CacheCleaner.Companion.newInstance();
            dialog.setLogoutListener(v1 -> deregisterAccount());
            // The dialog is not shown while the activity is finishing, so no fragment is added to
            // a closing screen.
            if (!isFinishing())
                dialog.show(getSupportFragmentManager(), "CancellationAccountDialogFragment");
        });
    }

    public final void deregisterAccount() {
        SessionManager sessionManager = new SessionManager(WithdrawAccountActivity.this);
        // The session id is read before the request, so the success tracking call still has it
        // after local account data has been deleted.
        String sessionId = BaseAdapter.wrap.getSessionId();
        sessionManager.execute(new AccountCallback<SessionInfo>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SessionInfo data) {
                AccountDbHelper.deleteAccountData(WithdrawAccountActivity.this);
                app.user.tracking.collector.BaseCollector.delete("delete_account", null, sessionId);
                // Both outcomes resolve with Status.OK, so the bridge caller tells success from
                // failure only by the "1" or "0" payload.
                ShareRegistry.getInstance().resolve("deregister", new PluginResult(PluginResult.Status.OK, "1"));
                ToastUtils2.show(WithdrawAccountActivity.this, "账号注销成功");
                // The dialog is not dismissed here; finish leads to onDestroy, which dismisses it.
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ShareRegistry.getInstance().resolve("deregister", new PluginResult(PluginResult.Status.OK, "0"));
                if (dialog != null)
                    dialog.dismiss();
                ToastUtils2.show(WithdrawAccountActivity.this, "账号注销失败");
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
