/*
 * Receives results from ConfigFacade callbacks: a non-null string result is forwarded through
 * BaseAdapter.wrap.send, while a map of values is walked entry by entry only when reporting is
 * enabled and the scope is "main", skipping entries with empty keys.
 */
package app.sdk.runtime;

import android.text.TextUtils;

import java.util.Map;

import app.sdk.SelvoVo.BaseAdapter;
import app.broadcast.ConfigFacade;
import app.cache.page.AppContextHolder;
import u930u94du949u92au949.u92au92au924u935u947u92au947u94d.u92au947u92eu932u949u930.EventListener2;

public class AccountPrefs implements ConfigFacade.StringCallback, ConfigFacade.MapCallback, EventListener2 {

    @Override
    public void onResult(String value) {
        // A null result is dropped, so send never receives null.
        if (value == null) {
            return;
        }
        BaseAdapter.wrap.send(value);
    }

    @Override
    public void onData(String scope, Map<String, String> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // Each entry has its own try, so an exception on one entry (including a null scope) is
            // swallowed and the loop goes on.
            try {
                if (AppContextHolder.isReportEnabled() && scope.equalsIgnoreCase("main")) {
                    String key = entry.getKey();
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    TextUtils.equals(key, "ZGpEn2H");
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setDebug(boolean debug) {
    }
}
