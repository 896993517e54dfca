package app.device.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import app.cache.page.AppContextHolder;
import app.config.base.PrefsCache;
import app.camera.home.StringLookup;

public class DeviceInfoHelper {
  public static String cachedDeviceId = "";

  /**
   * 获取设备 Id
   */
  public static String getDeviceId(Context context) {
    if (DeviceChecks.isBlocked()) {
      return "";
    }
    if (TextUtils.isEmpty(cachedDeviceId)) {
      cachedDeviceId = DeviceChecks.readSavedId();
      if (TextUtils.isEmpty(cachedDeviceId)) {
        try {
          cachedDeviceId = Settings.Secure.getString(context.getContentResolver(),
              StringLookup.decoder(""));
        } catch (Exception e) {
          // ignore
        }
        if (!TextUtils.isEmpty(cachedDeviceId)) {
          DeviceChecks.storeValue(cachedDeviceId);
        }
        return cachedDeviceId;
      } else {
        return cachedDeviceId;
      }
    }
    return cachedDeviceId;
  }

  @Deprecated
  public static String getLegacyValue(Context context) {
    return null;
  }

  // 在文件前 99 行中查找同时含两处标记的行，返回第二处标记之后的内容
  public static String readFileValue() {
    BufferedReader data_in = null;
    try {
      data_in = new BufferedReader(
          new InputStreamReader(new FileInputStream(StringLookup.decoder(""))));
      String str;
      for (int i = 1; i < 100 && (str = data_in.readLine()) != null; i++) {
        String lowerValue = str.toLowerCase(Locale.US);
        String searchStart = StringLookup.decoder("");
        int pos1 = lowerValue.indexOf(searchStart);
        String searchEnd = StringLookup.decoder("");
        int pos2 = lowerValue.indexOf(searchEnd);
        if (pos1 > -1 && pos2 > 0) {
          String val = lowerValue.substring(pos2 + 1);
          if (!TextUtils.isEmpty(val)) {
            return val.trim();
          }
          return null;
        }
      }
    } catch (IOException ex) {
      // ignore
    } finally {
      if (data_in != null) {
        try {
          data_in.close();
        } catch (IOException e) {
          // ignore
        }
      }
    }
    return null;
  }

  public static String getGlEsVersion(Context ctx) {
    ActivityManager am = (ActivityManager) ctx
        .getSystemService(StringLookup.decoder(""));
    if (am != null) {
      ConfigurationInfo configurationInfo = am.getDeviceConfigurationInfo();
      if (configurationInfo != null) {
        return configurationInfo.getGlEsVersion();
      }
    }
    return "";
  }

  public static boolean isEligible() {
    if (AppContextHolder.isCheckEnabled() && !AppContextHolder.isDebug()) {
      return false;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (DeviceChecks.isRestricted()) {
        long id = PrefsCache.getLong(StringLookup.decoder(""), 0);
        return id > 0;
      } else {
        return true;
      }
    }
    return false;
  }
}
