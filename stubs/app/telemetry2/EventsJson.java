// Stand-in for the stats SDK's upload: events as a JSON array, the fields the app sets under their names.
package app.telemetry2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import lib.stats.event.EventRecord;

final class EventsJson {
    static String of(List<EventRecord> events) {
        JSONArray array = new JSONArray();
        for (EventRecord e : events) {
            try {
                array.put(new JSONObject().put("en", e.en).put("mn", e.mn).put("et", e.et).put("nt", e.nt)
                        .put("vc", e.vc).put("vn", e.vn).put("ci", e.ci).put("ev", e.ev));
            } catch (Exception ignored) {
            }
        }
        return array.toString();
    }
}
