/*
 * Fills a crash report with app, package, device and timing details when handleCrash is called.
 * handleCrash puts values into the CrashInfo's ReportBuilder under keys from
 * StringLookup.lookupString. It also gathers a short summary in a StringBuilder that is logged at
 * the end, then calls addDeviceInfo, addVersionInfo and addTimingInfo in that order. The context
 * and BaseCollector given to the constructor are shared by all methods, and the collector supplies
 * channel, version and timestamp values. Most optional steps sit in their own try blocks that
 * swallow any Throwable, so a failure drops only that group of fields; the first few puts in
 * handleCrash are unguarded.
 */
package app.crash.core.res;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.TimeZone;

import app.crash.core.res.BaseCrashHandler;
import app.crash.core.res.CrashInfo;
import app.crash.core.ReportFormatter;
import app.system.core.crash.ContextInfo;
import device.state.LaunchStats;
import app.cache4.Prefs;
import device.util.FileUtils;
import app.camera.home.StringLookup;

public class AccountPrefs extends BaseCrashHandler {
    /**
     * Used by both the normal and the fallback stack-trace paths, so the report holds either the
     * formatted trace or the error raised while formatting it, never both.
     */
    public static final String STACK_KEY = StringLookup.lookupString("");

    public Context context;
    public BaseCollector collector;

    /**
     * getTimestamp must return a decimal number for addTimingInfo to compute its difference field;
     * any other text leaves that field at -2.
     */
    public interface BaseCollector {
        String getChannelId();

        String getAppId();

        String getTimestamp();

        String getAppVersion();
    }

    public AccountPrefs(Context context, BaseCollector collector) {
        this.context = context;
        this.collector = collector;
    }

    /**
     * Any Throwable here silently drops the remaining device fields; only the manufacturer goes
     * through String.valueOf, so a null there becomes the text "null".
     */
    public final void addDeviceInfo(CrashInfo cInfo) {
        try {
            CrashInfo.ReportBuilder reportBuilder = cInfo.getReportBuilder();

            String androidVersion = String.valueOf(Build.VERSION.SDK_INT);
            String androidModel = Build.MODEL;
            String androidAbi = Build.CPU_ABI;
            String androidMake = String.valueOf(Build.MANUFACTURER);

            reportBuilder.put(StringLookup.lookupString(""), androidVersion);
            reportBuilder.put(StringLookup.lookupString(""), androidModel);
            reportBuilder.put(StringLookup.lookupString(""), androidMake);
            reportBuilder.put(StringLookup.lookupString(""), androidAbi);
        } catch (Throwable th) {
        }
    }

