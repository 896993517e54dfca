// Stand-in for the browser library's configuration provider, which is not to be had here: it
// keeps the configuration it is given and serves no rows, as the library that reads them is not
// here.
package wallpaper.ui.config;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import support.browser.core.config.BrowserConfig;

public class ConfigProvider extends ContentProvider {
    public final BrowserConfig config;

    public ConfigProvider(BrowserConfig config) {
        this.config = config;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
