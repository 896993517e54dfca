// Stand-in for the GroMore mediation SDK's user segment; see GMMediationAdSdk. The SDK is not
// rebuilt, so it keeps none of the values.
package com.bytedance.msdk.api.v2;

import java.util.Map;

public final class GMConfigUserInfoForSegment {
    public void setUserId(String userId) {
    }

    public void setGender(String gender) {
    }

    public void setChannel(String channel) {
    }

    public void setSubChannel(String subChannel) {
    }

    public void setAge(int age) {
    }

    public void setUserValueGroup(String group) {
    }

    public void setCustomInfos(Map<String, String> infos) {
    }
}
