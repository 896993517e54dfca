package app.ai.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One free-use dialog of the page settings (PageConfig's create_btn, create_done_page and
 * vip_page_back lists): its texts, the uses left, which buttons it offers and how long the ad and
 * share buttons wait.
 */
public final class RewardDialogConfig implements Serializable {
    private final String title;
    private final String des;
    private final int leftTimes;
    private final boolean vipButton;
    private final boolean adButton;
    private final boolean shareButton;
    private final boolean continueButton;
    private final long countdownTime;

    public RewardDialogConfig(JSONObject json) {
        title = json.optString("title");
        des = json.optString("des");
        leftTimes = json.optInt("left_times");
        vipButton = json.optInt("vip_button") == 1;
        adButton = json.optInt("ad_button") == 1;
        shareButton = json.optInt("share_button") == 1;
        continueButton = json.optInt("continue_button") == 1;
        countdownTime = json.optLong("countdown_time");
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public int getLeftTimes() {
        return leftTimes;
    }

    public boolean isVipButton() {
        return vipButton;
    }

    public boolean isAdButton() {
        return adButton;
    }

    public boolean isShareButton() {
        return shareButton;
    }

    public boolean isContinueButton() {
        return continueButton;
    }

    public long getCountdownTime() {
        return countdownTime;
    }
}
