/*
 * Runnable that POSTs a JSON body with an API key header and reports the outcome on the main
 * thread, through success or failure runnables posted to a shared main-looper Handler.
 */
package app.activation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import app.activation.callback.ResponseListener;

public class ApiPostTask implements Runnable {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public String url;
    public String apiKey;
    public String body;
    public final ResponseListener listener;
    public Context context;

    public ApiPostTask(String url, String apiKey, String body, ResponseListener listener, Context context) {
        this.url = url;
        this.apiKey = apiKey;
        this.body = body;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                // Failure code 0 means no network, and no request is attempted.
                handler.post(new FailureRunnable(this, 0));
                return;
            }

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("X-APIKEY", apiKey);
            HttpClient.getInstance().post(url, body.getBytes(), headers);
            // Success is posted once post returns; the response body is not read here.
            handler.post(new SuccessRunnable(this));
        } catch (Throwable t) {
            t.printStackTrace();
            // Any throwable, including one from a null body, becomes failure code 1.
            handler.post(new FailureRunnable(this, 1));
        }
    }
}
