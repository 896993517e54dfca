/*
 * Shows a non-cancelable reward prompt whose buttons (unlock VIP, watch ad, share, continue) and
 * left-uses text come from a RewardDialogConfig set before show(). refreshViews lays out the views
 * from that config, records which buttons ended up visible in buttonStatus, logs a show event and
 * wires the click and dismiss listeners. Each click is logged through reportClick with that same
 * status before the matching callback runs. While a countdown window measured from the server time
 * is still open, the ad and share buttons are replaced by countdown labels. updateCountdown
 * refreshes those labels through a main-thread Handler until the window ends or the dialog is
 * dismissed.
 */
package app.launch.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import app.wallpaper.ads.FreeUseConfig;
import app.wallpaper.ads.RewardedAdHelper;
import app.camera.home.StringLookup;
import app.camera.home.ResourceIds;
import app.ai.model.RewardDialogConfig;
import app.camera.stats.event.BaseCollector;
import app.camera.ui.base.BaseDialog;
import app.camera.util.ApiException;
import app.util3.ClickGuard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class RewardDialog extends BaseDialog {
    /**
     * Visible-button summary rebuilt on every refreshViews and reused by reportClick, so clicks
     * log the layout from the last refresh.
     */
    public final StringBuilder buttonStatus;
    public RewardDialogConfig config;
    /**
     * Copied from config in refreshViews; values of 1 or more show the count row, while 0 or less
     * show the no-left-times text.
     */
    public int leftTimes;
    /**
     * Set true by refreshViews when a countdown frame is visible; nothing in this class sets it
     * back to false.
     */
    public boolean hasCountdown;
    /**
     * Server time read when the ad or share button is laid out; the countdown window runs from
     * here for config.getCountdownTime() ms, checked against the device clock.
     */
    public long countdownStartTime;
    public String message;

    /**
     * Message what code that tags countdown ticks, so removeMessages clears only those.
     */
    public final int countdownMessage;

    /**
     * Created lazily by startCountdown and set to null by stopCountdown.
     */
    public Handler countdownHandler;
    public Function0<Unit> onDismiss;
    public Function0<Unit> onShare;
    public Function0<Unit> onUnlockVip;
    public Function0<Unit> onAdClick;
    public Function0<Unit> onContinue;

    public int getLeftTimes() { return leftTimes; }
    public void setLeftTimes(int n) { this.leftTimes = n; }

    public boolean getHasCountdown() { return hasCountdown; }
    public void setHasCountdown(boolean v) { this.hasCountdown = v; }

    public long getCountdownStartTime() { return countdownStartTime; }
    public void setCountdownStartTime(long time) { this.countdownStartTime = time; }

    public StringBuilder getButtonStatus() { return buttonStatus; }

    public String getMessage() { return message; }

    public void setConfig(RewardDialogConfig c) { this.config = c; }

    public void setOnAdClick(Function0<Unit> a) { this.onAdClick = a; }
    public void setOnDismiss(Function0<Unit> a) { this.onDismiss = a; }
    public void setOnShare(Function0<Unit> a) { this.onShare = a; }
    public void setOnUnlockVip(Function0<Unit> a) { this.onUnlockVip = a; }
    public void setOnContinue(Function0<Unit> a) { this.onContinue = a; }

    /**
     * Back and outside touches cannot close the dialog, so only its own buttons end it; the views
     * exist from here on but are filled only in refreshViews.
     */
    public RewardDialog(Context context, String message) {
        super(context);
        this.message = message;
        setContentView(2131558838);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.buttonStatus = new StringBuilder();
        this.countdownMessage = 1001;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    @Override
    public void show() {
        // Refreshing after super.show() means a config given through setConfig after construction
        // is the one laid out.
        super.show();
        refreshViews();
    }

    /**
     * Leaves the content untouched when config is null but still attaches the listeners at the
     * end. Title and description are set only when non-empty, so an empty value keeps the layout's
     * text. The same description goes into both the normal and the no-left-times label, and only
     * one of them is made visible.
     */
    public final void refreshViews() {
        RewardDialogConfig config = this.config;
        if (config != null) {
            this.buttonStatus.setLength(0);
            if (config.getTitle().length() > 0) {
                TextView tvTitle = (TextView) findViewById(ResourceIds.tv_title);
                tvTitle.setText(config.getTitle());
            }
            if (config.getDes().length() > 0) {
                TextView tvDes = (TextView) findViewById(ResourceIds.tv_dialog_des);
                tvDes.setText(config.getDes());
                TextView tvNoLeft = (TextView) findViewById(ResourceIds.tv_no_left_times_des);
                tvNoLeft.setText(config.getDes());
            }

            setLeftTimes(config.getLeftTimes());

            // Example: leftTimes 3 shows the count row with "3" and the normal description;
            // leftTimes 0 hides both and shows the no-left-times label.
            if (this.leftTimes >= 1) {
                TextView tvLeftTimes = (TextView) findViewById(ResourceIds.tv_left_times);
                tvLeftTimes.setText(String.valueOf(this.leftTimes));
                LinearLayout llLayout = (LinearLayout) findViewById(ResourceIds.ll_layout_left_time_des);
                llLayout.setVisibility(View.VISIBLE);
                TextView tvNoLeft = (TextView) findViewById(ResourceIds.tv_no_left_times_des);
                tvNoLeft.setVisibility(View.GONE);
                TextView tvDes = (TextView) findViewById(ResourceIds.tv_dialog_des);
                tvDes.setVisibility(View.VISIBLE);
            } else {
                LinearLayout llLayout = (LinearLayout) findViewById(ResourceIds.ll_layout_left_time_des);
                llLayout.setVisibility(View.GONE);
                TextView tvNoLeft = (TextView) findViewById(ResourceIds.tv_no_left_times_des);
                tvNoLeft.setVisibility(View.VISIBLE);
                TextView tvDes = (TextView) findViewById(ResourceIds.tv_dialog_des);
                tvDes.setVisibility(View.GONE);
            }

            FrameLayout flVip = (FrameLayout) findViewById(ResourceIds.fl_unlock_vip);
            flVip.setVisibility(config.isVipButton() ? View.VISIBLE : View.GONE);

            // The countdown is open while now minus the server start time is under
            // getCountdownTime(). For example, a 30000 ms window with a start 10000 ms ago gives
            // 10000 < 30000, so the countdown frame replaces the ad button and the tick loop
            // starts.
            if (config.isAdButton()) {
                this.countdownStartTime = ApiException.instance.getServerTime();
                long now = System.currentTimeMillis();
                if (now - this.countdownStartTime < config.getCountdownTime()) {
                    FrameLayout flCountdownAd = (FrameLayout) findViewById(ResourceIds.fl_countdown_ad);
                    flCountdownAd.setVisibility(View.VISIBLE);
                    FrameLayout flAd = (FrameLayout) findViewById(ResourceIds.fl_ad);
                    flAd.setVisibility(View.GONE);
                    updateCountdown();
                } else {
                    FrameLayout flCountdownAd = (FrameLayout) findViewById(ResourceIds.fl_countdown_ad);
                    flCountdownAd.setVisibility(View.GONE);
                    FrameLayout flAd = (FrameLayout) findViewById(ResourceIds.fl_ad);
                    flAd.setVisibility(View.VISIBLE);
                }
                // Called every time the ad button is enabled, whether the countdown frame or the
                // button itself is showing.
                RewardedAdHelper.show$default(RewardedAdHelper.instance, FreeUseConfig.instance.getAmId(), FreeUseConfig.instance.getGmId(), null, null, 12, null);
            } else {
                FrameLayout flAd = (FrameLayout) findViewById(ResourceIds.fl_ad);
                flAd.setVisibility(View.GONE);
            }

            // Reads the server time again, so countdownStartTime holds the second read when both
            // buttons are enabled; updateCountdown may then run twice, but startCountdown keeps a
            // single pending tick.
            if (config.isShareButton()) {
                this.countdownStartTime = ApiException.instance.getServerTime();
                long now = System.currentTimeMillis();
                if (now - this.countdownStartTime < config.getCountdownTime()) {
                    FrameLayout flCountdownShare = (FrameLayout) findViewById(ResourceIds.fl_countdown_share);
                    flCountdownShare.setVisibility(View.VISIBLE);
                    FrameLayout flShare = (FrameLayout) findViewById(ResourceIds.fl_share);
                    flShare.setVisibility(View.GONE);
                    updateCountdown();
                } else {
                    FrameLayout flCountdownShare = (FrameLayout) findViewById(ResourceIds.fl_countdown_share);
                    flCountdownShare.setVisibility(View.GONE);
                    FrameLayout flShare = (FrameLayout) findViewById(ResourceIds.fl_share);
                    flShare.setVisibility(View.VISIBLE);
                }
            } else {
                FrameLayout flShare = (FrameLayout) findViewById(ResourceIds.fl_share);
                flShare.setVisibility(View.GONE);
            }

            FrameLayout flContinue = (FrameLayout) findViewById(ResourceIds.fl_continue);
            flContinue.setVisibility(config.isContinueButton() ? View.VISIBLE : View.GONE);

            // Build status string
            FrameLayout flUnlockVip = (FrameLayout) findViewById(ResourceIds.fl_unlock_vip);
            // Status is read back from visibility after layout, in the fixed order VIP, ad, share,
            // continue; the ad and share parts count either the real button or its countdown
            // frame.
            if (flUnlockVip.getVisibility() == View.VISIBLE) {
                this.buttonStatus.append(StringLookup.lookupString(""));
            }

            FrameLayout flAd = (FrameLayout) findViewById(ResourceIds.fl_ad);
            FrameLayout flCountdownAd = (FrameLayout) findViewById(ResourceIds.fl_countdown_ad);
            if ((flAd.getVisibility() == View.VISIBLE) || (flCountdownAd.getVisibility() == View.VISIBLE)) {
                this.buttonStatus.append(StringLookup.lookupString(""));
            }

            FrameLayout flShare = (FrameLayout) findViewById(ResourceIds.fl_share);
            FrameLayout flCountdownShare = (FrameLayout) findViewById(ResourceIds.fl_countdown_share);
            if ((flShare.getVisibility() == View.VISIBLE) || (flCountdownShare.getVisibility() == View.VISIBLE)) {
                this.buttonStatus.append(StringLookup.lookupString(""));
            }

            FrameLayout flContinue0 = (FrameLayout) findViewById(ResourceIds.fl_continue);
            if (flContinue0.getVisibility() == View.VISIBLE) {
                this.buttonStatus.append(StringLookup.lookupString(""));
            }

            // If the built text ends with the looked-up suffix, its last character is removed; the
            // length check keeps deleteCharAt off an empty builder.
            if (this.buttonStatus.length() > 0 && StringsKt.endsWith(this.buttonStatus, StringLookup.lookupString(""), false)) {
                this.buttonStatus.deleteCharAt(this.buttonStatus.length() - 1);
            }

            FrameLayout flCountdownAd2 = (FrameLayout) findViewById(ResourceIds.fl_countdown_ad);
            FrameLayout flCountdownShare2 = (FrameLayout) findViewById(ResourceIds.fl_countdown_share);
            if ((flCountdownAd2.getVisibility() == View.VISIBLE) || (flCountdownShare2.getVisibility() == View.VISIBLE)) {
                setHasCountdown(true);
            }

            // Log show
            String contentStatus = this.buttonStatus.toString();
            String leftTimesStr = String.valueOf(this.leftTimes);
            String hasCountdownStr = getHasCountdown() ? StringLookup.lookupString("") : "";
            // The show event carries the message given at construction, the button summary, the
            // left times and the countdown marker, which is an empty string when no countdown is
            // shown.
            BaseCollector.logShow(StringLookup.lookupString(""), this.message, hasCountdownStr, null, null, contentStatus, null, leftTimesStr, null, null, null, 1880, null);
        }

        // Listeners are set again on every refresh, replacing earlier ones. They hold the dialog
        // and read its callbacks at click time, so setters called after show still take effect.
        ImageView closeBtn = (ImageView) findViewById(ResourceIds.close_btn);
        closeBtn.setOnClickListener(new CloseClickListener(this));

        FrameLayout flContinue = (FrameLayout) findViewById(ResourceIds.fl_continue);
        flContinue.setOnClickListener(new ContinueClickListener(this));

        FrameLayout flUnlockVip = (FrameLayout) findViewById(ResourceIds.fl_unlock_vip);
        flUnlockVip.setOnClickListener(new UnlockVipClickListener(this));

        FrameLayout flShare = (FrameLayout) findViewById(ResourceIds.fl_share);
        flShare.setOnClickListener(new ShareClickListener(this));

        FrameLayout flAd = (FrameLayout) findViewById(ResourceIds.fl_ad);
        flAd.setOnClickListener(new AdClickListener(this));

        setOnDismissListener(new DismissListener(this));
    }

    // Lambda-like inner classes
    private static class CloseClickListener implements View.OnClickListener {
        private final RewardDialog divider;
        CloseClickListener(RewardDialog d) { divider = d; }
        /**
         * Logs the close click, then dismisses; the dismiss listener then runs onDismiss and stops
         * the countdown.
         */
        public void onClick(View v) {
            divider.reportClick(StringLookup.lookupString(""));
            divider.dismiss();
        }
    }

    private static class ContinueClickListener implements View.OnClickListener {
        private final RewardDialog divider;
        ContinueClickListener(RewardDialog d) { divider = d; }
        /**
         * Dismisses before invoking onContinue; a null callback just closes the dialog.
         */
        public void onClick(View v) {
            divider.reportClick(StringLookup.lookupString(""));
            divider.dismiss();
            Function0<Unit> cb = divider.onContinue;
            if (cb != null) cb.invoke();
        }
    }

    private static class UnlockVipClickListener implements View.OnClickListener {
        private final RewardDialog divider;
        UnlockVipClickListener(RewardDialog d) { divider = d; }
        /**
         * Like continue, it dismisses first and then invokes onUnlockVip if one is set.
         */
        public void onClick(View v) {
            divider.reportClick(StringLookup.lookupString(""));
            divider.dismiss();
            Function0<Unit> cb = divider.onUnlockVip;
            if (cb != null) cb.invoke();
        }
    }

    private static class ShareClickListener implements View.OnClickListener {
        private final RewardDialog divider;
        ShareClickListener(RewardDialog d) { divider = d; }
        /**
         * Unlike close, continue and VIP, share leaves the dialog open after invoking onShare.
         */
        public void onClick(View v) {
            divider.reportClick(StringLookup.lookupString(""));
            Function0<Unit> cb = divider.onShare;
            if (cb != null) cb.invoke();
        }
    }

    private static class AdClickListener implements View.OnClickListener {
        private final RewardDialog divider;
        AdClickListener(RewardDialog d) { divider = d; }
        public void onClick(View v) {
            // Returns with no log and no callback when ClickGuard.canClick() is false; the dialog
            // stays open either way.
            if (!ClickGuard.canClick()) return;
            divider.reportClick(StringLookup.lookupString(""));
            Function0<Unit> cb = divider.onAdClick;
            if (cb != null) cb.invoke();
        }
    }

    private static class DismissListener implements DialogInterface.OnDismissListener {
        private final RewardDialog divider;
        DismissListener(RewardDialog d) { divider = d; }
        /**
         * Runs for every way the dialog is dismissed, so the tick loop ends with the dialog.
         */
        public void onDismiss(DialogInterface dialog) {
            Function0<Unit> cb = divider.onDismiss;
            if (cb != null) cb.invoke();
            divider.stopCountdown();
        }
    }

    /**
     * Uses the state left by the last refreshViews, so a click logs the same summary, left times
     * and countdown marker as the show event, plus the clicked button's parameter.
     */
    public final void reportClick(String clickParam) {
        String contentStatus = this.buttonStatus.toString();
        String leftTimesStr = String.valueOf(this.leftTimes);
        String hasCountdownStr = this.hasCountdown ? StringLookup.lookupString("") : "";
        BaseCollector.logClick(StringLookup.lookupString(""), this.message, null, hasCountdownStr, null, null, contentStatus, null, null, null, leftTimesStr, null, null, null, null, clickParam, null, 97204, null);
    }

    /**
     * Each tick recomputes the remaining time from the device clock rather than counting down, so
     * late ticks do not drift. Once the window has closed, it swaps the countdown frames for the
     * enabled ad and share buttons and does not reschedule, which ends the loop.
     */
    public final void updateCountdown() {
        RewardDialogConfig config = this.config;
        if (config != null) {
            long now = System.currentTimeMillis();
            if (now - this.countdownStartTime < config.getCountdownTime()) {
                TextView tvCountdownAd = (TextView) findViewById(ResourceIds.tv_countdown_ad);
                if (tvCountdownAd != null) {
                    Context ctx = getContext();
                    String format = ctx == null ? null : ctx.getString(2131887089);
                    // Remaining time is start plus window minus now. For example, start 100000,
                    // window 60000 and now 115000 give 45000 ms, which is shown as 0 minutes and
                    // 45 seconds.
                    String timeStr = formatTime(config.getCountdownTime() + this.countdownStartTime - System.currentTimeMillis());
                    String formatted = String.format(format, timeStr);
                    tvCountdownAd.setText(formatted);
                }
                TextView tvCountdownShare = (TextView) findViewById(ResourceIds.tv_countdown_share);
                if (tvCountdownShare != null) {
                    Context ctx = getContext();
                    String format = ctx == null ? null : ctx.getString(2131887090);
                    String timeStr = formatTime(config.getCountdownTime() + this.countdownStartTime - System.currentTimeMillis());
                    String formatted = String.format(format, timeStr);
                    tvCountdownShare.setText(formatted);
                }
                startCountdown();
            } else {
                if (config.isAdButton()) {
                    FrameLayout flCountdownAd = (FrameLayout) findViewById(ResourceIds.fl_countdown_ad);
                    if (flCountdownAd != null) flCountdownAd.setVisibility(View.GONE);
                    FrameLayout flAd = (FrameLayout) findViewById(ResourceIds.fl_ad);
                    flAd.setVisibility(View.VISIBLE);
                }
                if (config.isShareButton()) {
                    FrameLayout flCountdownShare = (FrameLayout) findViewById(ResourceIds.fl_countdown_share);
                    if (flCountdownShare != null) flCountdownShare.setVisibility(View.GONE);
                    FrameLayout flShare = (FrameLayout) findViewById(ResourceIds.fl_share);
                    if (flShare != null) flShare.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Hours are dropped by the modulo: 3725000 ms is 3725 s, giving 62 % 60 = 2 minutes and 5
     * seconds. The result ends with a space.
     */
    public final String formatTime(long millis) {
        long totalMinutes = millis / 1000 / 60 % 60;
        long seconds = millis / 1000 % 60;
        DecimalFormat df = new DecimalFormat(StringLookup.lookupString(""));
        return df.format(totalMinutes) + ":" + df.format(seconds) + " ";
    }

    // Re-runs updateCountdown every 500 ms through the main-thread handler.
    public final void startCountdown() {
        // The handler is bound to the main looper so ticks run on the UI thread that owns the
        // views.
        if (this.countdownHandler == null) {
            this.countdownHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == countdownMessage) {
                        updateCountdown();
                    }
                }
            };
        }
        Handler h = this.countdownHandler;
        if (h != null) {
            // Removing any pending tick first keeps at most one queued, even when refreshViews
            // reaches updateCountdown for both ad and share.
            h.removeMessages(countdownMessage);
            h.sendEmptyMessageDelayed(countdownMessage, 500L);
        }
    }

    public final void stopCountdown() {
        Handler h = this.countdownHandler;
        // Setting the handler to null makes the next startCountdown create a fresh one.
        if (h != null) h.removeMessages(countdownMessage);
        this.countdownHandler = null;
    }
}
