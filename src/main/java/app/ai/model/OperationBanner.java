package app.ai.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The home feed's operation banner, shown across the feed: an operation that follows the rules of
 * a BannerInfo (link type, link, publish window).
 */
public final class OperationBanner implements Serializable {
    public final BannerInfo info;

    public OperationBanner(JSONObject json) {
        info = new BannerInfo(json);
    }

    public final boolean isValid() {
        return info.isValid();
    }
}
