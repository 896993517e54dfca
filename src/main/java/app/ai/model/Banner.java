/*
 * Holds one banner entry built from a JSON object: the string fields are copied by key, and the
 * background colour is parsed from "bgColor" into an ARGB int. The no-argument constructor leaves
 * every field at its Java default, null for the strings and 0 for color.
 */
package app.ai.model;

import android.graphics.Color;

import java.io.Serializable;

import org.json.JSONObject;

final public class Banner implements Serializable {
     public String id;
     public String title;
     public String subTitle;
     public String iconLocal;
     public String iconUrl;
     public String deeplink;
     public int color;

     
    public final String getSubTitle() {
        return this.subTitle;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final int getColor() {
        return this.color;
    }

     
    public final String getDeeplink() {
        return this.deeplink;
    }

     
    public final String getTitle() {
        return this.title;
    }

     
    public final String getId() {
        return this.id;
    }

     
    public final String getIconUrl() {
        return this.iconUrl;
    }

     
    public final String getIconLocal() {
        return this.iconLocal;
    }

    /**
     * optString returns an empty string for an absent key, so the string fields are never null
     * after this constructor.
     */
    public Banner(JSONObject json) {
        this.id = json.optString("id");
        this.title = json.optString("title");
        this.subTitle = json.optString("subTitle");
        this.iconLocal = json.optString("iconLocal");
        this.iconUrl = json.optString("iconUrl");
        this.deeplink = json.optString("deeplink");
        String bgColor = json.optString("bgColor");

        // A missing or unparsable colour leaves the colour unchanged.
        try {
            // Color.parseColor accepts forms such as "#RRGGBB"; when it throws, color keeps its
            // default of 0.
            this.setColor(Color.parseColor(bgColor));
        } catch (Throwable ignored) {
        }

    }

    public Banner() {
    }

    public String toString() {
       return "";
    }

}
