package com.chaos.plugin.iap.api;

import org.json.JSONObject;

import com.chaos.plugin.iap.model.IAPResult;

/// The goods the page may list and buy. Trial, VIP status and custom actions are answered as not
/// supported unless the app provides them.
public interface GoodsApi extends IAPCommonApi {
    void godsList(JSONObject params, IAPCallback callback);

    void buyGoods(int payChannel, String goodsId, IAPCallback callback);

    default void freeTrial(JSONObject params, IAPCallback callback) {
        callback.onResult(IAPResult.notSupport("freeTrial"));
    }

    default void vipStatus(JSONObject params, IAPCallback callback) {
        callback.onResult(IAPResult.notSupport("vipStatus"));
    }

    default void customActions(String action, JSONObject args, IAPCallback callback) {
        callback.onResult(IAPResult.notSupport(action));
    }
}
