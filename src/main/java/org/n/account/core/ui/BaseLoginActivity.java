/*
 * Shows the sign-in chooser and hands off to phone or WeChat sign-in. The phone button opens the
 * phone screen with the caller's source extra and closes the chooser. The WeChat button starts a
 * WeChat login that reports back through the LoginCallback methods here: the chooser closes on
 * success and shows a network-error toast on failure.
 */
package org.n.account.core.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valdeno.wallpaperaccts.R;

import app.account.data.AccountRecord;
import app.login.core.LoginCallback;
import app.util3.ToastUtils2;
import client.account.sdk.wechat.WeChatLogin;
import zalnoTix.PhoneLoginActivity;

/** The sign-in chooser: the ways to sign in that the app has, WeChat and phone. */
public class BaseLoginActivity extends AppCompatActivity implements LoginCallback {
    public static final String EXTRA_SOURCE = "form_source";

    public static void start(Context context) {
        Intent intent = new Intent(context, BaseLoginActivity.class);
        // Starting an activity from a non-activity context needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_chooser);
        findViewById(R.id.login_by_phone).setOnClickListener(v -> {
            startActivity(new Intent(this, PhoneLoginActivity.class)
                    .putExtra(EXTRA_SOURCE, getIntent().getStringExtra(EXTRA_SOURCE)));
            finish();
        });
        findViewById(R.id.login_by_wechat).setOnClickListener(v -> {
            // Each tap creates a new WeChatLogin, and only the latest one is kept and unregistered
            // in onDestroy.
            weChatLogin = new WeChatLogin(this);
            weChatLogin.login(this);
        });
    }

    private WeChatLogin weChatLogin;

    @Override
    protected void onDestroy() {
        if (weChatLogin != null) {
            weChatLogin.unregister();
        }
        super.onDestroy();
    }

    @Override public void onPrePrepare(int type) { }
    @Override public void onPrepareFinish() { }
    @Override public void onPreLogin(int type) { }

    @Override
    public void onLoginSuccess(AccountRecord record) {
        finish();
    }

    @Override
    public void onLoginFailed(int code, String message) {
        ToastUtils2.showToast(this, R.string.intenet_error);
    }
}
