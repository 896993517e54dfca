/*
 * Runs phone login on one screen with two panes, a phone-number pane and a code pane, and switches
 * between them with the isPhoneEdit flag and updateUI. As the user types, the number is formatted
 * to "xxx xxxx xxxx", and the get-code button is enabled only at 13 characters. A click runs
 * doLogin, which builds a LoginProcess, stores it in a static field that GetCodeActivity also
 * reads, and calls init with the number. When init succeeds, the code pane appears and a 60-second
 * CodeCountDownTimer starts. Each code change from VerificationCodeInput is passed to verifyCode,
 * which calls login and finishes the screen on success.
 */
package zalnoTix;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.user.model.CoroutineBuilders;
import app.user.model.BundleLoginHandler;
import app.user.model.ConnectivityChecker;
import app.user.model.AccountPrefs;
import app.user.model.EnvChecker;
import app.user.model.ViewIds;
import app.user.image.app.AdLoadCallback;
import app.user.image.cache.CacheRecord;
import app.util3.ToastUtils2;
import app.ui.base.BaseActivity;

import app.account.data.AccountRecord;
import app.account.sdk.login.error.ApiException;
import app.account.data2.AccountDbHelper;
import app.login.core.LoginCallback;
import app.login.core.LoginProcess;

public class PhoneLoginActivity extends BaseActivity implements VerificationCodeInput.OnCodeChangedListener {

    /**
     * This is passed to LoginProcess.Factory.create in doLogin to choose the kind of process.
     */
    public int loginScene = 8;
    public LinearLayout llPhone;
    public EditText phone;
    public Button getCode;
    /**
     * When true the phone pane is shown, and when false the code pane is shown. updateUI reads it,
     * and backEditPhone and setCountDown are what set it.
     */
    public boolean isPhoneEdit = true;
    public CodeCountDownTimer codeCountDownTimer;
    public VerificationCodeInput editCode;
    public ImageView back_iv;
    public TextView titleTv;
    public TextView tip_tv;
    public TextView tvEditor;
    public ImageView cancel_phone;
    /**
     * Guards doLogin against overlapping requests. Each callback path resets it: init failure,
     * prepare finish, success, and a null process.
     */
    public boolean isLogging;
    /**
     * Created on demand by showLoading and set to null by dismissLoading, so each show after a
     * dismiss builds a new CacheRecord.
     */
    public CacheRecord loadingDialog;

    @Override
    public int getLayoutId() {
        return BundleLoginHandler.activity_phone_login;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        initViews();
        inputPhone();
        clearInput();
        clickAction();

        String stringExtra = getIntent().getStringExtra("form_source");

    }

    /**
     * The timer is cancelled and set to null, so no onTick or onFinish reaches getCode after the
     * activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(codeCountDownTimer != null){
            codeCountDownTimer.cancel();
            codeCountDownTimer = null;
        }

    }

    @Override
    public void onBackPressed() {
        if (!isPhoneEdit) {
            backEditPhone();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here in both cases. On the code pane it returns to the phone
        // pane. Otherwise it starts LoginLauncher with request code 0x001 and finishes this
        // screen, the same path as the back_iv click.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPhoneEdit) {
                backEditPhone();
                return true;
            }
            LoginLauncher.startActivityForResult(this,"phone_login", null, 0x001);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The flag must be set before updateUI so that the phone pane is shown and the countdown
     * cancelled. The button is re-enabled even though the phone text is not checked again.
     */
    public final void backEditPhone() {
        isPhoneEdit = true;
        updateUI();
        editCode.setText("");
        getCode.setBackgroundResource(ConnectivityChecker.get_code_press);
        getCode.setEnabled(true);

    }

