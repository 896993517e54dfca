// Stand-in for the stats SDK's preferences file, which is not to be had here: one preferences file of its own.
package app.cache2;

import android.content.Context;
import android.content.SharedPreferences;

import app.cache.page.AppContextHolder;

final class StatsPrefs {
    static SharedPreferences get() {
        return AppContextHolder.getContext().getSharedPreferences("stats_sdk", Context.MODE_PRIVATE);
    }
}
