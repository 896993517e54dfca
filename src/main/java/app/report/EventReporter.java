/*
 * Sends tracking events for a VersionedAppInfo whose tags are not empty, sampled by a shared
 * random draw against sampleRate. Each event that passes is first recorded and then sent, with the
 * version code as a string, and the response is ignored.
 */
package app.report;

import android.content.Context;
import android.text.TextUtils;

import java.util.Random;

import app.camera.home.StringLookup;

import core.track.ResultHandler;
import core.track.Tracker;

import app.netstats.VersionedAppInfo;

public class EventReporter {
    public static Random random;
    /**
     * Defaults to 0. Because nextInt(100) returns 0 to 99 and the test uses <=, a rate of 0 still
     * passes about 1 draw in 100, and any rate of 99 or more passes every draw.
     */
    public static int sampleRate;

    static {
        random = new Random(System.currentTimeMillis());
    }

    public static void reportEvent(Context context, VersionedAppInfo versionedAppInfo, String event) {
        if (versionedAppInfo != null) {
            // For example, tags ["a","b"] become "a,b". Null tags give null and an empty list
            // gives "", and both skip sending.
            String tag = versionedAppInfo.getTags() == null ? null : TextUtils.join(",", versionedAppInfo.getTags());
            // Only a sampled share (sampleRate out of 100) of events is sent.
            if (!TextUtils.isEmpty(tag) && random.nextInt(100) <= sampleRate) {
                Tracker.record(StringLookup.lookupString(""), tag);
                Tracker.send(context, event, String.valueOf(versionedAppInfo.getVersionCode()), tag, new ResultHandler() {
                    public void handler(String response) {
                    }
                });
            }
        }
    }
}
