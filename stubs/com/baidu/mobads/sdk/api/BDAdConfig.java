// Stand-in for the Baidu ad SDK's start-up config, which is not to be had here: the SDK is not
// rebuilt, so its start does nothing and always succeeds.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public final class BDAdConfig {
    public void init() {
    }

    public static final class Builder {
        public Builder setAppsid(String appId) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
