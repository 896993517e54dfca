/*
 * One page of a server list: its items, whether it is the last page, the total count, and a cursor
 * for asking for the next page.
 */
package app.net.api;

import java.util.ArrayList;
import java.util.List;

/// One page of a list the server hands out.
public class PageResponse<T> {
    public boolean end;
    public List<T> items = new ArrayList<>();
    public int total;
    public String cursor;

    public boolean isEnd() { return end; }
    public void setEnd(boolean end) { this.end = end; }
    public List<T> items() { return items; }
    /**
     * items() and getData() return the same list object.
     */
    public List<T> getData() { return items; }
    public void setItems(List<T> items) { this.items = items; }
    public int getTotal() { return total; }
    public String nextCursor() { return cursor; }
}
