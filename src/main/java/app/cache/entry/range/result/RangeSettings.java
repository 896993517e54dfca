package app.cache.entry.range.result;

import com.google.common.base.Optional;
import com.google.common.collect.Range;

import java.util.List;
import java.util.Map;

/**
 * The ranges per country that rank an ad's price, and how many ranks make a run. They come with the
 * ad service's remote settings, which are not in the tree and do not reach this machine: there are
 * no ranges, so no price is ranked.
 */
public final class RangeSettings {
    private RangeSettings() {
    }

    public static Optional<Map<String, List<Range<Double>>>> getRangeMap() {
        return Optional.absent();
    }

    public static int getLevel() {
        return 1;
    }
}