    @Override
    public void handleCrash(CrashInfo cInfo, Thread thread, Throwable ex) {
        CrashInfo.ReportBuilder reportBuilder = cInfo.getReportBuilder();
        // Holds only the subset of values that is written to the log at the end, not to the
        // report; 400 is just the starting capacity.
        StringBuilder sBuilder = new StringBuilder(400);

        String appPackage = context.getPackageName();

        reportBuilder.put(StringLookup.lookupString(""), appPackage);
        String channelId = ReportFormatter.collectorInfo(collector);
        reportBuilder.put(StringLookup.lookupString(""), channelId);
        reportBuilder.put(StringLookup.lookupString(""), context.getApplicationInfo().dataDir);
        reportBuilder.put(StringLookup.lookupString(""), TimeZone.getDefault().getDisplayName());

        String memInfo = FileUtils.getSystemInfo();
        reportBuilder.put(StringLookup.lookupString(""), memInfo);

        reportBuilder.put(StringLookup.lookupString(""), StringLookup.lookupString(""));
        // Joins a string pref, a separator and an int pref whose default is -1, so a missing int
        // pref makes the value end in "-1" and a null string pref begins it with "null".
        String standardKey = Prefs.getStringValue(context, StringLookup.lookupString("")) +
                                    StringLookup.lookupString("") + Prefs.getIntValue(context, StringLookup.lookupString(""), -1);
        reportBuilder.put(StringLookup.lookupString(""), standardKey);

        reportBuilder.put(StringLookup.lookupString(""), FileUtils.getSystemInfo());
        sBuilder.append(StringLookup.lookupString("") + FileUtils.getSystemInfo());
        int sessionCount = Prefs.getSessionCount(context);
        reportBuilder.put(StringLookup.lookupString(""), String.valueOf(sessionCount));
        // Kept in its own try so a failure in ContextInfo.describe omits only this field.
        try {
            String contextInfo = ContextInfo.describe(context);
            reportBuilder.put(StringLookup.lookupString(""), contextInfo);
        } catch (Throwable th) {
        }
        try {
            final StringWriter wr = new StringWriter();
            final PrintWriter pr = new PrintWriter(wr);
            ex.printStackTrace(pr);
            // Throwable.printStackTrace already prints each cause as a "Caused by" section, so for
            // an exception with one cause the text is the full main trace followed by the cause's
            // full trace again.
            for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {
                cause.printStackTrace(pr);
            }
            final String stackError = wr.toString();
            pr.close();
            reportBuilder.put(STACK_KEY, stackError);
        } catch (Throwable th) {
            final StringWriter wr = new StringWriter();
            final PrintWriter pr = new PrintWriter(wr);
            th.printStackTrace(pr);
            reportBuilder.put(STACK_KEY, StringLookup.lookupString("")+ wr.toString());
            pr.close();
        }
        long spaceMain = FileUtils.getFreeSpace(context);
        reportBuilder.put(StringLookup.lookupString(""), String.valueOf(spaceMain));
        String channelDetails = ReportFormatter.collectorDetails(collector);
        // The details are put into the report only when non-empty, but the summary line below
        // appends them regardless, printing "null" if absent.
        if (!TextUtils.isEmpty(channelDetails)) {
            reportBuilder.put(StringLookup.lookupString(""), channelDetails);
        }
        reportBuilder.put(StringLookup.lookupString(""), collector.getAppVersion());
        sBuilder.append(StringLookup.lookupString("") + channelDetails);
        sBuilder.append(StringLookup.lookupString("") + collector.getAppVersion());

        // One catch covers the whole package block, so a missing package or any failure skips
        // every later package field here while the three add methods below still run.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(appPackage, PackageManager.GET_SIGNATURES);
            // PackageManager returns null when no installer is recorded, and that null is stored
            // as is.
            String installerPackage = packageManager.getInstallerPackageName(appPackage);
            reportBuilder.put(StringLookup.lookupString(""), installerPackage);

            if (packageInfo != null) {
                String versionCode = String.valueOf(packageInfo.versionCode);
                reportBuilder.put(StringLookup.lookupString(""), versionCode);
                sBuilder.append(StringLookup.lookupString("") + packageInfo.versionCode);
                // Masks the flags so only the FLAG_SYSTEM bit decides the result.
                boolean systemApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
                reportBuilder.put(StringLookup.lookupString(""), String.valueOf(systemApp));

                try {
                    // Kept in its own try so a signature failure still lets the issuer list and
                    // checksum fields be written.
                    String signatureId = FileUtils.signatureHash(FileUtils.extractSignatures(packageInfo.signatures));
                    reportBuilder.put(StringLookup.lookupString(""), signatureId);
                    sBuilder.append(StringLookup.lookupString("") + signatureId);
                } catch (Throwable th) {
                }

                try {
                    // issuerNames returns null on failure; String.valueOf turns that into "null"
                    // so URLEncoder always gets a non-null string.
                    String issList = issuerNames(packageInfo.signatures);
                    reportBuilder.put(StringLookup.lookupString(""), URLEncoder.encode(String.valueOf(issList),
                            StringLookup.lookupString("")));
                } catch (Throwable th) {
                }
                // An empty source path and an unreadable source file each store a fixed lookup
                // value in place of a checksum.
                if (TextUtils.isEmpty(packageInfo.applicationInfo.publicSourceDir)) {
                    reportBuilder.put(StringLookup.lookupString(""), StringLookup.lookupString(""));
                } else {
                    File sourceFile = new File(packageInfo.applicationInfo.publicSourceDir);
                    if (sourceFile.isFile() && sourceFile.canRead()) {
                        // publicSourceDir is the installed package file, so the checksum is
                        // computed over that file's contents.
                        long checksum = FileUtils.fileChecksum(sourceFile);
                        reportBuilder.put(StringLookup.lookupString(""), String.valueOf(checksum));
                    } else {
                        reportBuilder.put(StringLookup.lookupString(""),
                                StringLookup.lookupString(""));
                    }
                }
            }

        } catch (Throwable th) {
        }

