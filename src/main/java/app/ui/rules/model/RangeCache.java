/*
 * Turns a value into a rank and percentile within per-country lists of ranges, and keeps a stored
 * list of rank entries in which some entries are flagged. ensureLoaded loads the range map once
 * under LOCK. update reads that map, calls findRange, then appends an entry through RangeStore.
 * Whether that entry is flagged depends on the level setting and on the entries stored after the
 * single active one. RangeStore keeps the list as JSON in RemotePrefs and reloads and rewrites it
 * on every add.
 */
package app.ui.rules.model;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.google.common.collect.Range;

import java.util.List;
import java.util.Map;

import app.cache.page.AppContextHolder;
import app.cache.entry.range.result.RangeEntry;
import app.cache.entry.range.result.RangeEntryList;
import app.cache.entry.range.result.RangeResult;
import app.cache.entry.range.result.RangeSettings;
import app.prefs.remote.RemotePrefs;
import app.camera.home.StringLookup;

public final class RangeCache {

    /**
     * Guards both the lazy load and the read of ranges; because it is static, every RangeCache
     * instance shares it even though ranges belongs to each instance.
     */
    public static final Object LOCK;

    /**
     * Stays null until ensureLoaded finds a map; if the settings hold none, it stays null and the
     * next ensureLoaded call tries again.
     */
    @Nullable
    public volatile Map<String, List<Range<Double>>> ranges;

    static {
        StringLookup.lookupString("");
        LOCK = new Object();
    }

    /**
     * Returns the single Holder instance; the public constructor can still create other instances,
     * each with its own ranges.
     */
    public static RangeCache getInstance() {
        return Holder.getInstance();
    }

    public RangeCache() {
    }

    @NonNull
    public Optional<RangeResult> findRange(
            @NonNull final Map<String, List<Range<Double>>> countryRanges,
            @NonNull final String countryCode,
            final double consideration
    ) {
        final List<Range<Double>> theRanges = countryRanges.get(countryCode);
        if (theRanges == null) {
            return Optional.absent();
        }

        // Takes the first range that contains the value, so overlapping ranges resolve to the
        // lower index; if no range contains it, checkState throws IllegalStateException rather
        // than returning absent.
        final int index = Iterables.indexOf(theRanges, range -> range.contains(consideration));
        Preconditions.checkState(index != -1);

        final int totalRanks = theRanges.size();
        // Index 0 gets the top rank. With 4 ranges and a value in index 1, rank is 4 - 1 = 3 and
        // percentile is floor(3 / 4 * 100) = 75; index 0 gives 100 and the last index gives 25.
        final int rank = totalRanks - index;
        final int percentile = (int) Math.floor((1.0f * rank / totalRanks) * 100.0f);
        return Optional.of(new RangeResult(totalRanks, rank, percentile));

    }

    @AnyThread
    public void ensureLoaded() {
        // The check and the load happen under one lock, so concurrent callers load a present map
        // at most once.
        synchronized (LOCK) {
            if (ranges == null) {
                ranges = RangeSettings.getRangeMap().orNull();
            }
        }
    }

    /**
     * Returns the rank of the single active stored entry, or 0 when nothing is stored or no entry
     * is active; throws IllegalArgumentException as soon as a second active entry is seen.
     */
    public int countActive() {
        final Optional<RangeEntryList> entries = RangeStore.load();
        int count = 0;
        if (entries.isPresent()) {
            final RangeEntryList allEntries = entries.get();
            RangeEntry current = null;
            boolean found = false;
            for (final RangeEntry entry : allEntries) {
                if (entry.isActive()) {
                    if (found) {
                        throw new IllegalArgumentException(StringLookup.lookupString(""));
                    } else {
                        found = true;
                        current = entry;
                    }
                }
            }
            if (!found) {
                return 0;
            } else {
                return current.getRank();
            }
        }
        return count;
    }

