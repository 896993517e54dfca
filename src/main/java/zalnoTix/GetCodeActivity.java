/*
 * Drives the second step of phone login, where the user types the code sent to the number passed
 * in the "num" extra. A 60-second ResendCountDownTimer starts in onCreate and writes the remaining
 * seconds into countButton. When the input reaches six characters, the button switches to the
 * login label and the timer stops. A click sends the text through the LoginProcess that
 * PhoneLoginActivity left in its static field. On success the account record is saved, the
 * AccountPrefs listener is told, and the screen finishes.
 */
package zalnoTix;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.user.model.CoroutineBuilders;
import app.user.model.BundleLoginHandler;
import app.user.model.ConnectivityChecker;
import app.user.model.EnvChecker;
import app.user.model.ViewIds;

import app.account.data.AccountRecord;
import app.account.data2.AccountDbHelper;
import app.user.model.AccountPrefs;
import app.login.core.LoginCallback;
import app.login.core.LoginProcess;

public class GetCodeActivity extends AppCompatActivity {
    public  Button countButton;
    public EditText codeInput;
    public ImageView  backImage;
    public TextView showCodeNum;
    /**
     * This is read once, when the activity is constructed, so it holds whatever
     * PhoneLoginActivity.loginProcess held then. A later reassignment of that static field does
     * not reach this screen.
     */
    public final LoginProcess loginProcess = PhoneLoginActivity.loginProcess;

    public ResendCountDownTimer resendTimer;


    /**
     * These static accessors let the anonymous TextWatcher reach the fields. They hand back the
     * current field values, which stay null until initViews and onCreate have assigned them.
     */
    public static EditText getCodeInput(GetCodeActivity getCodeActivity){

        return getCodeActivity.codeInput;
    }

    public static ResendCountDownTimer getReTimer(GetCodeActivity getCodeActivity){

        return getCodeActivity.resendTimer;
    }

    public static Button getCountBtn(GetCodeActivity getCodeActivity){

        return getCodeActivity.countButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BundleLoginHandler.activity_getcode);

        initViews();

        // Sixty seconds with one-second ticks, so the button counts down from about 59s. It must
        // be created before the TextWatcher is added, because the watcher cancels it through
        // getReTimer.
        resendTimer = new ResendCountDownTimer(60000, 1000);
        resendTimer.start();
        setBackListener();

        String num = getIntent().getStringExtra("num");
        showCodeNum.getPaint().setFakeBoldText(true);
        showCodeNum.setText(getString(CoroutineBuilders.send_code_to) + num);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an exact length of six turns the button into a login button. Cancelling
                // here keeps the next onTick from overwriting the login label with the countdown
                // text.
                if (getCodeInput(GetCodeActivity.this).getText().length() == 6) {

                    Button countBtn = getCountBtn(GetCodeActivity.this);
                    countBtn.setBackgroundResource(ConnectivityChecker.get_code_press);
                    countBtn.setText(CoroutineBuilders.login);
                    ResendCountDownTimer resendTimer = getReTimer(GetCodeActivity.this);
                    resendTimer.cancel();
                } else {
                    // For any other length the get_code label and normal background come back. The
                    // cancelled timer is not restarted, so no countdown appears again.
                    getCountBtn(GetCodeActivity.this).setBackgroundResource(ConnectivityChecker.get_code_normal);
                    getCountBtn(GetCodeActivity.this).setText(CoroutineBuilders.get_code);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The click always submits, whatever the button's label. submitCode itself rejects
        // anything shorter than six characters.
        countButton.setOnClickListener(view -> {
            submitCode(codeInput.getText().toString());
        });
        String stringExtra = getIntent().getStringExtra("form_source");

    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before teardown so no tick or finish callback touches this
        // activity's views after it is destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    public final void initViews() {

        countButton = findViewById(ViewIds.count_btn);
        codeInput = findViewById(ViewIds.input_code);
        backImage = findViewById(ViewIds.back_iv);
        showCodeNum = findViewById(ViewIds.show_code_num);
    }

    /**
     * The length check only rejects codes under six characters, so longer input still goes to
     * login. When loginProcess is null, the method returns without calling login and shows no
     * message.
     */
    public final void submitCode(String code) {
        AccountRecord accountRecord = AccountDbHelper.queryAccount(this);
        if (code.length() < 6) {
            EnvChecker.show(GetCodeActivity.this, getString(CoroutineBuilders.error_code), Toast.LENGTH_SHORT);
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

                    // The record from the callback is saved first, so the queryAccount call below
                    // reads the newly stored account.
                    if (accountRecord != null) {
                        accountRecord.save(GetCodeActivity.this, true);
                    }

                    AccountRecord currentAccount = AccountDbHelper.queryAccount(GetCodeActivity.this);
                    // The listener gets state 1 only when a stored account with a non-empty token
                    // exists and a listener is registered.
                    if (currentAccount != null && !TextUtils.isEmpty(currentAccount.token) && AccountPrefs.getListener() != null) {
                        AccountPrefs.getListener().onState(1);
                    }
                    if (currentAccount != null && TextUtils.isEmpty(currentAccount.token)) {
                        String token = currentAccount.token;
                    }
                    EnvChecker.show(GetCodeActivity.this, getString(CoroutineBuilders.verify_success), Toast.LENGTH_SHORT);
                    finish();
                }

                @Override
                public void onLoginFailed(int i, String s) {
                    // Every failure shows the same code_error message, whatever code and text the
                    // callback passes in.
                    EnvChecker.show(GetCodeActivity.this, getString(CoroutineBuilders.code_error), Toast.LENGTH_SHORT);
                }
            });
        }
    }

    //"重新获取验证码"的倒数计时
    public class ResendCountDownTimer extends CountDownTimer {

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // The division keeps whole seconds. For example, 58400 ms left shows get_again
            // followed by "58s".
            countButton.setText(getString(CoroutineBuilders.get_again) + l / 1000 + "s");
        }

        /**
         * Runs only if the full minute passes without cancel, that is, without six characters
         * being typed or the screen being destroyed.
         */
        @Override
        public void onFinish() {
            //倒计时结束之后将获取验证码的背景还原
            countButton.setBackgroundResource(ConnectivityChecker.get_code_normal);
            countButton.setText(CoroutineBuilders.get_code);
        }
    }

    public final void setBackListener() {
        // This finishes the current screen, then starts a new PhoneLoginActivity, so the user goes
        // back to the phone-entry step and does not return to any earlier instance.
        backImage.setOnClickListener(view -> {
            GetCodeActivity.this.finish();
            startActivity(new Intent(GetCodeActivity.this, PhoneLoginActivity.class));
        });
    }
}
