/*
 * Turns the list of ranked entries into a JSON array string and parses one back. Any JSON error
 * gives an absent Optional instead of an exception.
 */
package app.cache.entry.range.result;

import com.google.common.base.Optional;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/** The stored ranks, kept as JSON in the app's settings. */
public final class RangeEntryList extends ArrayList<RangeEntry> {

    public Optional<String> toJson() {
        try {
            JSONArray array = new JSONArray();
            for (RangeEntry entry : this) {
                array.put(entry.toJson());
            }
            return Optional.of(array.toString());
        } catch (JSONException e) {
            return Optional.absent();
        }
    }

    /**
     * A single malformed element makes the whole result absent, not a list of the entries read so
     * far. An empty array "[]" gives an empty list.
     */
    public static Optional<RangeEntryList> fromJson(String json) {
        try {
            JSONArray array = new JSONArray(json);
            RangeEntryList entries = new RangeEntryList();
            for (int i = 0; i < array.length(); i++) {
                entries.add(RangeEntry.fromJson(array.getJSONObject(i)));
            }
            return Optional.of(entries);
        } catch (JSONException e) {
            return Optional.absent();
        }
    }
}
