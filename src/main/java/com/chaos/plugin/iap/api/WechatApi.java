/*
 * Payment channel: pay takes JSON parameters and answers through an IAPCallback.
 */
package com.chaos.plugin.iap.api;

import org.json.JSONObject;

public interface WechatApi extends IAPCommonApi {
    void pay(JSONObject params, IAPCallback callback);
}
