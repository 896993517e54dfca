/*
 * Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update
 * server and download engine are not here. This is its client of the update server, with the
 * server's answer taken from the stand-in's own data file (update_offer.json beside this file):
 * an offer newer than the installed version is answered as one update task (code 0), an offer
 * no newer as "no update" (code 1), and no offer at all as no answer.
 */
package app.broadcast;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.ApiResult;
import app.net.api.data.ActionMessage;
import app.plugin.info.PluginInfo;

public final class BroadcastHelper {
    public static final String ACTION_STATE_CHANGED = "app.update.STATE_CHANGED";

    /** What the server offered in this process, by package. */
    private static final Map<String, PluginInfo> offers = new HashMap<>();

    private BroadcastHelper() {
    }

    public static synchronized List<BroadcastEntry> of(Context context) {
        List<BroadcastEntry> entries = new ArrayList<>();
        for (String packageName : offers.keySet()) {
            BroadcastEntry entry = new BroadcastEntry();
            entry.packageName = packageName;
            entries.add(entry);
        }
        return entries;
    }

    public static synchronized PluginInfo offerFor(String packageName) {
        return offers.get(packageName);
    }

    public static void queryEntries(Context context, BroadcastCallback callback) {
        String packageName = context.getPackageName();
        JSONObject offer = readOffer();
        if (offer == null) {
            callback.onResult(null);
            return;
        }
        long installed;
        try {
            installed = context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            installed = 0;
        }
        if (offer.optLong("versionCode") <= installed) {
            clearIfCurrent(context, packageName);
            callback.onResult(new ApiResult(1));
            return;
        }
        PluginInfo info = new PluginInfo(packageName);
        info.versionName = offer.optString("versionName");
        info.title = offer.optString("title");
        info.content = offer.optString("content");
        info.iconUrl = offer.optString("iconUrl");
        info.serviceName = offer.optString("bannerUrl");
        info.minSdk = offer.optInt("minSdk");
        info.storeUrl = "market://details?id=" + packageName;
        synchronized (BroadcastHelper.class) {
            offers.put(packageName, info);
        }
        callback.onResult(new ApiResult(0));
    }

    private static JSONObject readOffer() {
        try (InputStream in = BroadcastHelper.class.getResourceAsStream("update_offer.json")) {
            if (in == null) {
                return null;
            }
            return new JSONObject(new String(ActionMessage.readBytes(in), "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public static List<BroadcastEntry> loadEntries(Context context) {
        return of(context);
    }

    public static synchronized void clearIfCurrent(Context context, String packageName) {
        offers.remove(packageName);
    }

    public interface BroadcastCallback {
        void onResult(ApiResult result);
    }
}
