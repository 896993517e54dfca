/*
 * Hosts one AppContext fragment, configures it from the launching intent's extras and relays its
 * callbacks back to the activity. onCreate first calls readExtras to copy the title, subtitle,
 * header, mode, back and image values into fields. It builds the fragment only when none exists
 * yet, picking its class by lottieMode, then pushes the fields into it and places it in the
 * container with a fragment transaction. Submitting logs an event and finishes, while cancelling
 * returns a result intent and finishes. Back presses go to the fragment instead of closing the
 * activity.
 */
package zalnoTix;

import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashMap;

import com.gyf.immersionbar.ImmersionBar;
import app.ui.base.BaseActivity;
import app.ui.lottie.AppContext;
import app.ui.lottie.DrawResultFragment;
import app.ui.lottie.LottieHorizontalFragment;
import app.camera.home.StringLookup;
import app.core.stats.event.EventReporter;

import app.broadcast.ConfigFacade;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class HostActivity
extends BaseActivity {
    /**
     * One-argument Kotlin callback given to the fragment as its submit handler; invoke casts the
     * argument to String, so the fragment must pass a String or null, and always returns Unit.
     */
    public final class SubmitLambda
    extends Lambda implements Function1 {
        SubmitLambda()
        {
            super(1);
        }

        public Object invoke(Object obj)
        {
            submit((String)obj);
            return Unit.INSTANCE;
        }

        public final void submit(String s)
        {
            // resultType is chosen by the activity's lottieMode, read through the static accessor
            // on the outer instance.
            String resultType = StringLookup.lookupString(HostActivity.isLottieMode(HostActivity.this) ? "" : "");
            String s1 = HostActivity.this.getTitleText();
            String s2 = HostActivity.this.getSubtitleText();
            String s3 = ConfigFacade.impl.getString(StringLookup.lookupString(""), StringLookup.lookupString(""));
            // 30094 is the default-argument mask for the omitted parameters
            EventReporter.logEvent(StringLookup.lookupString(""), null, null, null, s1, resultType, s, null, null, s3, null, s2, null, null, null, null, null, 30094, null);
            // No setResult happens here, so the submitted value s reaches only the logged event,
            // not the caller.
            HostActivity.this.finish();
        }
    }

    /**
     * Zero-argument callback given to the fragment as its cancel handler.
     */
    public final class CancelLambda
    extends Lambda implements Function0
    {
        CancelLambda()
        {
            super(0);
        }

        public Object invoke()
        {
            confirm();
            return Unit.INSTANCE;
        }

        public final void confirm()
        {
            Intent intent = new Intent();
            intent.putExtra(StringLookup.lookupString(""), true);
            // -1 is Activity.RESULT_OK, so the caller sees a successful result carrying the
            // boolean extra rather than a cancellation.
            HostActivity.this.setResult(-1, intent);
            HostActivity.this.finish();
        }
    }

    /**
     * Set once in onCreate; when it is already non-null, onCreate skips construction and callback
     * wiring and only refreshes texts and the header flag.
     */
    public AppContext appContext;
    public boolean lottieMode;
    public boolean showBack;
    public String subtitleText;
    public String titleText;
    public boolean showHeader;
    public String imageUrl;
    /**
     * Each field falls back to null for strings and false for booleans when there is no intent or
     * the extra is absent; this must run before onCreate configures the fragment.
     */
    public final void readExtras()
    {
        Intent intent = getIntent();
        if(intent == null)
            titleText = null;
        else
            titleText = intent.getStringExtra(StringLookup.lookupString(""));
        Intent intent1 = getIntent();
        if(intent1 == null)
            subtitleText = null;
        else
            subtitleText = intent1.getStringExtra(StringLookup.lookupString(""));
        Intent intent2 = getIntent();
        if(intent2 == null)
            showHeader = false;
        else
            showHeader = intent2.getBooleanExtra(StringLookup.lookupString(""), false);
        Intent intent3 = getIntent();
        if(intent3 == null)
            lottieMode = false;
        else
            lottieMode = intent3.getBooleanExtra(StringLookup.lookupString(""), false);
        Intent intent4 = getIntent();
        if(intent4 == null)
            showBack = false;
        else
            showBack = intent4.getBooleanExtra(StringLookup.lookupString(""), false);
        Intent intent5 = getIntent();
        if(intent5 == null)
            imageUrl = null;
        else
            imageUrl = intent5.getStringExtra(StringLookup.lookupString(""));
    }

    public final String getTitleText()
    {
        return titleText;
    }

    public final String getSubtitleText()
    {
        return subtitleText;
    }

    // Static accessor used by the submit callback
    public static final boolean isLottieMode(HostActivity activity)
    {
        return activity.lottieMode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // This request code closes the host whenever the launched screen returns, whatever its
        // resultCode.
        if(5001 == requestCode)
            finish();
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so with no fragment the back press does nothing.
        AppContext c1 = appContext;
        if(c1 != null)
            c1.handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        readExtras();
        if(appContext == null)
        {
            // lottieMode true selects DrawResultFragment, otherwise LottieHorizontalFragment; both
            // are used only through AppContext.
            if(lottieMode)
                appContext = new DrawResultFragment();
            else
                appContext = new LottieHorizontalFragment();
            if(appContext != null)
                appContext.setImageUrl(imageUrl);
            if(appContext != null)
                appContext.setLottieMode(lottieMode);
            if(appContext != null)
                appContext.setShowBack(showBack);
            if(appContext != null)
                appContext.setOnSubmit(new SubmitLambda());
            if(appContext != null)
                appContext.setOnCancel(new CancelLambda());
        }
        // Texts and the header flag are applied on every onCreate, including to a fragment that
        // already existed.
        AppContext c1 = appContext;
        if(c1 != null)
        {
            c1.setTitleText(getTitleText());
            c1.setSubtitleText(getSubtitleText());
            c1.setShowHeader(showHeader);
            // The tag is HostActivity's simple class name; commitAllowingStateLoss lets the
            // replace go through even after state is saved, at the risk of the change being lost
            // on restore.
            getSupportFragmentManager().beginTransaction().replace(2131362298, c1, Reflection.getOrCreateKotlinClass(HostActivity.class).getSimpleName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void setupStatusBar()
    {
        ImmersionBar h = ImmersionBar.with(this);
        // Keeps status bar icons light; nothing is applied until init is called.
        h.statusBarDarkFont(false);
        h.init();
    }

    @Override
    public int getLayoutId()
    {
        return 2131558461;
    }

    public HostActivity()
    {
        new LinkedHashMap<>();
    }
}
