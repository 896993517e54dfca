/*
 * A speech-recording FrameLayout: it inflates a layout with an overlay and two looping Lottie
 * animations, one for recording and one for cancelling. setupGesture gives four lambdas to a
 * ConnectivityChecker, which is also the touch area's touch listener. One lambda checks a click
 * guard and the permission, then starts the animation and the EnvChecker. Another swaps between
 * the record and cancel animations, and two reset the animations, the last one also stopping
 * speech. Results pass from the EnvChecker listener through a MutableLiveData, observed on the
 * hosting FragmentActivity, into onSpeechResult, which passes non-empty text to
 * speechResultCallback. Detaching the view stops speech, and hiding it resets the animations and
 * stops speech when a recording was playing.
 */
package zalnoTix;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;

import java.util.LinkedHashMap;

import app.ui.base.EnvChecker;
import app.util3.ClickGuard;
import app.util3.ToastUtils2;
import app.ui.widget.ConnectivityChecker;
import app.ui.wallpaper.R;
import app.permission.PermissionRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 语音识别浮层控件。
 */
public final class SpeechRecordView extends FrameLayout {

    public final View touchArea;
    /**
     * Set in setupGesture. It stays null when getContext() is null, and then the touch area's
     * listener is set to null.
     */
    public ConnectivityChecker recordGesture;
    public final View overlayView;
    public final LottieAnimationView recordAnimation;
    public final LottieAnimationView cancelAnimation;
    /**
     * Start and stop calls skip this while it is null. The constructor creates it only after
     * setupGesture, which is fine because the lambdas read it only when invoked.
     */
    public EnvChecker envChecker;
    /**
     * Receives each non-empty result, ending in an ideographic full stop. While it is null,
     * results are dropped, but the reset steps still run.
     */
    public Function1<? super String, Unit> speechResultCallback;