    /**
     * On the phone pane the countdown is cancelled, so the get_code label set just above is not
     * overwritten by the next tick.
     */
    public final void updateUI() {
        if (isPhoneEdit) {
            llPhone.setVisibility(View.VISIBLE);
            editCode.setVisibility(View.GONE);
            tvEditor.setVisibility(View.GONE);
            titleTv.setText(CoroutineBuilders.login_phone_title);
            tip_tv.setText(CoroutineBuilders.phone_login_tip);
            getCode.setText(CoroutineBuilders.get_code);
            if (codeCountDownTimer != null) {
                codeCountDownTimer.cancel();
            }

        } else {

            editCode.setVisibility(View.VISIBLE);
            llPhone.setVisibility(View.GONE);
            tvEditor.setVisibility(View.VISIBLE);
            titleTv.setText(CoroutineBuilders.input_code);
            tip_tv.setText(CoroutineBuilders.send_code_to);
            tvEditor.setText(phone.getText().toString());
            getCode.setBackgroundResource(ConnectivityChecker.get_code_normal);
            getCode.setEnabled(false);
            // The listener is registered each time the code pane opens. Codes typed after that
            // reach onCodeChanged and then verifyCode.
            editCode.setOnVerificationCodeChangedListener(this);
        }


    }

    /**
     * updateUI runs last because it uses the views looked up here. The activity starts on the
     * phone pane because isPhoneEdit starts as true.
     */
    public final void initViews() {
        back_iv = findViewById(ViewIds.back_iv);
        cancel_phone = findViewById(ViewIds.cancel_phone);
        phone = findViewById(ViewIds.input_phone);
        getCode = findViewById(ViewIds.get_code);
        titleTv = findViewById(ViewIds.title_tv);
        tip_tv = findViewById(ViewIds.login_tip_tv);
        llPhone = findViewById(ViewIds.llPhone);
        editCode = findViewById(ViewIds.editCode);
        tvEditor = findViewById(ViewIds.tvEditor);
        updateUI();

    }

    public final void clickAction() {
        getCode.setOnClickListener(v -> {
            getCode();
        });
        // This mirrors onKeyDown. On the code pane it returns to the phone pane, otherwise it
        // clears the code, starts LoginLauncher and finishes.
        back_iv.setOnClickListener(v -> {

            if (!isPhoneEdit) {
                backEditPhone();
                return;
            }

            LoginLauncher.startActivityForResult(this,"phone_login", null, 0x001);
            editCode.clear();
            finish();
        });
        tvEditor.setOnClickListener(v -> {
            backEditPhone();
        });
    }

    /**
     * The empty check comes first so that the substring(0, 1) below cannot fail on empty text.
     * Under 13 characters, the num_error message is shown. At exactly 13, the first digit must be
     * 1. Longer text shows nothing and starts no login.
     */
    public final void getCode() {
        if(phone.length() == 0){
            return;
        }

        String num = phone.getText().toString().substring(0, 1);
        if (phone.length() < 13) {
            EnvChecker.show(this, getString(CoroutineBuilders.num_error),0);
        } else if (phone.length() == 13) {
            if (!num.equals("1")) {
                EnvChecker.show(this, getString(CoroutineBuilders.num_error), 0);
            } else {
                doLogin();
            }
        }
    }

