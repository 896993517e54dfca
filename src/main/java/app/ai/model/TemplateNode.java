/*
 * Builds a tree of guide picks from JSON, each node reading its own fields and then recursing into
 * its children array.
 */
package app.ai.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/** One pick of the new-user guide: its title and picture, and the picks that follow it. */
public final class TemplateNode implements Serializable {
    public final String title;
    public final String pictureUrl;
    public final String pageId;
    public final int descCount;
    public final ArrayList<TemplateNode> children;

    public TemplateNode(JSONObject json) {
        // Missing text fields become empty strings, and a missing descCount becomes 0.
        title = json.optString("title");
        pictureUrl = json.optString("pictureUrl");
        pageId = json.optString("pageId");
        descCount = json.optInt("descCount");
        JSONArray next = json.optJSONArray("children");
        // children stays null when the key is absent or not an array, and is an empty list for an
        // empty array, so the two cases differ.
        children = next == null ? null : new ArrayList<>();
        for (int i = 0; next != null && i < next.length(); i++) {
            children.add(new TemplateNode(next.optJSONObject(i)));
        }
    }

    public final String getTitle() {
        return title;
    }

    public final String getPictureUrl() {
        return pictureUrl;
    }

    public final String getPageId() {
        return pageId;
    }

    public final int getDescCount() {
        return descCount;
    }

    public final ArrayList<TemplateNode> getChildren() {
        return children;
    }
}
