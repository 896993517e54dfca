/*
 * Stand-in for the activation SDK's start, which is not here: after the agreement it posts the
 * install's activation to the activation server and tells the app's broadcaster the outcome, then
 * runs the app's activation check at its interval until it completes. With no server on this
 * machine the post fails, and the check's verifier refuses.
 */
package app.activation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.activation.callback.ResponseListener;

public final class Activator {
    public static void start(Context context) {
        ActivatorOptions options = new ActivatorOptions(context);
        new Thread(new ApiPostTask(options.getEnvChecker().getBaseUrl(), "", options.body, new ResponseListener() {
            @Override
            public void onSuccess() {
                ActivationBroadcaster.getInstance().dispatch(true, null);
            }

            @Override
            public void onFailure(int code) {
                ActivationBroadcaster.getInstance().dispatch(false, null);
            }
        }, context)).start();
        ActivatorCheck check = new ActivatorCheck(options);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (check.isEnabled() && !check.completed) {
                    check.check();
                    handler.postDelayed(this, check.getInterval());
                }
            }
        });
    }
}
