/*
 * Builds a JSON description of the default display and stores its string form in the crash report
 * data. handleCrash fetches the WindowManager and passes its default display to
 * collectDisplayInfo, which runs a chain of add helpers that each write one key into a shared
 * JSONObject. Many helpers are gated on the SDK level, so older devices simply leave those keys
 * out. flagNames is instance state: addFlags fills it by reflection and flagsToString reads it, so
 * flag names are only known after addFlags has run once.
 */
package app.crash.reporter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static app.camera.home.StringLookup.lookupString;

import app.crash.core.res.BaseCrashHandler;
import app.crash.core.res.CrashInfo;

public class DisplayInfoCollector extends BaseCrashHandler {
    /**
     * Maps a flag's bit value to its constant name; entries persist and are overwritten on later
     * crashes.
     */
    public final SparseArray<String> flagNames = new SparseArray<>();
    public Context context;

    static {
        // The returned value is discarded; the call runs once, when the class is first
        // initialized.
        lookupString("");
    }

    public DisplayInfoCollector(Context context) {
        this.context = context;
    }

    @NonNull
    public static String rotationToString(int rotation) {
        // The four ROTATION constants map to looked-up labels, and any other value falls back to
        // its decimal text, so 7 becomes "7".
        switch (rotation) {
            case Surface.ROTATION_0:
                return lookupString("");
            case Surface.ROTATION_90:
                return lookupString("");
            case Surface.ROTATION_180:
                return lookupString("");
            case Surface.ROTATION_270:
                return lookupString("");
        }
        return String.valueOf(rotation);
    }

    public static void putMetrics(@NonNull DisplayMetrics metrics, JSONObject object) throws JSONException {
        // scaledDensity goes in as text with a looked-up prefix, while the other six values are
        // stored as numbers.
        object.put(lookupString(""), metrics.density)
                .put(lookupString(""), metrics.densityDpi)
                .put(lookupString(""), lookupString("") + metrics.scaledDensity)
                .put(lookupString(""), metrics.widthPixels)
                .put(lookupString(""), metrics.heightPixels)
                .put(lookupString(""), metrics.xdpi)
                .put(lookupString(""), metrics.ydpi);
    }

    public static void addMetrics(@NonNull Display display, JSONObject object) throws JSONException {
        DisplayMetrics m = new DisplayMetrics();
        // getMetrics describes the area available to the app, which can exclude system
        // decorations; addRealMetrics records the full display under a separate key.
        display.getMetrics(m);
        JSONObject metricsObj = new JSONObject();
        putMetrics(m, metricsObj);
        object.put(lookupString(""), metricsObj);
    }

