/*
 * Maps a raw URL to the one to load, given a Context.
 */
package app.image;

import android.content.Context;

public interface UrlResolver {
    String resolve(Context context, String url);
}
