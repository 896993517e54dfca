/*
 * Rewrites image URLs so they request webp. appendWebpFormat adds a format query parameter and
 * asks isAllowedHost, which matches the URL against the static allowedHosts list, whether to leave
 * the URL untouched.
 */
package app.image;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class ImageUrlUtilsKt {
    public static final ArrayList<String> allowedHosts;

    // Adds the format=webp query parameter unless the URL already refers to webp,
    // fails the http check, or belongs to one of the excluded hosts.
    public static final String appendWebpFormat(String url) {
        String result;
        if (!((url != null ? StringsKt.endsWith(url, "webp", false) : false)
                || (url != null ? !StringsKt.startsWith(url, "http", false) : true)
                || isAllowedHost(url))) {
            StringBuilder builder = new StringBuilder();
            String original = url;
            builder.append(original);
            String separator;
            if (url != null && (StringsKt.contains(url, "?", false))) {
                separator = "&";
            } else {
                separator = "?";
            }
            builder.append(separator);
            String formatParam = "format=webp";
            builder.append(formatParam);
            result = builder.toString();
        } else {
            // Skipped URLs come back unchanged, and null becomes an empty string.
            result = url != null ? url : "";
        }

        return result;
    }

    public static final boolean isAllowedHost(String url) {
        if (url == null) {
            return false;
        } else {
            // Matches each host as a case-sensitive substring anywhere in the URL, and returns
            // true at the first listed host found.
            Iterator<String> iterator = allowedHosts.iterator();

            String host;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                host = iterator.next();
            } while(!(StringsKt.contains(url, host, false)));

            return true;
        }
    }

    static {
        allowedHosts = CollectionsKt.arrayListOf(new String[]{"https://platform-lookaside.fbsbx.com/"});
    }
}
