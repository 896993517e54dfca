/*
 * Exposes three methods to page JavaScript through @JavascriptInterface: throttled cache clearing,
 * a JSON string of device details and an installed-package check. All three use the stored
 * Context, and lastCacheCleanTime is the only state kept between calls. getInfo builds its answer
 * from DeviceInfo's extra text, which parseKeyValues splits into a map before selected keys are
 * copied into the JSON.
 */
package app.web.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.HashMap;

import org.json.JSONObject;

import app.camera.home.StringLookup;

import app.web.dialog.WebUtils;
import app.concurrent.ThreadPoolManager;
import app.device.util.DeviceInfo;
import app.device.util.PackageInfoCache;

public class WebBridge {
    /**
     * Time of the last accepted cacheClean call in epoch milliseconds; zero means no call has been
     * accepted yet.
     */
    public long lastCacheCleanTime = 0;
    public Context context = null;
    public WebBridge(Context context){
        this.context = context;
    }
    private Context getContext(){
        return context;
    }
    /**
     * Runs at most once per 60 seconds, since a call within 60000 ms of the last accepted one
     * returns silently. For example, with the last call at 1,000,000 and now at 1,030,000, delta
     * is 30,000 and the call is skipped; at 1,060,000 it runs. A negative delta, as when the clock
     * is set back, is let through. The clearing runs on the thread pool, off the calling thread.
     */
    @JavascriptInterface
    public void cacheClean(){
        if ( context != null ) {
            long now = System.currentTimeMillis();
            long delta = now - lastCacheCleanTime;
            //防止调用太频繁
            if (delta >= 0 && delta < 60000 ){
                return;
            }
            lastCacheCleanTime = now;
            ThreadPoolManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    WebUtils.clearCaches(getContext().getApplicationContext());
                }
            });
        }
    }

    /**
     * Returns a JSON string with the device id and up to fourteen values from the parsed extra
     * info, each under a looked-up key; null or empty values are left out. If the extra info is
     * empty, or building the JSON throws, the result is an empty string, so the device id is never
     * returned on its own.
     */
    @JavascriptInterface
    @SuppressLint("LongLogTag")
    public String getInfo () {
        String deviceId  = DeviceInfo.getInstance().getDeviceId(context);
        String extraInfo = DeviceInfo.getInstance().getExtraInfo(context);
        if ( !TextUtils.isEmpty(extraInfo)) {
            HashMap<String,String> pairs = parseKeyValues( extraInfo );
            try {
                String extraValue1 = pairs.get(StringLookup.lookupString(""));
                String extraValue2 = pairs.get(StringLookup.lookupString(""));
                String extraValue3 = pairs.get(StringLookup.lookupString(""));
                String extraValue4 = pairs.get(StringLookup.lookupString(""));
                String extraValue5 = pairs.get(StringLookup.lookupString(""));
                String extraValue6 = pairs.get(StringLookup.lookupString(""));
                String extraValue7 = pairs.get(StringLookup.lookupString(""));
                String extraValue8 = pairs.get(StringLookup.lookupString(""));
                String extraValue9 = pairs.get(StringLookup.lookupString(""));
                String extraValue10 = pairs.get(StringLookup.lookupString(""));
                String extraValue11 = pairs.get(StringLookup.lookupString(""));
                String extraValue12 = pairs.get(StringLookup.lookupString(""));
                String extraValue13 = pairs.get(StringLookup.lookupString(""));
                String extraValue14 = pairs.get(StringLookup.lookupString(""));
                JSONObject obj = new JSONObject();
                if ( !TextUtils.isEmpty(deviceId) ) {
                    obj.put(StringLookup.lookupString(""), deviceId);
                }

                if ( !TextUtils.isEmpty(extraValue1) ) {
                    obj.put(StringLookup.lookupString(""), extraValue1);
                }
                if ( !TextUtils.isEmpty(extraValue2) ) {
                    obj.put(StringLookup.lookupString(""), extraValue2);
                }
                if ( !TextUtils.isEmpty(extraValue3) ) {
                    obj.put(StringLookup.lookupString(""), extraValue3);
                }
                if ( !TextUtils.isEmpty(extraValue4) ) {
                    obj.put(StringLookup.lookupString(""), extraValue4);
                }
                if ( !TextUtils.isEmpty(extraValue5) ) {
                    obj.put(StringLookup.lookupString(""), extraValue5);
                }
                if ( !TextUtils.isEmpty(extraValue6) ) {
                    obj.put(StringLookup.lookupString(""), extraValue6);
                }
                if ( !TextUtils.isEmpty(extraValue7) ) {
                    obj.put(StringLookup.lookupString(""), extraValue7);
                }
                if ( !TextUtils.isEmpty(extraValue8) ) {
                    obj.put(StringLookup.lookupString(""), extraValue8);
                }
                if ( !TextUtils.isEmpty(extraValue9) ) {
                    obj.put(StringLookup.lookupString(""), extraValue9);
                }
                if ( !TextUtils.isEmpty(extraValue10) ) {
                    obj.put(StringLookup.lookupString(""), extraValue10);
                }
                if ( !TextUtils.isEmpty(extraValue11) ) {
                    obj.put(StringLookup.lookupString(""), extraValue11);
                }
                if ( !TextUtils.isEmpty(extraValue12) ) {
                    obj.put(StringLookup.lookupString(""), extraValue12);
                }
                if ( !TextUtils.isEmpty(extraValue13) ) {
                    obj.put(StringLookup.lookupString(""), extraValue13);
                }
                if ( !TextUtils.isEmpty(extraValue14) ) {
                    obj.put(StringLookup.lookupString(""), extraValue14);
                }

                return obj.toString();
            } catch( Exception e ){
            }

        }
        return "";
    }
    @SuppressLint("LongLogTag")
    public final HashMap<String,String> parseKeyValues( String keyValues ){
        HashMap<String,String> result =new HashMap<>();
        String[] lines = keyValues.split( StringLookup.lookupString("") );
        if ( lines != null ) {
            for( String pairs : lines ) {
                String[] pair = pairs.split(StringLookup.lookupString(""));
                if ( pair != null && pair.length == 2){
                    result.put(pair[0], pair[1]);
                }
            }
        }
        return result;
    }

    /**
     * A null or empty id returns false without a lookup; otherwise PackageInfoCache answers, using
     * the application context.
     */
    @JavascriptInterface
    public boolean isPackageInstalled( String id ){
        if( !TextUtils.isEmpty(id) ) {
            return PackageInfoCache.isPackageInstalled(context.getApplicationContext(), id);
        }
        return false;
    }

}
