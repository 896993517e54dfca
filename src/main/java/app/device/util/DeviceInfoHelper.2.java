package app.device.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.camera.home.StringLookup;

import java.util.HashMap;
import java.util.Locale;

public class DeviceInfoHelper {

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
        final TelephonyManager telephonyManager = (TelephonyManager)ServiceHelper.getAppSystemService(context, StringLookup.decode(""));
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