    public static void addRealMetrics(@NonNull Display display, JSONObject object) throws JSONException {
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics m = new DisplayMetrics();
            display.getRealMetrics(m);
            JSONObject metricsObj = new JSONObject();
            putMetrics(m, metricsObj);
            object.put(lookupString(""), metricsObj);
        }
    }

    public static void addRealSize(@NonNull Display display, JSONObject object) throws JSONException {
        if (Build.VERSION.SDK_INT >= 17) {
            Point point = new Point();
            display.getRealSize(point);
            // Stored as a two-element array in x, y order.
            object.put(lookupString(""), new JSONArray(Arrays.asList(point.x, point.y)));
        }
    }

    public static void addSize(@NonNull Display display, JSONObject object) throws JSONException {
        if (Build.VERSION.SDK_INT >= 13) {
            Point point = new Point();
            display.getSize(point);
            object.put(lookupString(""), new JSONArray(Arrays.asList(point.x, point.y)));
        }
    }

    public static void addRectSize(@NonNull Display display, JSONObject object) throws JSONException {
        if (Build.VERSION.SDK_INT >= 13) {
            Rect rect = new Rect();
            display.getRectSize(rect);
            // The order is top, left, width, height, with top first.
            object.put(lookupString(""), new JSONArray(Arrays.asList(rect.top, rect.left, rect.width(), rect.height())));
        }
    }

    public static void addCurrentSizeRange(@NonNull Display display, @NonNull JSONObject object) throws JSONException {
        if (Build.VERSION.SDK_INT >= 16) {
            Point min = new Point();
            Point max = new Point();
            // Fills min and max with the smallest and largest app sizes across rotations; both go
            // into a nested object under one key.
            display.getCurrentSizeRange(min, max);
            JSONObject subObj = new JSONObject();
            subObj.put(lookupString(""),
                    new JSONArray(Arrays.asList(min.x, min.y)));
            subObj.put(lookupString(""),
                    new JSONArray(Arrays.asList(max.x, max.y)));
            object.put(lookupString(""), subObj);
        }
    }

    public static void addRotation(@NonNull Display display, JSONObject object) throws JSONException {
        object.put(lookupString(""), rotationToString(display.getRotation()));
    }

    public static void addName(@NonNull Display display, JSONObject object) throws JSONException {
        if (Build.VERSION.SDK_INT >= 17) {
            object.put(lookupString(""), display.getName());
        }
    }

    public static void addValidity(@NonNull Display display, JSONObject object) throws JSONException {
        if (Build.VERSION.SDK_INT >= 17) {
            object.put(lookupString(""), display.isValid());
        }
    }

    public final void addFlags(@NonNull Display display, @NonNull JSONObject object) throws JSONException {
        if (Build.VERSION.SDK_INT >= 17) {
            int f = display.getFlags();
            // getFields returns public fields, including static constants and inherited ones, and
            // only names starting with the looked-up prefix are kept. getInt(null) reads the value
            // of a static field.
            final Field[] fields = display.getClass().getFields();
            for (Field field : fields) {
                if (field.getName().startsWith(lookupString(""))) {
                    try {
                        flagNames.put(field.getInt(null), field.getName());
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
            object.put(lookupString(""), flagsToString(f));
        }
    }

    @NonNull
    public final String flagsToString(int flags) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < flagNames.size(); ++i) {
            // With single-bit keys, a set bit masks to the key itself: flags 5 with keys 1 and 4
            // give both names joined by '+'. Zero is skipped, and a bit-31 key masks to a negative
            // value, so it is never listed.
            int flag = flags & flagNames.keyAt(i);
            if (flag > 0) {
                if (sb.length() > 0) {
                    sb.append('+');
                }
                sb.append(flagNames.get(flag));
            }
        }
        // Returns an empty string when no known flag is set.
        return sb.toString();
    }

    @Nullable
    public final String collectDisplayInfo(@NonNull Display display) {
        DisplayMetrics m = new DisplayMetrics();
        display.getMetrics(m);
        JSONObject jObj = new JSONObject();
        // The first JSONException aborts the whole object, and the method then returns null rather
        // than a partial result.
        try {
            addCurrentSizeRange(display, jObj);
            addFlags(display, jObj);
            addMetrics(display, jObj);
            addRealMetrics(display, jObj);
            addName(display, jObj);
            addRealSize(display, jObj);
            addRectSize(display, jObj);
            addSize(display, jObj);
            addRotation(display, jObj);
            addValidity(display, jObj);
            // The rotation is written a second time here as the raw integer, next to the label
            // added by addRotation.
            jObj.put(lookupString(""), display.getRotation())
                    .put(lookupString(""), display.getRefreshRate());
            jObj.put(lookupString(""), display.getHeight())
                    .put(lookupString(""), display.getWidth())
                    .put(lookupString(""), display.getPixelFormat());
            return jObj.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void handleCrash(CrashInfo crashInfo, Thread thread, Throwable e) {
        // getSystemService returns Object, so it is cast to reach getDefaultDisplay.
        WindowManager wm = (WindowManager) context.getSystemService(lookupString(""));
        final String disInfo = collectDisplayInfo(wm.getDefaultDisplay());
        // disInfo is null when building the JSON failed.
        crashInfo.getReportData().put(lookupString(""), disInfo);
    }
}
