/*
 * Holds one ranked value with its total, rank, percentile and country, plus a mutable flag that
 * marks the active entry. The entry can be copied with clone, written to a JSON object under fixed
 * keys and read back from one.
 */
package app.cache.entry.range.result;

import org.json.JSONException;
import org.json.JSONObject;

/** A stored rank of one value; the flagged entry is the active one that later ranks are held against. */
public final class RangeEntry implements Cloneable {
    public final int total;
    public final int rank;
    public final int percentile;
    public final double value;
    public final String countryCode;
    /**
     * The only mutable field, so a cloned entry can be flagged or unflagged without touching the
     * entry it came from.
     */
    public boolean flagged;

    public RangeEntry(int total, int rank, int percentile, double value, String countryCode, boolean flagged) {
        this.total = total;
        this.rank = rank;
        this.percentile = percentile;
        this.value = value;
        this.countryCode = countryCode;
        this.flagged = flagged;
    }

    public boolean isActive() {
        return flagged;
    }

    public Integer getRank() {
        return rank;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    @Override
    public RangeEntry clone() {
        return new RangeEntry(total, rank, percentile, value, countryCode, flagged);
    }

    /**
     * The country goes under the key "country". fromJson reads that key with optString, so a
     * missing country comes back as an empty string, while any other missing key throws
     * JSONException.
     */
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("total", total).put("rank", rank).put("percentile", percentile)
                .put("value", value).put("country", countryCode).put("flagged", flagged);
    }

    static RangeEntry fromJson(JSONObject json) throws JSONException {
        return new RangeEntry(json.getInt("total"), json.getInt("rank"), json.getInt("percentile"),
                json.getDouble("value"), json.optString("country"), json.getBoolean("flagged"));
    }
}
