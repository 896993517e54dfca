/*
 * Routes URLs caught from a WebView to other apps or to a plain-text share. shouldOverrideUrl
 * tries the handlers in a fixed order and stops at the first one that returns true. Most handlers
 * first check through PackageInfoCache that a target package is installed. They then pull one
 * query argument out of the URL, URL-decode it and hand it as text to startViewIntent, which aims
 * the intent at that package. When any handler claims the URL, the WebView's load is stopped.
 */
package app.web.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import app.camera.home.StringLookup;

import app.device.util.PackageInfoCache;

import app.web.file.ShareUtils;

public class AccountPrefs {
    /**
     * Calls openFromUrl with its own fixed marker, argument prefix and target package, all taken
     * from StringLookup.
     */
    public static boolean tryOpenFirst(Context context, String url){
        return openFromUrl(context, url, StringLookup.lookupString(""), StringLookup.lookupString(""), StringLookup.lookupString(""));
    }

    /**
     * The intent gets one MIME type and the stream extra when stream is non-null, and another type
     * otherwise. Subject and body are added only when they are non-empty.
     */
    public static void startViewIntent(Context context, final String body, final String subject, final Uri stream, final String packageName){
        Intent intent = new Intent(StringLookup.lookupString(""));
        if(stream != null) {
            intent.setType(StringLookup.lookupString(""));
            intent.putExtra(StringLookup.lookupString(""), stream);
        }else{
            intent.setType(StringLookup.lookupString(""));
        }
        intent.setPackage(packageName);

        if(!TextUtils.isEmpty(subject)) {
            intent.putExtra(StringLookup.lookupString(""), subject);
        }
        if(!TextUtils.isEmpty(body)) {
            intent.putExtra(StringLookup.lookupString(""), body);
            // When a stream is attached, the body is also put under two more keys.
            if(stream != null) {
                intent.putExtra(StringLookup.lookupString(""), body);
                intent.putExtra(StringLookup.lookupString(""), body);
            }
        }
        // NEW_TASK is needed because context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Launch failures, such as no matching activity, are swallowed, so callers never learn
        // whether anything opened.
        try {
            context.startActivity(intent);
        }catch (Exception e){
        }
    }

    /**
     * Returns false for any url without the looked-up prefix, and also when the decode charset is
     * unsupported. A null url throws NullPointerException.
     */
    public static boolean tryShareText(Context context, String url){
        if(url.startsWith(StringLookup.lookupString(""))){
            url = url.substring(StringLookup.lookupString("").length());
            try {
                url = URLDecoder.decode(url, StringLookup.lookupString(""));
                // The decoded remainder after the prefix is what gets shared.
                ShareUtils.shareText(context, url);
                return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean shouldOverrideUrl(Context context, WebView webView, String url){
        boolean result = true;
        // Because || short-circuits, order decides the winner: a URL matching several handlers
        // goes only to the earliest, and later handlers never run.
        if(tryOpenAny(context, url) ||
                tryOpenPrefixed(context, url) ||
                tryOpenSecond(context, url) ||
                tryOpenFirst(context, url) ||
                tryShareText(context, url)
        ){
        }else{
            result = false;
        }

        // The WebView may be null; the decision is still returned.
        if(result && webView != null) {
            webView.stopLoading();
        }
        return result;
    }

    public static boolean checkInstalled(Context context, String packageName){
        return PackageInfoCache.isPackageInstalled(context, packageName);
    }


    @SuppressLint("LongLogTag")
    public static boolean openFromUrl(Context context, String url, String marker, String prefix, String packageName){
        if(!checkInstalled(context, packageName))
            return false;
        try {
            if (url.contains(marker)) {
                // The URL must split into exactly two parts on this separator. A URL where the
                // separator appears twice gives three parts and is rejected.
                String[] parts = url.split(StringLookup.lookupString(""));
                if (parts.length != 2)
                    return false;
                String args[] = parts[1].split(StringLookup.lookupString(""));
                for(int i=0; i < args.length; i++) {
                    // The first non-empty argument that starts with prefix wins, and the others
                    // are ignored.
                    if (!TextUtils.isEmpty(args[i]) && args[i].startsWith(prefix)) {
                        // The first two characters are dropped whatever the length of prefix.
                        String siteToSearch = args[i].substring(2);
                        try {
                            // If decoding fails, the undecoded text is sent as is.
                            siteToSearch = URLDecoder.decode(siteToSearch, StringLookup.lookupString(""));
                        } catch (Exception e) {
                        }
                        startViewIntent(context, siteToSearch, "", null, packageName);
                        return true;
                    }
                }
            }
        }catch (Exception e){
        }
        return false;
    }

    public static boolean tryOpenSecond(Context context, String url){
        // Same scheme as tryOpenFirst, with a different marker, prefix and package triple.
        return openFromUrl(context, url, StringLookup.lookupString(""), StringLookup.lookupString(""), StringLookup.lookupString(""));
    }


    @SuppressLint("LongLogTag")
    public static boolean tryOpenPrefixed(Context context, String url){
        if(url.startsWith(StringLookup.lookupString(""))){
            if(!checkInstalled(context, StringLookup.lookupString("")))
                return false;
            try {
                startViewIntent(context, URLDecoder.decode(url.substring(21), StringLookup.lookupString("")), "", null, StringLookup.lookupString(""));
                return true;
            }catch (Exception e){
                return false;
            }
        }
        return false;
    }

    public static boolean tryOpenAny(Context context, String url){
        // Tries three marker, prefix and package triples in order and stops at the first one that
        // opens something.
        boolean found = false;
        if(openFromUrl(context, url, StringLookup.lookupString(""), StringLookup.lookupString(""), StringLookup.lookupString(""))){
            found = true;
        }else if(openFromUrl(context, url, StringLookup.lookupString(""), StringLookup.lookupString(""), StringLookup.lookupString(""))){
            found = true;
        }else if(openFromUrl(context, url, StringLookup.lookupString(""), StringLookup.lookupString(""), StringLookup.lookupString(""))){
            found = true;
        }
        return found;
    }
}