    public void update(
            @NonNull final String countryCode,
            final double consideration
    ) {
        ensureLoaded();

        final Map<String, List<Range<Double>>> countryRanges;
        // The map reference is read once under the lock, so the rest of the method works on that
        // single snapshot.
        synchronized (LOCK) {
            countryRanges = ranges;
        }

        // With no map, or an empty one, there is nothing to rank against, so nothing is stored.
        if (countryRanges == null || countryRanges.isEmpty()) {
            return;
        }

        final Optional<RangeResult> rangeResultOptional = findRange(
                countryRanges,
                countryCode,
                consideration
        );
        // The result is absent only when the country has no list; a value outside every range
        // throws inside findRange instead.
        if (!rangeResultOptional.isPresent()) {
            return;
        }

        final RangeResult result = rangeResultOptional.get();

        // Entries have been stored before
        final Optional<RangeEntryList> entriesOptional = RangeStore.load();
        if (entriesOptional.isPresent()) {
            final RangeEntryList entries = entriesOptional.get();
            final int trueStreak = RangeSettings.getLevel();
            // At level 1 every new entry is built with true, and the search for the active entry
            // is skipped.
            if (trueStreak == 1) {
                // Always 'flagged' for the first ever level
                RangeStore.add(result.create(true, consideration, countryCode));
            } else {
                // Start by finding the active entry
                final RangeEntry active = Iterables.getOnlyElement(Iterables.filter(
                        entries,
                        RangeEntry::isActive
                ));
                final int index = entries.indexOf(active);
                if (index == entries.size() - 1) {
                    // Nothing after the active entry, store a plain one
                    RangeStore.add(result.create(false, consideration, countryCode));
                } else {
                    // These are the entries stored after the active one; the list is non-empty
                    // because the active entry is not the last.
                    final List<RangeEntry> fullRun = entries.subList(
                            index + 1,
                            entries.size()
                    );
                    Preconditions.checkState(fullRun.size() >= 1);
                    // The last level - 1 stored entries plus the new one form a run of exactly
                    // level entries. Example: level 3, active rank 5, entries after it ranked 9,
                    // 7, 6, and a new rank of 8. The run is 7, 6, so theRun is 7, 6, 8.
                    final int maxRun = trueStreak - 1;
                    if (fullRun.size() >= maxRun) {
                        // At least a full run is here +Current = a full run
                        final List<RangeEntry> run = fullRun.subList(
                                fullRun.size() - maxRun,
                                fullRun.size()
                        );
                        Preconditions.checkState(run.size() + 1 == trueStreak);
                        final List<RangeEntry> theRun = Lists.newArrayListWithCapacity(trueStreak);
                        theRun.addAll(run);
                        theRun.add(result.create(false, consideration, countryCode));
                        // All ranks above the active rank take the min, all below take the max
                        if (Iterables.all(theRun, r -> r.getRank() > active.getRank())) {
                            final RangeEntry topLosing = new Ordering<RangeEntry>() {
                                @Override
                                public int compare(
                                        @Nullable final RangeEntry left,
                                        @Nullable final RangeEntry right
                                ) {
                                    return left.getRank().compareTo(right.getRank());
                                }
                            }.min(theRun).clone();
                            topLosing.setFlagged(true);
                            RangeStore.add(topLosing);
                        } else if (Iterables.all(theRun, r -> r.getRank() < active.getRank())) {
                            final RangeEntry bottomLosing = new Ordering<RangeEntry>() {
                                @Override
                                public int compare(
                                        @Nullable final RangeEntry left,
                                        @Nullable final RangeEntry right
                                ) {
                                    return left.getRank().compareTo(right.getRank());
                                }
                            }.max(theRun).clone();
                            bottomLosing.setFlagged(true);
                            RangeStore.add(bottomLosing);
                        } else {
                            // Nothing here, but this is a valid 'answer', store
                            RangeStore.add(result.create(false, consideration, countryCode));
                        }
                    } else {
                        // just hold off until the user has reached at least the full answers
                        RangeStore.add(result.create(false, consideration, countryCode));
                    }
                }
            }
        } else {
            // Nothing stored yet
            final RangeEntry entry = result.create(true, consideration, countryCode);
            RangeStore.add(entry);
        }
    }

    public static final class Holder {
        /**
         * Built eagerly when Holder is initialised, so getInstance always returns this same
         * object.
         */
        public static final RangeCache INSTANCE = new RangeCache();

        public static RangeCache getInstance() {
            return INSTANCE;
        }
    }

    public static class RangeStore {

        /**
         * Passed to RemotePrefs as the namespace for every key this store reads, writes or
         * removes.
         */
        public static final String KEY_PREFIX = StringLookup.lookupString("");
        public static final String KEY_LIST = StringLookup.lookupString("") + "#list";

        /**
         * Reloads the whole list from storage on each call, appends the entry and rewrites the
         * list as JSON under KEY_LIST.
         */
        public static void add(@NonNull final RangeEntry entry) {
            final Optional<RangeEntryList> existingOpt = load();
            final RangeEntryList existing;
            if (existingOpt.isPresent()) {
                existing = existingOpt.get();
            } else {
                existing = new RangeEntryList();
            }
            // After the list is cleared, the active entry is the only element, so it sits at index
            // 0 of the stored list.
            if (entry.isActive()) {
                // An active entry starts the list anew
                if (!existing.isEmpty()) {
                    existing.clear();
                }
            }
            existing.add(entry);
            final Optional<String> jsonOpt = existing.toJson();
            // If serialization yields nothing, nothing is written and the stored list keeps its
            // previous contents.
            if (jsonOpt.isPresent()) {
                final String theJson = jsonOpt.get();
                put(KEY_LIST, theJson);
            }
        }

        @NonNull
        public static Optional<String> getString(@NonNull final String key) {
            final String value = RemotePrefs.getString(
                    AppContextHolder.getContext(),
                    KEY_PREFIX,
                    key,
                    null
            );
            // A null stored value and an empty one both read as absent.
            if (Strings.isNullOrEmpty(value)) {
                return Optional.absent();
            } else {
                return Optional.of(value);
            }
        }

        @NonNull
        public static Optional<RangeEntryList> load() {
            final Optional<String> entities = getString(KEY_LIST);
            if (entities.isPresent()) {
                final Optional<RangeEntryList> entries = RangeEntryList.fromJson(entities.get());
                // JSON that cannot be parsed is deleted, so later loads see an empty store instead
                // of failing again; this call still returns absent.
                if (!entries.isPresent()) {
                    remove(KEY_LIST);
                }
                return entries;
            } else {
                return Optional.absent();
            }
        }

        public static void remove(@NonNull final String key) {
            RemotePrefs.remove(
                    AppContextHolder.getContext(),
                    KEY_PREFIX,
                    key
            );
        }

        /**
         * A null value is passed unchanged to RemotePrefs.putString.
         */
        public static void put(@NonNull final String key, @Nullable final String value) {
            RemotePrefs.putString(
                    AppContextHolder.getContext(),
                    KEY_PREFIX,
                    key,
                    value
            );
        }
    }
}
