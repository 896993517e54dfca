/*
 * Holds one promotional banner read from a JSON object, decides whether it may be shown and opens
 * its target. The JSON constructor copies the fields. isValid combines three checks: the operation
 * type range, a non-empty link and the publish window from isPublishTimeValid. open dispatches on
 * operationType to either an H5 page opener or a deep-link launcher, and gives each the link with
 * null replaced by an empty string.
 */
package app.ai.model;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

import app.net.api.deeplink.AppContext;
import app.net.api.router.DeepLinkLauncher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class BannerInfo implements Serializable {
    /**
     * Operation type 0 hands des and link to the H5 opener, and type 1 hands link to the deep-link
     * launcher. isValid accepts only the range between these two values.
     */
    public static final int OPERATION_TYPE_SCHEME = 0;
    public static final int OPERATION_TYPE_DEEP_LINK = 1;

    public Integer bannerActivityId;
    public String title;
    public String bannerUrl;
    public String icon;
    public String des;
    public int operationType;
    public String link;
    public Long publishStart;
    public Long publishEnd;
    /**
     * This default lasts only until a constructor runs. The no-arg path sets ratio to null, and a
     * JSON object without a ratio key gives NaN through optDouble.
     */
    public Float ratio = 1f;

    public BannerInfo() {
        this(null);
    }

    public BannerInfo(JSONObject jsonObject) {
        // A null object leaves every field null and operationType 0. With an object, missing keys
        // become 0 or an empty string instead of null.
        bannerActivityId = jsonObject == null ? null : jsonObject.optInt("bannerActivityId");
        title = jsonObject == null ? null : jsonObject.optString("title");
        bannerUrl = jsonObject == null ? null : jsonObject.optString("bannerUrl");
        icon = jsonObject == null ? null : jsonObject.optString("icon");
        String language = jsonObject == null ? null : jsonObject.optString("language");
        des = jsonObject == null ? null : jsonObject.optString("des");
        operationType = jsonObject == null ? 0 : jsonObject.optInt("operationType");
        link = jsonObject == null ? null : jsonObject.optString("link");
        String buttonText = jsonObject == null ? null : jsonObject.optString("buttonText");
        // A missing publishStart or publishEnd key is read as 0L, not null. Both at 0 fail the
        // start-before-end test, so such a banner is invalid.
        publishStart = jsonObject == null ? null : jsonObject.optLong("publishStart");
        publishEnd = jsonObject == null ? null : jsonObject.optLong("publishEnd");
        ratio = jsonObject == null ? null : (float) jsonObject.optDouble("ratio");
        String color = jsonObject == null ? null : jsonObject.optString("color");
        // The color is only validated, never stored.
        if (color != null) {
            new Regex("^#[0-9a-fA-F]{6}$").matches(color);
        }
    }

    public final void open(Context context, String fromSource) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fromSource, "fromSource");
        // Any operationType other than 0 or 1 makes open do nothing.
        switch (operationType) {
            case OPERATION_TYPE_SCHEME:
                AppContext.companion.openH5(context, des, link == null ? "" : link);
                break;
            case OPERATION_TYPE_DEEP_LINK:
                DeepLinkLauncher.DefaultImpls.gotoDeepLink(DeepLinkLauncher.instance, link == null ? "" : link, context, fromSource, 0, null);
                break;
            default:
                break;
        }
    }

    public final void setBannerActivityId(Integer num) {
        this.bannerActivityId = num;
    }

    public final boolean isValid() {
        // Example: operationType 2 is rejected here before link or publish time are looked at.
        if (operationType < OPERATION_TYPE_SCHEME || operationType > OPERATION_TYPE_DEEP_LINK) {
            return false;
        }
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        if (!isPublishTimeValid()) {
            return false;
        }
        return true;
    }

    public final Integer getBannerActivityId() {
        return bannerActivityId;
    }

    public final String getBannerUrl() {
        return bannerUrl;
    }

    /**
     * Times are compared in seconds against the current time divided by 1000. With start 100 and
     * end 200, a now of 150 passes, while 250 or 50 fails. Start equal to end also fails, and a
     * null bound passes.
     */
    public final boolean isPublishTimeValid() {
        if (publishStart == null || publishEnd == null) {
            return true;
        }
        if (publishStart < publishEnd) {
            if (!(publishStart > (System.currentTimeMillis() / 1000))) {
                return (publishEnd < (System.currentTimeMillis() / 1000)) ? false : true;
            }
        }
        return false;
    }

    public final Float getRatio() {
        return ratio;
    }

    public final String getTitle() {
        return title;
    }

    public final String getIcon() {
        return icon;
    }
}
