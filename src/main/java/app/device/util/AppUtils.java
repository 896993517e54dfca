package app.device.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import java.io.File;

import app.config.base.AppSignature;

/// What the package manager says of this app or another, and opening a downloaded file.
public final class AppUtils {
    private static PackageInfo info(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = info(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = info(context, context.getPackageName());
        return info == null ? "" : info.versionName;
    }

    public static long getInstallTime(Context context) {
        return getFirstInstallTime(context, context.getPackageName());
    }

    public static long getFirstInstallTime(Context context, String packageName) {
        PackageInfo info = info(context, packageName);
        return info == null ? 0L : info.firstInstallTime;
    }

    public static String getSignature(Context context) {
        return AppSignature.getSignature(context);
    }

    /// A value of the app's manifest meta-data, or null when it has none under that name.
    public static String readMeta(Context context, String name) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /// Each signature as hex, separated by commas.
    public static String signaturesToString(Signature[] signatures) {
        StringBuilder text = new StringBuilder();
        for (Signature signature : signatures == null ? new Signature[0] : signatures) {
            text.append(text.length() == 0 ? "" : ",").append(signature.toCharsString());
        }
        return text.toString();
    }

    /// Shows the file (a path or a content address) in whatever app handles its type.
    public static boolean openFile(Context context, String path) {
        try {
            // Android 7 and later refuse a file address handed to another app
            Uri uri = path.startsWith("content:") ? Uri.parse(path)
                    : FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The package that installed {@code packageName}, or null when unknown. */
    public static String getInstallerName(Context context, String packageName) {
        try {
            return context.getPackageManager().getInstallerPackageName(packageName);
        } catch (Exception e) {
            return null;
        }
    }
}
