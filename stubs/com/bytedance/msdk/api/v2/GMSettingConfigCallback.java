// Stand-in for the GroMore mediation SDK's settings callback; see GMMediationAdSdk.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