        // These run after the package block whatever happened there, each guarding its own
        // failures.
        addDeviceInfo(cInfo);
        addVersionInfo(cInfo.getReportBuilder());
        addTimingInfo(cInfo);
        Log.e(StringLookup.lookupString(""), sBuilder.toString());
    }

    /**
     * Records the collector timestamp, launch stats and stored start time, then their difference:
     * act "500" with launchTime 200 gives 300, act "0" gives -1, and act "abc" keeps -2 because
     * parsing fails.
     */
    public final void addTimingInfo(CrashInfo cInfo) {
        try {
            CrashInfo.ReportBuilder reportBuilder = cInfo.getReportBuilder();

            String act = collector.getTimestamp();
            reportBuilder.put(StringLookup.lookupString(""), act);

            String launch = String.valueOf(LaunchStats.launchTime);
            reportBuilder.put(StringLookup.lookupString(""), launch);

            String state = String.valueOf(LaunchStats.launchState);
            reportBuilder.put(StringLookup.lookupString(""), state);

            // launchFlag only chooses which of two lookup strings is stored.
            String flag = String.valueOf(StringLookup.lookupString(LaunchStats.launchFlag ? "" : ""));
            reportBuilder.put(StringLookup.lookupString(""), flag);

            // Integer division by 1000, so 12345 becomes 12.
            String apt = String.valueOf(Prefs.getStartTime(context) / 1000L);
            reportBuilder.put(StringLookup.lookupString(""), apt);

            long dif = -2;
            try {
                long current = Long.parseLong(act);
                if (current > 1 && LaunchStats.launchTime > 1) {
                    dif = current - LaunchStats.launchTime;
                } else {
                    dif = -1;
                }
            } catch (NumberFormatException nfe) {
            }
            String diff = String.valueOf(dif);
            reportBuilder.put(StringLookup.lookupString(""), diff);
        } catch (Throwable th) {
        }
    }

    /**
     * Queries two packages by name and stores "versionName + separator + versionCode" for each;
     * the first query has its own try so its absence does not stop the second, while a failure in
     * the second ends the method silently.
     */
    public final void addVersionInfo(CrashInfo.ReportBuilder reportBuilder) {
        try {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pInfo = pm.getPackageInfo(StringLookup.lookupString(""), 0);
                String store = pInfo.versionName + StringLookup.lookupString("") + pInfo.versionCode;
                reportBuilder.put(StringLookup.lookupString(""), store);
            } catch (Throwable th) {
            }
            PackageInfo pInfo = pm.getPackageInfo(StringLookup.lookupString(""), 0);
            String main = pInfo.versionName + StringLookup.lookupString("") + pInfo.versionCode;
            reportBuilder.put(StringLookup.lookupString(""), main);
        } catch (Throwable th) {
        }
    }

    /**
     * Parses each signature as an X.509 certificate and appends its issuer name and a separator;
     * trim removes only leading and trailing whitespace, and any failure, including a null array,
     * returns null.
     */
    public final String issuerNames(Signature[] certChain) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance(StringLookup.lookupString(""));
            StringBuilder sb = new StringBuilder();
            for (Signature signature : certChain) {
                X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
                sb.append(cert.getIssuerDN()
                        .toString());
                sb.append(StringLookup.lookupString(""));
            }
            String returnable = sb.toString();

            returnable = returnable.trim();
            return returnable;
        } catch (Throwable th) {
            return null;
        }
    }
}
