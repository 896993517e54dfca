package app.device.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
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

  /// A new version reads the device id again (still only once the user has agreed).
  public static void refresh(Context context) {
    cachedDeviceId = "";
    getDeviceId(context);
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
    if (AppContextHolder.isTest() && !AppContextHolder.isDebug()) {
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

    public static final String countryPrefix = StringLookup.decode("");
    // Keyed by the first three digits (mobile country code) of an operator code.
    public static final HashMap<String, String> countryByPrefix = new HashMap<>();
    static {
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
        countryByPrefix.put(StringLookup.decode(""), StringLookup.decode(""));
    }

    // A null value means the operator could not be read from the device.
    public static String simOperator = "";
    public static String networkOperator = "";

    public static String getSimOperator(final Context context) {
        return readSimOperator(context);
    }

    public static String getNetworkOperator(final Context context) {
        return readNetworkOperator(context);
    }

    public static String getCachedNetworkOperator() {
        return (networkOperator != null) && (!TextUtils.isEmpty(networkOperator)) ? networkOperator : "";
    }

    public static String getCachedSimOperator() {
        return (simOperator != null) && (!TextUtils.isEmpty(simOperator)) ? simOperator : "";
    }

    public static String getNetworkCountry(final Context context) {
        return lookupCountry(context, getCachedNetworkOperator());
    }

    public static String getSimCountry(final Context context) {
        return lookupCountry(context, getCachedSimOperator());
    }

    public static String getNetworkCountryCode(final Context context) {
        return lookupCountry(context, getNetworkOperator(context));
    }

    public static String getSimCountryCode(final Context context) {
        return lookupCountry(context, getSimOperator(context));
    }

    public static boolean isUnknownOperator(final String operator) {
        return operator == null || operator.equals("") || operator.toLowerCase(Locale.US).contains(StringLookup.decode(""));
    }

    public static boolean hasCountryPrefix(final Context context) {
        final String operator = readSimOperator(context);
        if (isUnknownOperator(operator)) {
            return false;
        }
        return operator.startsWith(countryPrefix);
    }

    public static boolean isSimStateOk(final Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringLookup.decode(""));
        boolean b = true;
        try {
            // 1 is TelephonyManager.SIM_STATE_ABSENT
            if (telephonyManager.getSimState() == 1) {
                b = false;
            }
            return b;
        }
        catch (IllegalStateException ex) {}
        catch (SecurityException ex) {}
        return true;
    }

    public static String lookupCountry(final Context context, String substring) {
        if (!TextUtils.isEmpty(substring) && substring.length() >= 3) {
            substring = substring.substring(0, 3);
            return countryByPrefix.get(substring);
        }
        return "";
    }

    public static String readNetworkOperator(final Context context) {
        if (networkOperator == null) {
            return "";
        }
        if (!TextUtils.isEmpty(networkOperator)) {
            return networkOperator;
        }
        loadOperators(context);
        return networkOperator;
    }

    public static String readSimOperator(final Context context) {
        if (simOperator == null) {
            return "";
        }
        if (!TextUtils.isEmpty(simOperator)) {
            return simOperator;
        }
        loadOperators(context);
        return simOperator;
    }

    public static void loadOperators(final Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager)ConnectivityChecker.getAppSystemService(context, StringLookup.decode(""));
        try {
            DeviceInfoHelper.simOperator = telephonyManager.getSimOperator();
            DeviceInfoHelper.networkOperator = telephonyManager.getNetworkOperator();
            if (TextUtils.isEmpty(DeviceInfoHelper.simOperator)) {
                DeviceInfoHelper.simOperator = null;
            }
            if (TextUtils.isEmpty(DeviceInfoHelper.networkOperator)) {
                DeviceInfoHelper.networkOperator = null;
                return;
            }
            DeviceInfoHelper.networkOperator.substring(0, 3);
        }
        catch (Exception ex) {}
    }
}
