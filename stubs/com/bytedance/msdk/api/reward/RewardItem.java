// Stand-in for the GroMore mediation SDK's reward; see v2/ad/reward/GMRewardAd.
package com.bytedance.msdk.api.reward;

import java.util.Map;

/**
 * Hands back the constructor's flag, name and amount; getCustomData always returns null.
 */
public class RewardItem {
    private final boolean verified;
    private final String rewardName;
    private final float amount;

    public RewardItem(boolean verified, String rewardName, float amount) {
        this.verified = verified;
        this.rewardName = rewardName;
        this.amount = amount;
    }

    public boolean rewardVerify() {
        return verified;
    }

    public String getRewardName() {
        return rewardName;
    }

    public float getAmount() {
        return amount;
    }

    public Map<String, Object> getCustomData() {
        return null;
    }
}
