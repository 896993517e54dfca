/*
 * Turns agreement and privacy texts into TextViews with two tappable phrases, each opening its
 * linked document. Both setup methods build the text and find each phrase with applySpan. They
 * then attach a ClickableSpan that styles the phrase and calls openLink, and enable
 * LinkMovementMethod so taps reach the spans. Depending on whether Fornax reports itself enabled,
 * openLink either hands the link to an external handler through an intent or opens it in
 * WebViewActivity.
 */
package app.ui.policy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import zalnoTix.WebViewActivity;

import org.corelab.fornax.Fornax;

import app.camera.home.StringLookup;
import app.cache.page.AppContextHolder;
import app.ui.lanrotra.analytics.EventLogger;
import app.util3.ToastUtils2;

import kotlin.text.StringsKt;

public final class PolicyLinks {
    public static final PolicyLinks instance = new PolicyLinks();

    /**
     * A type of 1 selects one format string and any other value selects the other; the app name
     * fills both placeholders. The type also chooses the last event argument logged on each tap.
     */
    public final void setupAgreementText(final Context context, TextView textView, final int type) {
        String appName = AppContextHolder.getAppName();

        String textToShow;
        if (type == 1) {
            textToShow = context.getString(2131887046, appName, appName);
        } else {
            textToShow = context.getString(2131887047, appName, appName);
        }

        // The link targets are looked up once here and captured by the click handlers below.
        final String userAgreement = StringLookup.lookupString("");
        final String privateAgreement = StringLookup.lookupString("");

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textToShow);

        final String title1 = context.getString(2131887048);
        final String title2 = context.getString(2131887045);

        // title2 is bound to userAgreement and title1 to privateAgreement; each title must occur
        // in textToShow for its span to be placed.
        applySpan(spannableStringBuilder, textToShow, title2, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The tap is logged before the link opens, so the event is recorded even if
                // opening fails.
                EventLogger.logEvent(
                    StringLookup.lookupString(""),
                    StringLookup.lookupString(""),
                    StringLookup.lookupString((type == 1) ? "" : ""));

                openLink(context, title2, userAgreement);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link paint, then overrides the color and adds underline and
                // bold.
                super.updateDrawState(ds);

                ds.setColor(ContextCompat.getColor(context, 2131100155));
                ds.setUnderlineText(true);
                ds.setFakeBoldText(true);
            }
        });

        applySpan(spannableStringBuilder, textToShow, title1, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventLogger.logEvent(
                    StringLookup.lookupString(""),
                    StringLookup.lookupString(""),
                    StringLookup.lookupString((type == 1) ? "" : ""));

                openLink(context, title1, privateAgreement);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                ds.setColor(ContextCompat.getColor(context, 2131100155));
                ds.setUnderlineText(true);
                ds.setFakeBoldText(true);
            }
        });

        textView.setText(spannableStringBuilder);
        // Without a link movement method the spans are drawn but receive no taps; the transparent
        // highlight hides the tap highlight.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
    }

    public final void setupPrivacyText(final Context context, TextView textView) {
        // If either argument is missing, the view is left untouched.
        if (context == null || textView == null) {
            return;
        }

        String textToShow = context.getString(2131886116);
        final String userAgreement = StringLookup.lookupString("");
        final String privateAgreement = StringLookup.lookupString("");

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textToShow);
        final String title1 = context.getString(2131887179);
        final String title2 = context.getString(2131886920);

        applySpan(spannableStringBuilder, textToShow, title2, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openLink(context, title2, userAgreement);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                // Unlike the agreement text, these links are drawn without underline and in a
                // different color, and no highlight color is set.
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
                ds.setColor(ContextCompat.getColor(context, 2131099738));
            }
        });

        applySpan(spannableStringBuilder, textToShow, title1, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openLink(context, title1, privateAgreement);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
                ds.setColor(ContextCompat.getColor(context, 2131099738));
            }
        });

        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void applySpan(SpannableStringBuilder spanBuilder, String textToShow, String title, ClickableSpan clickSpan) {
        // Finds the first case-sensitive occurrence of title, and the span covers exactly that
        // occurrence: "Terms" at index 10 covers 10 to 15. Later occurrences stay plain.
        int start = StringsKt.indexOf(textToShow, title, 0, false);
        spanBuilder.setSpan(clickSpan, start, start + title.length(), 33);
    }

    public static final void openLink(Context context, String title, String link) {
        // When Fornax is enabled, the link goes to an external handler and a start failure shows a
        // toast instead. Otherwise the in-app WebViewActivity receives the title, the link and a
        // false flag as extras.
        if (Fornax.INSTANCE.isEnabled()) {
            Intent intent = new Intent(StringLookup.lookupString(""), Uri.parse(link));
            intent.addFlags(268435456);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtils2.showToast(context, 2131886852);
            }
        } else {
            Intent webIntent = new Intent(context, WebViewActivity.class);
            webIntent.putExtra(StringLookup.lookupString(""), title);
            webIntent.putExtra(StringLookup.lookupString(""), link);
            webIntent.putExtra(StringLookup.lookupString(""), false);
            context.startActivity(webIntent);
        }
    }
}
