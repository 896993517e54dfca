/*
 * Builds a signature string for a request by joining looked-up separators with the app's version
 * code, first install time, each key and value in the UpdateChecker extras, a DeviceInfo hash of
 * the channel and content, and the session id when one is set.
 */
package network.http;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.camera.home.StringLookup;
import app.support.util.UpdateChecker;

import app.cache.page.AppContextHolder;
import app.user.model.BaseAdapter;
import app.device.util.AppUtils;
import app.device.util.PackageInfoCache;
import platform.device.core.util.DeviceInfo;

public class RequestSigner {

    public static String buildSignature(Context ctx, String content) {

        long versionCode = PackageInfoCache.getVersionCode(
                ctx, ctx.getPackageName());
        long firstInstallTime = AppUtils.getFirstInstallTime(ctx,
                ctx.getPackageName());

        StringBuilder sb = new StringBuilder();

        sb.append(StringLookup.lookupString(""));

        sb.append(versionCode);
        sb.append(StringLookup.lookupString(""));
        sb.append(firstInstallTime);

        Bundle data = UpdateChecker.getInstance().getExtras();

        // The extras are skipped entirely when the Bundle is null or empty.
        if (data != null && data.size() > 0) {
            for (String k : data.keySet()) {
                sb.append(StringLookup.lookupString(""));
                sb.append(k);
                sb.append(StringLookup.lookupString(""));
                // The value is appended via StringBuilder.append(Object), so a null value appears
                // as the text null.
                sb.append(data.get(k));
            }
        }

        sb.append(StringLookup.lookupString(""));
        sb.append(DeviceInfo.get().hash(ctx, null,
                AppContextHolder.getChannel(), content));
        // When the session id is null or empty, both it and its separator are left out.
        if (!TextUtils.isEmpty(BaseAdapter.wrap.getSessionId())) {
            sb.append(StringLookup.lookupString(""));
            sb.append(BaseAdapter.wrap.getSessionId());
        }
        sb.append(StringLookup.lookupString(""));

        return sb.toString();
    }

}
