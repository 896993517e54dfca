package com.chaos.plugin.iap.api;

import com.chaos.plugin.iap.model.IAPResult;

/// What every payment channel tells the IAP plugin before it is used.
public interface IAPCommonApi {
    boolean isInstalled();

    boolean isSupport();

    interface IAPCallback {
        void onResult(IAPResult result);
    }
}
