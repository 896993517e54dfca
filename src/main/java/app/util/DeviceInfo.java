/*
 * Fills a JSON object with client, build and device fields. addParams pulls the stored client id,
 * channel, version code, model, locale, package name and time zone offset from helper classes. A
 * null client id, channel or locale is replaced with an empty string, so each of those keys is
 * always written. getLocaleString builds the text used for the locale field.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ai.app.CameraApp;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.page.AppContextHolder;
import app.contact.pinyin.PinyinUtil;
import app.device.util.PackageInfoCache;
import app.net.util.ClientIdStore;

public class DeviceInfo {
    public static void addParams(JSONObject params) throws JSONException {
        Context context = CameraApp.getGlobalContext();
        String packageName = context.getPackageName();
        String value;
        if (ClientIdStore.getStoredValue() != null) {
            value = ClientIdStore.getStoredValue();
        } else {
            value = "";
        }

        params.put("clientId", value);
        // pid and versionName are fixed strings written as they are, independent of the installed
        // package.
        params.put("pid", "35661");
        if (AppContextHolder.getChannel() != null) {
            value = AppContextHolder.getChannel();
        } else {
            value = "";
        }

        params.put("channelId", value);
        params.put("versionCode", PackageInfoCache.getVersionCode(context, packageName));
        params.put("versionName", "1.0.2.102.1005");
        params.put("model", Build.MODEL);
        Object localeCheck = getLocaleString();
        String locale;
        if (localeCheck != null) {
            locale = getLocaleString();
        } else {
            locale = "";
        }

        params.put("locale", locale);
        params.put("packageName", packageName);
        // getRawOffset gives the zone's standard offset from UTC in milliseconds, ignoring
        // daylight saving; a zone at UTC+8 yields 28800000.
        params.put("localZone", TimeZone.getDefault().getRawOffset());
    }

    /**
     * Joins language and country with an underscore, so language en and country US give en_US; an
     * empty country leaves just the language, as in fr.
     */
    public static String getLocaleString() {
        Locale locale = PinyinUtil.getLocale(CameraApp.getGlobalContext());
        String result = locale.getLanguage();
        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            StringBuilder builder = new StringBuilder();
            builder.append(result);
            builder.append("_");
            builder.append(country);
            result = builder.toString();
        }

        return result;
    }
}
