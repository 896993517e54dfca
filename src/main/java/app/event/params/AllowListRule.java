/*
 * Accumulates counts for records whose name is on an allow-list read from an asset property. The
 * factories load the list through AllowListLoader and wrap it in either a running-total rule or a
 * per-day rule. ConditionalRule.evaluate calls matches first and runs apply only on a match. Both
 * rules read and write the same persisted values through CounterStore's static methods, so every
 * instance shares one total and one daily count.
 */
package app.event.params;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Date;

import app.cache.page.AppContextHolder;
import app.util4.ArrayUtils;
import app.prefs.remote.RemotePrefs;
import app.camera.home.StringLookup;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class AllowListRule<T> extends ConditionalRule {

    /**
     * Each call reloads the allow-list. An absent list becomes null through orNull, and the rule
     * then never matches.
     */
    @NonNull
    public static AllowListRule<Integer> createCounterRule() {
        Collection<String> list = AllowListLoader.loadAllowList().orNull();
        return new CounterRule(list);
    }

    @NonNull
    public static AllowListRule<Integer> createDailyCounterRule() {
        Collection<String> list = AllowListLoader.loadAllowList().orNull();
        return new DailyCounterRule(list);
    }

    @Nullable
    public final Collection<String> allowed;

    public AllowListRule(@Nullable Collection<String> list) {
        allowed = list;
    }

    @Override
    public boolean matches(@NonNull CountRecord record) {
        // A null or empty list fails every record, so evaluate returns absent and no stored count
        // changes.
        return allowed != null && !allowed.isEmpty() && allowed.contains(record.getName());
    }

    public static class DailyCounterRule extends AllowListRule<Integer> {

        static {
            StringLookup.lookupString("");
        }

        public DailyCounterRule(@Nullable Collection<String> list) {
            super(list);
        }

        @NonNull
        @Override
        public Optional<Integer> apply(@NonNull CountRecord condit) {
            // The stored count restarts at 0 when the last save time is on a different calendar
            // day from now, and then the record's count is added to it. For example, 5 saved
            // yesterday plus a record of 3 gives 3, and 5 saved today gives 8. With the default
            // time of 0 the first call always resets.
            long now = System.currentTimeMillis();
            long prev = CounterStore.getTime();
            if (!DailyCounter.isSameDay(new Date(now), new Date(prev))) {
                CounterStore.setCount(0);
            }
            Integer code = CounterStore.getCount() + condit.getCount();
            CounterStore.setCount(code);
            // The time is saved after the count, so the next call compares against this write.
            CounterStore.setTime(now);
            return Optional.of(code);
        }
    }

    public static class CounterRule extends AllowListRule<Integer> {
        static {
            StringLookup.lookupString("");
        }

        public CounterRule(@Nullable Collection<String> list) {
            super(list);
        }

        @NonNull
        @Override
        public Optional<Integer> apply(@NonNull CountRecord condit) {
            // The total never resets. A stored 10 plus a record of 2 is saved and returned as 12.
            Integer total = CounterStore.getTotal() + condit.getCount();
            CounterStore.setTotal(total);
            return Optional.of(total);
        }
    }

    /**
     * Each getter returns 0 when nothing is stored. All access goes through the app-wide context
     * from AppContextHolder.
     */
    public static class CounterStore {
        public static final String PREFS_NAME = StringLookup.lookupString("");
        public static final String KEY_COUNT = StringLookup.lookupString("");
        public static final String KEY_TIME = StringLookup.lookupString("");
        public static final String KEY_TOTAL = StringLookup.lookupString("");

        public static int getCount() {
            return RemotePrefs.getInt(AppContextHolder.getContext(), PREFS_NAME, KEY_COUNT, 0);
        }

        public static int getTotal() {
            return RemotePrefs.getInt(AppContextHolder.getContext(), PREFS_NAME, KEY_TOTAL, 0);
        }

        public static long getTime() {
            return RemotePrefs.getLong(AppContextHolder.getContext(), PREFS_NAME, KEY_TIME, 0L);
        }

        public static void setTotal(int total) {
            RemotePrefs.setInt(AppContextHolder.getContext(), PREFS_NAME, KEY_TOTAL, total);
        }

        public static void setTime(long time) {
            RemotePrefs.setLong(AppContextHolder.getContext(), PREFS_NAME, KEY_TIME, time);
        }

        public static void setCount(int count) {
            RemotePrefs.setInt(AppContextHolder.getContext(), PREFS_NAME, KEY_COUNT, count);
        }
    }

    public static class AllowListLoader {

        public static final String PREFS_NAME = StringLookup.lookupString("");
        public static final String KEY_ALLOW_LIST = StringLookup.lookupString("");

        @NonNull
        public static Optional<Collection<String>> loadAllowList() {
            // A missing or empty property gives absent. A value with the separator is split, and a
            // value without one becomes a one-element list.
            final String list = AppContextHolder.getAssetProperty(PREFS_NAME, KEY_ALLOW_LIST, null);
            if (Strings.isNullOrEmpty(list)) {
                return Optional.absent();
            }
            if (list.contains(StringLookup.lookupString(""))) {
                String[] tokens = list.split(StringLookup.lookupString(""));
                // String.split treats the separator as a regular expression and drops trailing
                // empty strings, so a value made only of separators yields an empty array here.
                if (ArrayUtils.isEmpty(tokens)) {
                    return Optional.absent();
                }
                // Collections2.filter returns a live view that skips empty tokens, so matches
                // never sees an empty name.
                return Optional.of(Collections2.filter(Lists.newArrayList(tokens), Predicates.not(Strings::isNullOrEmpty)));
            }
            return Optional.of(Lists.newArrayList(list));
        }
    }
}
