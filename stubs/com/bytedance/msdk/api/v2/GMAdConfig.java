// Stand-in for the GroMore mediation SDK's start-up config; see GMMediationAdSdk. The SDK is not
// rebuilt, so the builder keeps none of the values.
package com.bytedance.msdk.api.v2;

public final class GMAdConfig {
    public static final class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setOpenAdnTest(boolean open) {
            return this;
        }

        public Builder setPublisherDid(String did) {
            return this;
        }

        public Builder setPangleOption(GMPangleOption option) {
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig config) {
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment info) {
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig();
        }
    }
}