    public SpeechRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeechRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SpeechRecordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The layout is inflated without a parent and then added with addView(View). Its XML root
        // layout params are therefore replaced by FrameLayout's defaults, which are MATCH_PARENT
        // in both directions.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_speech_record, null, false);
        addView(rootView);
        this.touchArea = findViewById(R.id.speech_record_touch_area);
        this.overlayView = findViewById(R.id.speech_record_cancel_layout);
        overlayView.setOnClickListener(v -> hideOverlay());
        View closeView = findViewById(R.id.speech_record_close_iv);
        closeView.setOnClickListener(v -> hideOverlay());
        this.recordAnimation = findViewById(R.id.speech_record_iv);
        // An empty listener still makes the view clickable, so taps on the animation are consumed
        // and do not fall through to views behind it.
        recordAnimation.setOnClickListener((v) -> {} /* no-op */);
        // Both animations loop forever and restart from the first frame each cycle, until
        // resetAnimations cancels them.
        this.recordAnimation.setRepeatCount(ValueAnimator.INFINITE);
        this.recordAnimation.setRepeatMode(ValueAnimator.RESTART);
        this.recordAnimation.setImageAssetsFolder("lottie/recording/images");
        this.recordAnimation.setAnimation("lottie/recording/data.json");
        this.cancelAnimation = findViewById(R.id.speech_record_cancel_iv);
        this.cancelAnimation.setRepeatCount(ValueAnimator.INFINITE);
        this.cancelAnimation.setRepeatMode(ValueAnimator.RESTART);
        this.cancelAnimation.setImageAssetsFolder("lottie/recording_cancel/images");
        this.cancelAnimation.setAnimation("lottie/recording_cancel/data.json");
        setupGesture();
        this.envChecker = new EnvChecker(context);
        MutableLiveData<String> triggerLiveData = new MutableLiveData<>();
        // Only a FragmentActivity context gets an observer, and it is bound to that activity's
        // lifecycle. With any other context, values posted by the listener are never delivered.
        if (context instanceof FragmentActivity activity) {
            triggerLiveData.observe(activity, this::handleSpeechResult);
        }
        EnvChecker chineseSpeechUtils = this.envChecker;
        if (chineseSpeechUtils != null) {
            chineseSpeechUtils.setResultListener(new SpeechRecordView$1(triggerLiveData));
        }
        new LinkedHashMap<>();
    }

    private void handleSpeechResult(String resultText) {
        SpeechRecordView.this.onSpeechResult(resultText);
    }

    /**
     * Declares four local Lambda subclasses, each bound to this view, and passes them in a fixed
     * order to ConnectivityChecker: start, reset, cancel-state toggle and finish. If the context
     * is null, no checker is built.
     */
    public final void setupGesture() {
        Context context = getContext();
        if (context != null) {
            final class StartRecordAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    perform();
                    return Unit.INSTANCE;
                }

                public final void perform() {
                    // Returns at once when the guard refuses, so neither the animation nor
                    // recognition starts.
                    if (!ClickGuard.canClick()) return;
                    // When permission is missing, hasRecordPermission launches the request and
                    // returns false, so this touch records nothing.
                    if (SpeechRecordView.this.hasRecordPermission()) {
                        SpeechRecordView.this.startRecording();
                        SpeechRecordView.this.startListening();
                    }
                }

                public StartRecordAction() {
                    // The value passed to super matches the number of arguments invoke takes: 0
                    // here, 1 for the Function1.
                    super(0);
                }
            }
            final class ResetAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    perform();
                    return Unit.INSTANCE;
                }

                public final void perform() {
                    SpeechRecordView.this.resetAnimations();
                }

                public ResetAction() {
                    super(0);
                }
            }
            final class CancelStateBlock extends Lambda implements Function1 {
                @Override
                public Object invoke(Object show) {
                    applyVisibility((Boolean) show);
                    return Unit.INSTANCE;
                }

                /**
                 * true shows the cancel animation and hides the record one, and false does the
                 * opposite. startRecording plays both, so the newly shown one is already running.
                 */
                public final void applyVisibility(boolean show) {
                    if (show) {
                        SpeechRecordView.this.cancelAnimation.setVisibility(View.VISIBLE);
                        SpeechRecordView.this.recordAnimation.setVisibility(View.GONE);
                    } else {
                        SpeechRecordView.this.cancelAnimation.setVisibility(View.GONE);
                        SpeechRecordView.this.recordAnimation.setVisibility(View.VISIBLE);
                    }
                }

                public CancelStateBlock() {
                    super(1);
                }
            }
            final class FinishAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    perform();
                    return Unit.INSTANCE;
                }

                /**
                 * Unlike ResetAction, this also stops the EnvChecker.
                 */
                public final void perform() {
                    SpeechRecordView.this.resetAnimations();
                    SpeechRecordView.this.stopSpeech();
                }

                public FinishAction() {
                    super(0);
                }
            }
            recordGesture = new ConnectivityChecker(
                    context,
                    new StartRecordAction(),
                    new ResetAction(),
                    new CancelStateBlock(),
                    new FinishAction()
            );
        }
        // Registers the checker as the touch listener, so touches on the touch area go to it.
        touchArea.setOnTouchListener(recordGesture);
    }

    /**
     * 启动语音识别。
     */
    public final void startListening() {
        EnvChecker chineseSpeechUtils = envChecker;
        if (chineseSpeechUtils != null) {
            chineseSpeechUtils.start();
        }
    }

    /**
     * 显示提示蒙层。
     */
    public final boolean showOverlay() {
        if (overlayView.getVisibility() != View.VISIBLE) {
            overlayView.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * 关闭提示蒙层。
     */
    public final boolean hideOverlay() {
        if (overlayView.getVisibility() == View.VISIBLE) {
            overlayView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * 停止语音识别。
     */
    public final void stopSpeech() {
        EnvChecker chineseSpeechUtils = envChecker;
        if (chineseSpeechUtils != null) {
            chineseSpeechUtils.stop();
        }
    }

    /**
     * 判断录音权限是否就绪，未就绪时发起申请。
     */
    public final boolean hasRecordPermission() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        boolean granted = PermissionRequester.create(context).allGranted(new String[]{Manifest.permission.RECORD_AUDIO});
        if (granted) {
            return true;
        }
        PermissionActivity.start(context, 5, "");
        return false;
    }

    /**
     * 录音识别结果回调。
     */
    public final void onSpeechResult(String result) {
        // Appends the ideographic full stop only when the text lacks one. For example, "你好"
        // becomes "你好。", while "你好。" is passed on unchanged.
        if (result != null && result.length() > 0) {
            String lastChar = result.substring(result.length() - 1, result.length());
            if (!Intrinsics.areEqual(lastChar, "\u3002")) {
                result = Intrinsics.stringPlus(result, "\u3002");
            }
            Function1<? super String, Unit> callback = speechResultCallback;
            if (callback != null) callback.invoke(result);
        }
        // The reset steps run on every result; the too-short prompt only when no text was recognized.
        resetAnimations();
        Context context = getContext();
        if (context != null && (result == null || result.length() == 0)) {
            ToastUtils2.show(context, R.string.speech_record_too_short);
        }
        // The gesture's reset runs after every result, including empty and null ones.
        ConnectivityChecker gestureRecognizer = recordGesture;
        if (gestureRecognizer != null) {
            gestureRecognizer.reset();
        }
    }

    /**
     * 停止动画并隐藏两个状态。
     */
    public final void resetAnimations() {
        // cancelAnimation stops playback. Both views are then set to GONE, so neither state shows
        // until startRecording or the toggle makes one visible.
        recordAnimation.cancelAnimation();
        recordAnimation.setVisibility(View.GONE);
        cancelAnimation.setVisibility(View.GONE);
        recordAnimation.cancelAnimation();
        cancelAnimation.cancelAnimation();
    }

    /**
     * 开始播放录音动画。
     */
    public final void startRecording() {
        LottieAnimationView lottieAnimationView = recordAnimation;
        int visibility = lottieAnimationView.getVisibility();
        // Does nothing if recording is already visible and animating, so repeated start actions do
        // not restart playback. The cancel animation plays while hidden, ready for the toggle.
        if (visibility != View.VISIBLE || !lottieAnimationView.isAnimating()) {
            recordAnimation.setVisibility(View.VISIBLE);
            cancelAnimation.setVisibility(View.GONE);
            hideOverlay();
            recordAnimation.playAnimation();
            cancelAnimation.playAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops recognition when the view leaves the window, so it does not keep listening without
        // a view.
        stopSpeech();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Android also calls this when an ancestor's visibility changes. isAnimating is read
        // before resetAnimations because the reset cancels playback. A recording cut short this
        // way stops speech and shows the too-short message.
        if (visibility != View.VISIBLE) {
            LottieAnimationView lottieAnimationView = recordAnimation;
            boolean isAnimating = lottieAnimationView.isAnimating();
            resetAnimations();
            if (isAnimating) {
                resetAnimations();
                stopSpeech();
                Context context = getContext();
                if (context != null) {
                    ToastUtils2.show(context, R.string.speech_record_too_short);
                }
            }
        }
    }

    public final Function1<String, Unit> getSpeechResultCallback() {
        // An unchecked cast, since the setter accepts Function1<? super String>. Generics are erased,
        // so the cast never fails at runtime.
        return (Function1<String, Unit>) speechResultCallback;
    }

    public final void setSpeechResultCallback(Function1<? super String, Unit> block) {
        speechResultCallback = block;
    }
}
