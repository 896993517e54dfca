/*
 * Holds one page of a list response: the items plus paging fields read from a JSON reply.
 */
package app.net.api.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class PagedResult<T> {
    public List<? extends T> items = new ArrayList<>();
    public int total;

    public boolean isEnd;

    public long nextFrom;

    public final void setItems(List<? extends T> list) {
        this.items = list;
    }

    public final void setTotal(int i) {
        this.total = i;
    }

    public final void setEnd(boolean z) {
        this.isEnd = z;
    }


    /**
     * The cast is unchecked; a list declared with a subtype of T is returned as List<T>.
     */
    public final List<T> getItems() {
        return (List<T>) this.items;
    }

    public final int getTotal() {
        return this.total;
    }

    public final boolean isEnd() {
        return this.isEnd;
    }

    public final long getNextFrom() {
        return this.nextFrom;
    }

    public final void update(List<? extends T> list, JSONObject resp) {
        this.items = list;
        this.total = resp.optInt("total");
        // Only a value of 1 marks the last page; a missing key reads as 0 and so as false.
        this.isEnd = resp.optInt("isEnd") == 1;
        // nextFrom has no setter and is set only here; a missing key gives 0.
        this.nextFrom = resp.optLong("nextFrom");
        resp.optLong("endTime");
        resp.optLong("version");
    }

    public final void setLimit(int i) {
    }
}
