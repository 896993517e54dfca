/*
 * Static helpers for a WebView host: recursive file deletion, opening a URL through an Intent with
 * an optional target package and a fallback, queueing downloads, wiping web icons, web storage and
 * cache folders, and replacing the user agent on one device type. clearCaches relies on
 * deleteRecursively, and startIntentWithFallback relies on startIntent. The launch and download
 * helpers report failure by returning false, and clearCaches swallows its exceptions rather than
 * passing them on.
 */
package app.web.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebStorage;

import java.io.File;
import java.util.Locale;

import app.cache.net.DownloadIndex;
import app.camera.home.StringLookup;

import app.device.util.PackageInfoCache;

public class WebUtils  {

    /**
     * Works depth-first, handling a directory's children before the directory itself; only
     * non-directories are deleted here. A null, empty or missing path returns at once.
     */
    public static void deleteRecursively( String path){
        if ( TextUtils.isEmpty(path) ) {
            return;
        }
        File file = new File(path);
        if ( !file.exists() ) {
            return;
        }
        File[] files = null;

        if ( file.isDirectory() ){
            files = file.listFiles();
            for( File f: files ){
                deleteRecursively(f.getAbsolutePath());
            }
        }
        if ( !file.isDirectory() ){
            file.delete();
        } else {
            int fileCount = file.listFiles().length;
        }
    }

    /**
     * Builds an Intent with a looked-up action and the URL as data, restricted to pkg when one is
     * given. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     * Any exception, such as no matching activity, yields false.
     */
    public static boolean startIntent(Context context, String url, String pkg ){
        try {
            Intent intent = new Intent( StringLookup.lookupString("") );
            intent.setData( Uri.parse(url) );
            if ( !TextUtils.isEmpty(pkg) ) {
                intent.setPackage(pkg);
            } if (!(context instanceof Activity)) {
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            }
            context.startActivity( intent );
            return true;
        } catch ( Exception e ){
            return false;
        }
    }
    /** Hands a page's download to the app's download manager; false when it cannot take it. */
    public static boolean startDownload(Context context, String url, String title) {
        // A null context or empty URL is refused before the download index is touched, and an
        // exception while enqueueing is also reported as false.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            DownloadIndex.getInstance(context).enqueue(new DownloadIndex.Request2(Uri.parse(url)).setTitle(title));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Each stage has its own try block, so a failure in one still lets the later stages run. The
     * cache directory's parent is kept so that a two-level subfolder under it, named by looked-up
     * strings, can also be removed.
     */
    public static void clearCaches(Context context ){
        File parent = null;
        try {
            WebIconDatabase.getInstance().removeAllIcons();
        } catch( Exception e1 ){

        }
        try {
            WebStorage.getInstance().deleteAllData();
        } catch( Exception e2 ) {
        }
        try {
            File path = context.getCacheDir();
            if ( path != null && path.exists() ) {
                parent = path.getParentFile();
                deleteRecursively(path.getAbsolutePath());
            }

            if(parent != null && parent.exists() ) {
                File p = new File(parent, StringLookup.lookupString(""));
                if ( p.exists() ) {
                    p = new File(p, StringLookup.lookupString(""));
                    if ( p.exists() ) {
                        deleteRecursively(p.getAbsolutePath());
                    }
                }
            }
        } catch ( Exception e3 ) {
        }
    }

    /**
     * The named package is tried first, and only if it is installed. If that launch fails or is
     * skipped, the call is retried with an empty package, which startIntent treats as no package,
     * so the system picks any handler.
     */
    public static boolean startIntentWithFallback(Context context, String url, String pkg ){
        boolean result = false;
        if ( PackageInfoCache.isPackageInstalled(context, pkg) ) {
            result = startIntent(context, url, pkg);
        }
        if ( !result ) {
            result = startIntent(context, url, "");
        }
        return result;
    }

    public static void fixUserAgent( WebSettings settings ){
        // Applies only on SDK level 15 (0x0f) when the model contains a looked-up string;
        // otherwise the settings are left untouched. The new agent places the OS release and the
        // default locale's language code between looked-up fragments.
        if ( Build.VERSION.SDK_INT != 0x0f || !Build.MODEL.contains(StringLookup.lookupString("")) ) {
            return;
        }
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        String version = Build.VERSION.RELEASE;
        String local = Locale.getDefault().getLanguage();
        String userAgent = StringLookup.lookupString("") + version + StringLookup.lookupString("") + local + StringLookup.lookupString("") + StringLookup.lookupString("");
        settings.setUserAgentString(userAgent);
    }

}
