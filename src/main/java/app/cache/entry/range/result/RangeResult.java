package app.cache.entry.range.result;

/** Where a value falls among a country's ranges: its rank of all of them and its percentile. */
public final class RangeResult {
    public final int total;
    public final int rank;
    public final int percentile;

    public RangeResult(int total, int rank, int percentile) {
        this.total = total;
        this.rank = rank;
        this.percentile = percentile;
    }

    public RangeEntry create(boolean flagged, double value, String countryCode) {
        return new RangeEntry(total, rank, percentile, value, countryCode, flagged);
    }
}
