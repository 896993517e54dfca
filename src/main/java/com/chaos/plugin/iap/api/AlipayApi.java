/*
 * A payment channel that pays by an id and answers through IAPCallback.
 */
package com.chaos.plugin.iap.api;

public interface AlipayApi extends IAPCommonApi {
    void pay(String payId, IAPCallback callback);
}
