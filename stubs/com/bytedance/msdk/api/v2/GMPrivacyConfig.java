// Stand-in for the GroMore mediation SDK's privacy config; see GMMediationAdSdk.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public boolean isCanUsePhoneState() {
        return false;
    }
}