    public final void doLogin() {
        if (isLogging)
            return;
        isLogging = true;
        showLoading(PhoneLoginActivity.this, "");
        try {
            // When the factory throws, the stack trace is printed and the static field is left as
            // it was. The null check below then decides whether to go on.
            loginProcess = LoginProcess.Factory.create(this, loginScene);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        // A null process resets the flag and closes the dialog, so the button can be tried again.
        if (loginProcess == null) {
            isLogging = false;
            dismissLoading();
            return;
        }
        if (loginProcess != null) {
            Bundle loginBundle = new Bundle();
            // The display spaces are removed before sending. For example, "138 1234 5678" becomes
            // "13812345678".
            String removeSpace = phone.getText().toString().replaceAll(" ", "");
            loginBundle.putString("user_name", removeSpace);
            loginBundle.putString("nation_code", "86");
            loginProcess.init(loginBundle, new LoginCallback() {
                @Override
                public void onLoginFailed(int errcode, String errmsg) {

                    isLogging = false;
                    dismissLoading();
                    // Even on failure the screen moves to the code pane. Because false is passed,
                    // the button is re-enabled and no countdown starts.
                    setCountDown(false);
                    // Codes 40022 and 20002 share one message, 40023 has its own, and every other
                    // code shows intenet_error.
                    if (errcode == 40022 || errcode == 20002) {
                        EnvChecker.show(PhoneLoginActivity.this, getString(CoroutineBuilders.code_frequently), Toast.LENGTH_LONG);
                    } else if (errcode == 40023) {
                        EnvChecker.show(PhoneLoginActivity.this, getString(CoroutineBuilders.phone_illegal), Toast.LENGTH_LONG);
                    } else {
                        EnvChecker.show(PhoneLoginActivity.this, getString(CoroutineBuilders.intenet_error), Toast.LENGTH_LONG);
                    }

                }

                @Override
                public void onPrepareFinish() {
                    isLogging = false;
                }

                @Override
                public void onPreLogin(int i) {

                }

                @Override
                public void onPrePrepare(int i) {

                }

                // This success is the init step. It clears any old code, switches to the code pane
                // with the countdown running, and saves the record passed to the callback.
                @Override
                public void onLoginSuccess(AccountRecord accountRecord) {

                    isLogging = false;
                    dismissLoading();
                    getCodeInputView(PhoneLoginActivity.this).setText("");
                    setCountDown(true);
                    accountRecord.save(PhoneLoginActivity.this, true);
                }
            });
        }
    }

    /**
     * Static so that GetCodeActivity can read the process created in doLogin. It holds the last
     * process created, or null when none has been.
     */
    public static LoginProcess loginProcess;

    public final void inputPhone() {

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Groups the number as "xxx xxxx xxxx" and keeps the cursor in place
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The text is rebuilt without spaces, except at indexes 3 and 8, and a space is
                // inserted before the fourth and ninth characters. For example, typing the fourth
                // digit of "1381" builds "138 1".
                if (s != null && s.length() != 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                            continue;
                        } else {
                            stringBuilder.append(s.charAt(i));
                            if ((stringBuilder.length() == 4 || stringBuilder.length() == 9)
                                    && stringBuilder.charAt(stringBuilder.length() - 1) != ' ') {
                                stringBuilder.insert(stringBuilder.length() - 1, ' ');
                            }
                        }
                    }
                    // Cursor example: typing that fourth digit gives start 3 and before 0. The
                    // rebuilt text has a space at 3, so index goes from 4 to 5, just after the new
                    // digit. Deleting the space in "138 1" gives start 3 and before 1, so the
                    // space comes back and index drops to 3.
                    if (!stringBuilder.toString().equals(s.toString())) {
                        int index = start + 1;
                        if (stringBuilder.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }

                        // The watcher is detached while setText runs, so the rewrite does not
                        // re-enter onTextChanged.
                        phone.removeTextChangedListener(this);
                        phone.setText(stringBuilder.toString());
                        phone.addTextChangedListener(this);
                        phone.setSelection(index);
                    }

                    // Thirteen characters means eleven digits plus the two inserted spaces. This
                    // is the only length at which getCode can start a login.
                    if (phone.length() == 13) {
                        getCode.setBackgroundResource(ConnectivityChecker.get_code_press);
                        getCode.setEnabled(true);
                    } else {
                        getCode.setBackgroundResource(ConnectivityChecker.get_code_normal);
                        getCode.setEnabled(false);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {


                // The clear icon is shown only while there is text to clear.
                if (s.length() == 0) {
                    cancel_phone.setVisibility(View.GONE);
                } else {
                    cancel_phone.setVisibility(View.VISIBLE);

                }

            }
        });
    }

    /**
     * The dialog is passed to AdLoadCallback.onBindViewHolder, and then the reference is dropped
     * so the next showLoading makes a new one.
     */
    public void dismissLoading() {
        AdLoadCallback.onBindViewHolder(loadingDialog);
        loadingDialog = null;
    }

    public final void clearInput() {
        cancel_phone.setOnClickListener(v -> {
            phone.setText("");
            getCode.setBackgroundResource(ConnectivityChecker.get_code_normal);
        });
    }

    /**
     * An existing dialog is reused, with only its message replaced, before it is passed to
     * AdLoadCallback.show.
     */
    public void showLoading(Activity activity, String msg) {
        if (loadingDialog == null) {
            loadingDialog = new CacheRecord(activity);
        }
        loadingDialog.setMessage(msg);
        AdLoadCallback.show(loadingDialog);
    }

    @Override
    public void onBeforeCodeChanged(@Nullable CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Codes under six characters are rejected before login. On success the stored account is read
     * again, not the callback's record, to decide whether the AccountPrefs listener gets state 1.
     */
    public final void verifyCode(String code) {
        AccountRecord accountRecord = AccountDbHelper.queryAccount(this);
        if (code.length() < 6) {
            EnvChecker.show(PhoneLoginActivity.this, getString(CoroutineBuilders.error_code), Toast.LENGTH_SHORT);
            return;
        }
        if (loginProcess != null) {
            loginProcess.login(code, new LoginCallback() {

                @Override
                public void onPreLogin(int i) {

                }

                @Override
                public void onPrePrepare(int i) {

                }

                @Override
                public void onPrepareFinish() {

                }

                @Override
                public void onLoginSuccess(AccountRecord accountRecord) {

                    AccountRecord currentAccount = AccountDbHelper.queryAccount(PhoneLoginActivity.this);
                    if (currentAccount != null && !TextUtils.isEmpty(currentAccount.token) && AccountPrefs.getListener() != null) {
                        AccountPrefs.getListener().onState(1);
                    }
                    if (currentAccount != null && TextUtils.isEmpty(currentAccount.token)) {
                        String token = currentAccount.token;
                    }
                    ToastUtils2.show(PhoneLoginActivity.this, getString(CoroutineBuilders.verify_success), Toast.LENGTH_SHORT);
                    editCode.clear();
                    finish();
                }

                @Override
                public void onLoginFailed(int i, String s) {
                    // The code input is cleared so that the user can type a fresh code, which
                    // triggers verifyCode again.
                    editCode.setText("");
                    EnvChecker.show(PhoneLoginActivity.this, getString(CoroutineBuilders.code_error), Toast.LENGTH_SHORT);
                }
            });
        }
    }

    @Override
    public void onCodeChanged(@Nullable CharSequence charSequence) {
        // Every change reported by VerificationCodeInput is checked. Incomplete codes stop at the
        // length check in verifyCode.
        verifyCode(charSequence.toString());
    }

    /**
     * If the screen is still on the phone pane, it moves to the code pane first. True starts the
     * countdown and disables the button. False enables the button so that a new request can be
     * sent.
     */
    public final void setCountDown(boolean isCount) {
        if (isPhoneEdit) {
            isPhoneEdit = false;
            updateUI();
        }
        if (isCount) {

            // One timer is created lazily and kept. Later calls only call start on the same
            // instance.
            if (codeCountDownTimer == null) {
                codeCountDownTimer = new CodeCountDownTimer(60000, 1000);
            }
            codeCountDownTimer.start();
            getCode.setBackgroundResource(ConnectivityChecker.get_code_normal);
            getCode.setEnabled(false);
        } else {
            getCode.setBackgroundResource(ConnectivityChecker.get_code_press);
            getCode.setEnabled(true);
        }

    }


    public class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the minute ends, the get_again label shows without a seconds suffix, and the
            // button becomes clickable again.
            getCode.setText(getString(CoroutineBuilders.get_again));
            getCode.setBackgroundResource(ConnectivityChecker.get_code_press);
            getCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds remain. For example, 42700 ms shows get_again followed by "42s".
            getCode.setText(getString(CoroutineBuilders.get_again) + millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Static accessors that read or change the fields of the given activity. setLogging returns
     * the value it just stored.
     */
    public static ImageView getCancelPhoneView(PhoneLoginActivity activity) {
        return activity.cancel_phone;
    }

    public static void setCountDown(PhoneLoginActivity activity, boolean isCount) {
        activity.setCountDown(isCount);
    }

    public static Button getGetCodeButton(PhoneLoginActivity activity) {
        return activity.getCode;
    }

    public static VerificationCodeInput getCodeInputView(PhoneLoginActivity activity) {
        return activity.editCode;
    }

    public static boolean setLogging(PhoneLoginActivity activity, boolean isLogging) {
        activity.isLogging = isLogging;
        return isLogging;
    }

    public static EditText getPhoneInput(PhoneLoginActivity activity) {
        return activity.phone;
    }
}
