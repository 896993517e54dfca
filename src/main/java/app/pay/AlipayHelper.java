package app.pay;

import android.app.Activity;

import bolts.Task;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.Unit;

public final class AlipayHelper {
    public static final AlipayHelper instance = new AlipayHelper();

    /**
     * Any exception while parsing or paying is swallowed and replaced by the
     * MapsKt.emptyMap() map, so the background task completes with a result instead of
     * failing.
     */
    public static final Map<String, String> payInternal(String params, Activity unityActivity) {
        try {
            Map<String, String> checkParams = OrderInfoParser.parseOrderInfo(params);
            // The boolean passed to payV2 is true only when the order's sign_type is exactly
            // "RSA2".
            return new PayTask(unityActivity).payV2(params, Intrinsics.areEqual(checkParams.get("sign_type"), "RSA2"));
        } catch (Exception e) {
            return MapsKt.emptyMap();
        }
    }

    public static final Unit handlePayResult(Function1<? super String, Unit> onError, Function0<Unit> onSuccess, Function0<Unit> onCancel, Task<Map<String, String>> task) {
        // An empty result reports one error and nothing else.
        if (task.getResult().isEmpty() && onError != null) {
            onError.invoke("返回数据为空");
            return Unit.INSTANCE;
        }
        CacheCleaner payResult = new CacheCleaner(task.getResult());
        String resultStatus = payResult.getResultStatus();
        // "9000" goes to onSuccess and "6001" to onCancel; every other status is passed to
        // onError. Returns null when the chosen callback is null.
        if (Intrinsics.areEqual(resultStatus, "9000")) {
            if (onSuccess == null) {
                return null;
            }
            onSuccess.invoke();
            return Unit.INSTANCE;
        } else if (Intrinsics.areEqual(resultStatus, "6001")) {
            if (onCancel == null) {
                return null;
            }
            onCancel.invoke();
            return Unit.INSTANCE;
        } else if (onError == null) {
            return null;
        } else {
            onError.invoke(payResult.getResultStatus());
            return Unit.INSTANCE;
        }
    }

    public final void pay(Activity unityActivity, String params, Function0<Unit> onSuccess, Function1<? super String, Unit> onError, Function0<Unit> onCancel) {
        // pay off the main thread, then report the result on the UI thread
        Task.callInBackground(() -> AlipayHelper.payInternal(params, unityActivity))
                .continueWith(task -> AlipayHelper.handlePayResult(onError, onSuccess, onCancel, task),
                        Task.UI_THREAD_EXECUTOR);
    }
}
