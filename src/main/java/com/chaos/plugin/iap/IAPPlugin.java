/*
 * Bridges in-app purchase requests from the plugin host to payment and goods implementations held
 * in the IAPPluginConfig singleton. exec matches the action string and hands args and the
 * ShareRequest to one handler; the handler fetches its API, runs checkApiUnavailable, then calls
 * the API with a callback that routes the IAPResult through callback into the request. Known
 * actions therefore return null and answer later, while an unknown action gets a synchronous fail
 * JSON. registerApi has to fill the config before actions arrive, or handlers reply not supported.
 */
package com.chaos.plugin.iap;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.chaos.plugin.iap.api.AlipayApi;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.api.WechatApi;
import com.chaos.plugin.iap.config.IAPPluginConfig;
import com.chaos.plugin.iap.model.IAPResult;
import com.chaos.plugin.iap.model.IAPResultStatus;

import org.json.JSONObject;

import app.bridge.plugin.PluginResult;
import app.bridge.plugin.ShareRequest;
import app.bridge.plugin.PluginBase;
import app.engine.plugin.model.ActionHandle;

@Keep
public class IAPPlugin extends PluginBase {
    public static final String TAG = "IAPChaosPlugin";

    public IAPPlugin(Context context, ActionHandle handler) {
        super(context,handler);
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    /**
     * Constant names double as the action strings exec accepts, so renaming one changes the
     * protocol name; matching is exact and case-sensitive.
     */
    public enum Action {
        buyGoods, godsList, payWithWechat, payWithAlipay, freeTrial, vipStatus, customMethod
    }

    @Override
    public String exec(String action, JSONObject args, ShareRequest request) {

        // Each branch calls equals on the constant's name, so a null action falls through every
        // branch to the fail result.
        if (Action.buyGoods.toString().equals(action)) {
            return buyGoods(args, request);
        } else if (Action.godsList.toString().equals(action)) {
            return godsList(args, request);
        } else if (Action.payWithWechat.toString().equals(action)) {
            return payWithWechat(args, request);
        } else if (Action.payWithAlipay.toString().equals(action)) {
            return payWithAlipay(args, request);
        } else if (Action.freeTrial.toString().equals(action)) {
            return freeTrial(args, request);
        } else if (Action.vipStatus.toString().equals(action)) {
            return vipStatus(args, request);
        } else if (Action.customMethod.toString().equals(action)) {
            return customMethod(args, request);
        }

        // Returned directly instead of through the request, so this is the only case where the
        // caller gets a result string.
        return IAPResult.fail("no such action").toJsonString();
    }

    /**
     * 购买商品
     */
    private String buyGoods(JSONObject args, final ShareRequest request) {
        // optString gives an empty string and optInt gives 0 when a key is missing, so absent
        // fields reach the API as "" and channel 0 rather than failing here.
        String goodsId = args.optString("goods_id");
        int payChannel = args.optInt("pay_channel");
        GoodsApi api = IAPPluginConfig.getInstance().getGoodsApi();

        // When unavailable, the check has already sent the error through the request, so returning
        // null is all that is left.
        if (checkApiUnavailable(api, request)) {
            return null;
        }
        api.buyGoods(payChannel, goodsId, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, request);
            }
        });

        // Null means the answer arrives later through the callback.
        return null;
    }

    /**
     * 检查  IAPApi 是否可用。
     */
    private boolean checkApiUnavailable(IAPCommonApi api, ShareRequest request) {
        if (api == null) {
            Log.e(TAG, "IAPPlugin is not registered!");
            callback(IAPResult.notSupport("IAPPlugin is not registered!"), request);
            return true;
        }
        if (!api.isInstalled()) {
            Log.v(TAG, "IAP not support! App not install! ");
            callback(IAPResult.notInstall("App not install!"), request);
            return true;
        }

        if (!api.isSupport()) {
            Log.v(TAG, "IAP not support!");
            callback(IAPResult.notSupport("IAP not support! response by implement code"), request);
            return true;
        }
        return false;
    }

    /**
     * 获取商品列表。
     */
    private String godsList(JSONObject args, final ShareRequest request) {
        GoodsApi api = IAPPluginConfig.getInstance().getGoodsApi();
        if (checkApiUnavailable(api, request)) {
            return null;
        }
        api.godsList(args, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, request);
            }
        });
        return null;
    }

    /**
     * 通过微信支付
     */
    private String payWithWechat(JSONObject args, final ShareRequest request) {
        // Uses the WeChat slot, which registerApi fills separately from the goods API, so this
        // action can report not registered even when goods actions work.
        WechatApi api = IAPPluginConfig.getInstance().getWechatApi();
        if (checkApiUnavailable(api, request)) {
            return null;
        }

        api.pay(args, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, request);
            }
        });

        return null;
    }

    /**
     * 通过支付宝支付
     */
    private String payWithAlipay(JSONObject args, final ShareRequest request) {
        AlipayApi api = IAPPluginConfig.getInstance().getAlipayApi();
        if (checkApiUnavailable(api, request)) {
            return null;
        }

        // Read only after the check passes; a missing pay_id becomes an empty string.
        String payId = args.optString("pay_id");

        api.pay(payId, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, request);
            }
        });

        return null;
    }

    /**
     * 免费试用
     */
    private String freeTrial(JSONObject args, final ShareRequest request) {
        GoodsApi api = IAPPluginConfig.getInstance().getGoodsApi();
        if (checkApiUnavailable(api, request)) {
            return null;
        }
        api.freeTrial(args, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, request);
            }
        });
        return null;
    }

    /**
     * 检查VIP状态
     */
    private String vipStatus(JSONObject args, final ShareRequest request) {
        GoodsApi api = IAPPluginConfig.getInstance().getGoodsApi();
        if (checkApiUnavailable(api, request)) {
            return null;
        }
        api.vipStatus(args, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, request);
            }
        });
        return null;
    }

    /**
     * 自定义操作
     */
    private String customMethod(JSONObject args, final ShareRequest request) {
        GoodsApi api = IAPPluginConfig.getInstance().getGoodsApi();
        if (checkApiUnavailable(api, request)) {
            return null;
        }
        // optJSONObject yields null when "args" is missing or not an object, so the API must
        // accept null params; the action name defaults to an empty string.
        JSONObject jsonParams = args.optJSONObject("args");
        api.customActions(args.optString("action"), jsonParams, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, request);
            }
        });
        return null;
    }

    /**
     * Every handler funnels results here; only SUCCESS maps to OK, and any other status, including
     * notInstall and notSupport, is sent as ERROR with the same JSON body.
     */
    public String callback(IAPResult result, ShareRequest request) {
        String resultJson = result.toJsonString();
        if (result.getStatus() == IAPResultStatus.SUCCESS) {
            request.sendResult(new PluginResult(PluginResult.Status.OK, resultJson));
        } else {
            request.sendResult(new PluginResult(PluginResult.Status.ERROR, resultJson));
        }
        return resultJson;
    }

    /**
     * Checks run Alipay, then WeChat, then goods, so an object implementing more than one
     * interface lands only in the first matching slot; anything else is logged and dropped.
     */
    public static void registerApi(IAPCommonApi api) {
        if (api instanceof AlipayApi) {
            IAPPluginConfig.getInstance().setAlipayApi((AlipayApi) api);
        } else  if (api instanceof WechatApi) {
            IAPPluginConfig.getInstance().setWechatApi((WechatApi) api);
        } else if (api instanceof GoodsApi) {
            IAPPluginConfig.getInstance().setGoodsApi((GoodsApi) api);
        } else {
            Log.e(TAG, "registerApi: unknown api");
        }
    }

    /**
     * Overwrites all three slots at once; passing null for one clears it, and later calls needing
     * that slot report not registered.
     */
    public static void registerApi(AlipayApi alipay, WechatApi wxChatPay, GoodsApi goodsApi) {
        IAPPluginConfig.getInstance().setAlipayApi(alipay);
        IAPPluginConfig.getInstance().setWechatApi(wxChatPay);
        IAPPluginConfig.getInstance().setGoodsApi(goodsApi);
    }
}
