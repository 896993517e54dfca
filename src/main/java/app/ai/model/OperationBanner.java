package app.ai.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The home feed's operation banner: its picture, shown across the feed, and an operation that
 * follows the rules of a BannerInfo (link type, link, publish window).
 */
public final class OperationBanner implements Serializable {
    public final BannerInfo info;
    public final String iconUrl;

    public OperationBanner(JSONObject json) {
        info = new BannerInfo(json);
        iconUrl = json.optString("iconUrl");
    }

    public final boolean isValid() {
        return info.isValid();
    }

    public final String getIconUrl() {
        return iconUrl;
    }
}
