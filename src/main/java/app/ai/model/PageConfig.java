/*
 * Parses a page configuration JSON into four integer settings, a first-show-VIP flag and three
 * lists of RewardDialogConfig. Each list is created only when its key holds an array, and elements
 * that are not JSON objects are skipped. When a key is absent its list stays null rather than
 * empty, so callers of the list getters must check for null.
 */
package app.ai.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public class PageConfig implements Serializable {
    public int ftFirstDay;
    public int ftOther;
    public int aTms;
    public int sTms;
    public List<RewardDialogConfig> createButtons;
    /**
     * 创建结果页
     */
    public List<RewardDialogConfig> createDonePage;
    public List<RewardDialogConfig> vipPageBack;

    public boolean firstShowVip;

    /**
     * Leaves every field at its default: zeros, false and null lists.
     */
    public PageConfig() {
    }

    public PageConfig(JSONObject json) {
        // The no-arg constructor sets nothing, so missing keys below decide every value.
        this();
        Intrinsics.checkNotNullParameter(json, "json");
        // optInt returns 0 for any of these keys that are missing or not numeric.
        ftFirstDay = json.optInt("mx_ft_first_day");
        ftOther = json.optInt("mx_ft_other");
        aTms = json.optInt("mx_a_tms");
        sTms = json.optInt("mx_s_tms");
        JSONObject splashToVip = json.optJSONObject("splash_2_vip");
        // True only when the nested splash_2_vip object exists and its first_show_vip equals 1.
        // Any other value or a missing object gives false.
        firstShowVip = splashToVip != null && splashToVip.optInt("first_show_vip") == 1;

        JSONArray jsonArray = json.optJSONArray("create_btn");
        if (jsonArray != null) {
            int count = jsonArray.length();
            // The list is installed before the loop, so an empty array yields an empty list, not
            // null. Example: [{...}, 5, {...}] gives two entries, because optJSONObject returns
            // null for the 5.
            setCreateButtons(new ArrayList<RewardDialogConfig>());
            for (int i = 0; i < count; i++) {
                JSONObject jsObject = jsonArray.optJSONObject(i);
                if (jsObject != null) {
                    Intrinsics.checkNotNullExpressionValue(jsObject, "jsObject");
                    RewardDialogConfig config = new RewardDialogConfig(jsObject);
                    // Appends through the getter to the list set just above. Each element becomes
                    // its own RewardDialogConfig in array order.
                    List<RewardDialogConfig> buttons = getCreateButtons();
                    if (buttons != null) {
                        buttons.add(config);
                    }
                }
            }
        }

        // Same pattern as create_btn. A present array always replaces the list, and an absent key
        // leaves it null.
        JSONArray jsonArray2 = json.optJSONArray("create_done_page");
        if (jsonArray2 != null) {
            int count2 = jsonArray2.length();
            setCreateDonePage(new ArrayList<RewardDialogConfig>());
            for (int i = 0; i < count2; i++) {
                JSONObject jsObject2 = jsonArray2.optJSONObject(i);
                if (jsObject2 != null) {
                    Intrinsics.checkNotNullExpressionValue(jsObject2, "jsObject");
                    RewardDialogConfig creDoeCo =
                            new RewardDialogConfig(jsObject2);
                    List<RewardDialogConfig> donePages = getCreateDonePage();
                    if (donePages != null) {
                        donePages.add(creDoeCo);
                    }
                }
            }
        }

        // Same pattern again for the back-navigation entries of the VIP page.
        JSONArray vipArray = json.optJSONArray("vip_page_back");
        if (vipArray != null) {
            int vipCount = vipArray.length();
            setVipPageBack(new ArrayList<RewardDialogConfig>());
            for (int i = 0; i < vipCount; i++) {
                JSONObject vipObject = vipArray.optJSONObject(i);
                if (vipObject != null) {
                    Intrinsics.checkNotNullExpressionValue(vipObject, "jsObject");
                    RewardDialogConfig config3 =
                            new RewardDialogConfig(vipObject);
                    List<RewardDialogConfig> backPages = getVipPageBack();
                    if (backPages != null) {
                        backPages.add(config3);
                    }
                }
            }
        }
    }

    public final int getFtFirstDay() {
        return ftFirstDay;
    }

    public final int getFtOther() {
        return ftOther;
    }

    public final int getATms() {
        return aTms;
    }

    public final int getSTms() {
        return sTms;
    }

    public final List<RewardDialogConfig> getCreateButtons() {
        return createButtons;
    }

    public final void setCreateButtons(List<RewardDialogConfig> createButtons) {
        this.createButtons = createButtons;
    }

    public final List<RewardDialogConfig> getCreateDonePage() {
        return createDonePage;
    }

    public final void setCreateDonePage(List<RewardDialogConfig> createDonePage) {
        this.createDonePage = createDonePage;
    }

    public final List<RewardDialogConfig> getVipPageBack() {
        return vipPageBack;
    }

    public final void setVipPageBack(List<RewardDialogConfig> vipPageBack) {
        this.vipPageBack = vipPageBack;
    }

    public final boolean isFirstShowVip() {
        return firstShowVip;
    }

    @Override
    public String toString() {
        // Always returns an empty string, whatever the field values are.
        return "";
    }
}
