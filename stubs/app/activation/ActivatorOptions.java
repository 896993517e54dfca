/* Stand-in for the activation SDK's options, which are not here: the stored activation, the request body (the app's package and version) and where the activation server is. */
package app.activation;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivatorOptions {
    public final ActivationSettings settings;
    public final String body;
    private final EnvChecker envChecker;

    public ActivatorOptions(Context context) {
        settings = new ActivationSettings(context);
        envChecker = new EnvChecker();
        JSONObject request = new JSONObject();
        try {
            request.put("package", context.getPackageName());
            request.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (JSONException | android.content.pm.PackageManager.NameNotFoundException e) {
            ActivationLog.log("request body", e);
        }
        body = request.toString();
    }

    public EnvChecker getEnvChecker() {
        return envChecker;
    }
}
