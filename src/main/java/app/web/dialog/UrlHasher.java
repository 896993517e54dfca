/*
 * Pulls hosts out of URLs and opens URLs that are not ordinary web pages in other apps. hostOf
 * cuts a url before its path and parses it with java.net.URI. When that yields no host, it falls
 * back to stripPrefix. openUrl picks an intent by the url's scheme prefix: mail URLs are parsed
 * with MailTo, intent URIs are parsed and opened as browsable, and some prefixes map straight to a
 * view-style intent. Unknown schemes go to openWithActivity. openWithActivity first asks
 * ACallHelper, then resolves the parsed intent. When nothing resolves, it falls back to a store
 * page for the intent's package.
 */
package app.web.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;

import java.net.URI;
import java.util.regex.Pattern;

import app.camera.home.StringLookup;

import app.cache.page.util.ACallHelper;

import app.web.R;

public class UrlHasher {
    public static final String PRIMARY_SCHEME = StringLookup.lookupString("");
    public static final String SECONDARY_SCHEME = StringLookup.lookupString("");
    /**
     * Compiled once at class initialisation. matches() requires the whole url to fit the pattern,
     * not just a part of it.
     */
    public static final Pattern BLOCKED_PATTERN = Pattern.compile(StringLookup.lookupString(""));

    static {
        StringLookup.lookupString("");
        StringLookup.lookupString("");
    }

    public static String hostOf(String url){
        // A null url gives an empty string. A non-null url always gives a non-null result, because
        // the fallback never returns null for non-null input.
        if(url == null)
            return "";
        int index = url.indexOf('/', 8);
        if (index != -1)
            url = url.substring(0, index);
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (Exception e) {
        }
        String host = null;
        if(uri != null){
            host = uri.getHost();
            if(host != null) {
                // A host with the looked-up leading label loses its first four characters.
                if (host.startsWith(StringLookup.lookupString(""))) {
                    host = host.substring(4);
                }
            }
        }
        // Parsing fails or gives no host for inputs such as a bare "a.com" without a scheme. In
        // that case the cut url is trimmed and de-prefixed instead.
        if(host == null)
            host = stripPrefix(url);
        return host;
    }

    public static String stripPrefix(String host){
        if(host == null)
            return null;
        int startIndex = 0;
        // Trimming happens before the prefix test, so leading spaces don't hide a prefix.
        String trimmed = host.trim();
        // Both prefixes are cut by the length of the first one
        if(trimmed.startsWith(StringLookup.lookupString(""))){
            startIndex = StringLookup.lookupString("").length();
        }else if(trimmed.startsWith(StringLookup.lookupString(""))){
            startIndex = StringLookup.lookupString("").length();
        }
        try {
            // If substring throws, the original untrimmed input is returned.
            host = trimmed.substring(startIndex);
        } catch (Exception e) {
        }
        return host;
    }

    public static boolean openUrl(Context context, String url){
        Intent intent;
        // The secondary branch is reached only for urls that start with both scheme strings. Any
        // other primary-scheme url goes to openWithActivity.
        if (url.startsWith(PRIMARY_SCHEME)) {
            if (!url.startsWith(SECONDARY_SCHEME)) {
                return openWithActivity(context, url);
            }
            // The secondary scheme is replaced by another looked-up prefix before parsing.
            intent = new Intent(StringLookup.lookupString(""), Uri.parse(StringLookup.lookupString("") + url.substring(SECONDARY_SCHEME.length())));
        } else if(url.startsWith(StringLookup.lookupString(""))){
            // The recipient goes in as a one-element array, and body, subject and cc are copied
            // from the parsed mailto.
            MailTo mt = MailTo.parse(url);
            intent = new Intent(StringLookup.lookupString(""));
            intent.putExtra(StringLookup.lookupString(""), new String[]{mt.getTo()});
            intent.putExtra(StringLookup.lookupString(""), mt.getBody());
            intent.putExtra(StringLookup.lookupString(""), mt.getSubject());
            intent.putExtra(StringLookup.lookupString(""), mt.getCc());
            intent.setType(StringLookup.lookupString(""));
        } else if(url.startsWith(StringLookup.lookupString(""))){
            Intent i = null;
            try {
                i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            }catch (Exception e){
                // A malformed intent URI returns false here without trying openWithActivity.
                return false;
            }
            if(i != null) {
                // Adding BROWSABLE and clearing the component and selector limits the launch to
                // activities that accept browsable implicit intents. A component named inside the
                // URI is not honoured.
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setComponent(null);
                i.setSelector(null);
                try {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(i);
                    return true;
                } catch (Exception e) {
                }
            }
            // Reached when the launch throws. openWithActivity parses the same url again.
            return openWithActivity(context, url);
        } else if(url.startsWith(StringLookup.lookupString("")) || url.startsWith(StringLookup.lookupString(""))){
            intent = new Intent(StringLookup.lookupString(""), Uri.parse(url));
        } else {
            return openWithActivity(context, url);
        }
        // These flags apply to every intent built in the branches above. EXCLUDE_FROM_RECENTS
        // keeps the launched task out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * The two fade animations are passed to ACallHelper.isAllowed. When it reports the url
     * supported and allowed, no intent is built.
     */
    public static boolean openWithActivity(Context context, String url) {
        boolean res = ACallHelper.isSupported(url) && ACallHelper.isAllowed(context, url, true, R.anim.tersearch_window_fade_in, R.anim.tersearch_window_fade_out);
        if (res) {
            return true;
        }

        Intent intent = null;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (Exception e){
            return false;
        }

        // The flag value 0 means any activity that resolves counts, not only default ones.
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            // No activity handles it: open the store page of the intent's package, if any
            String packageName = intent.getPackage();
            if(packageName != null) {
                Intent marketIntent = new Intent(StringLookup.lookupString(""), Uri.parse(StringLookup.lookupString("") + packageName));
                marketIntent.addCategory(StringLookup.lookupString(""));
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(marketIntent);
                return true;
            }
            // With no package to look up, the result is true unless the url starts with the
            // looked-up prefix.
            return url != null && !url.startsWith(StringLookup.lookupString(""));
        }

        intent.addCategory(StringLookup.lookupString(""));
        intent.setComponent(null);
        intent.setSelector(null);

        // The pattern is checked only after resolving, so it affects only the launch below, not
        // the store-page path.
        if(BLOCKED_PATTERN.matcher(url).matches()){
            return false;
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            if (context instanceof Activity) {
                // Request code -1 asks for no result. startActivityIfNeeded returns false when
                // this Activity is itself the best match, and the method then returns false.
                if (((Activity) context).startActivityIfNeeded(intent, -1)) {
                    return true;
                }
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
        return false;
    }
}
