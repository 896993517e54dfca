/*
 * Builds, signs and sends the VIP requests (goods list, VIP status, payment, order list, refund)
 * and turns the JSON replies into data objects. Each public request method collects its
 * parameters, signs them with signParams, and calls EnvChecker.requestSync with two singletons: a
 * request-body filler that writes the JSON, and a parser that calls back into a parse method here.
 * Status, prepay-id and order-list replies are accepted only when ParamSigner.signWithKey verifies
 * their signature against the embedded key string; otherwise the parser yields null. Goods groups
 * are kept in the static goodsGroupCache keyed by equity name, and equityVersion is taken from
 * them for later pay requests.
 */
package app.util;

import android.os.Build;

import com.data.GoodsExtra;
import com.data.VipGoods;
import com.data.VipGoodsGroup;
import com.data.VipOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.camera.account.WallpaperAccountSdk;
import app.net.api.PageResponse;
import app.net.api.request.EnvChecker;
import app.camera.net.prefs.SpUtils;
import app.camera.server.config.ApiHost;

import app.cache.page.AppContextHolder;
import app.broadcast.ConfigFacade;
import common.device.info.DeviceInfo;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

// ============================== VIP 功能模块入口 ==============================
public final class Block {

    /**
     * Shared instance used by the parser singletons and request bodies; the static accessors below
     * take it as their first argument.
     */
    public static final Block INSTANCE = new Block();

    /**
     * Equity version of the first goods group for the current equity name. GoodsGroupListParser
     * sets it after a goods fetch and PayRequestBody sends it; it stays 0 until a fetch has run.
     */
    public static int equityVersion;
    /**
     * Goods groups keyed by equityName from the last goods reply. parseGoodsGroups clears and
     * refills this same map object, so every holder of the reference sees the change.
     */
    public static HashMap<String, List<VipGoodsGroup>> goodsGroupCache = new HashMap<>();

    // ── 供回调类使用的静态访问入口 ──────────────────────────────

    public static final RightsAndInterests vipStatusOf(Block block, Object response) {
        return block.parseVipStatus(response);
    }

    public static final HashMap<String, List<VipGoodsGroup>> getGoodsGroupCache() {
        return goodsGroupCache;
    }

    public static final int getEquityVersion() {
        return equityVersion;
    }

    public static final void setEquityVersion(int version) {
        equityVersion = version;
    }

    public static final void setGoodsGroupCache(HashMap<String, List<VipGoodsGroup>> cache) {
        goodsGroupCache = cache;
    }

    /**
     * Called by GoodsGroupListParser; it returns the same map object as goodsGroupCache after that
     * map has been refilled.
     */
    public static final HashMap<String, List<VipGoodsGroup>> goodsGroupsOf(Block block, Object response) {
        return block.parseGoodsGroups(response);
    }

    public static final Refund refundResultOf(Block block, Object response) {
        return block.parseRefundResult(response);
    }

    public static final String prepayIdOf(Block block, Object response) {
        return block.parsePrepayId(response);
    }

    public static final PageResponse<VipOrder> orderListOf(Block block, Object response) {
        return block.parseOrderList(response);
    }

    /** refresh 缺省为 false 的调用入口，mask 第 1 位表示使用缺省值 */
    public static List getGoodsGroups$default(Block block, boolean refresh, int mask, Object marker) {
        // Example: mask 1 with refresh true still calls getGoodsGroups(false), while mask 0 passes
        // refresh through as given.
        return block.getGoodsGroups((mask & 1) != 0 ? false : refresh);
    }

    public final String getEquityName() {
        // The value comes from ConfigFacade under key "lpHcgg", with "壁纸VIP" as the default. It
        // selects the group list from the cache and is sent as equityName in the status and
        // order-list bodies.
        return ConfigFacade.impl.getString("lpHcgg", "壁纸VIP");
    }

    // ── 公开 API ──────────────────────────────────────────────

    /** 获取商品组，优先走内存缓存；refresh 时强制网络请求 */
    public final List<VipGoodsGroup> getGoodsGroups(boolean refresh) {
        try {
            // The cache is used only when not refreshing and the map is non-empty. A non-empty
            // cache that lacks the current equity name still falls through to a network request.
            if (!refresh && !goodsGroupCache.isEmpty()) {
                List<VipGoodsGroup> cached = goodsGroupCache.get(getEquityName());
                if (cached != null) return cached;
            }
            // No signature is computed for this request. GoodsGroupListParser refills the cache
            // and returns the list for the current equity name, which is null when the reply holds
            // no such group.
            return EnvChecker.requestSync(ApiHost.getBaseUrl() + "stream/v2/goods", AppIdRequestBody.INSTANCE, GoodsGroupListParser.INSTANCE);
        } catch (Throwable thrown) {
            // Checked exceptions from the request reach the caller unchanged, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /** 查询用户VIP状态，未登录或解析失败返回 null */
    public final RightsAndInterests fetchVipStatus() {
        try {
            // Returns null without any network call when logged out. Null can also come back later
            // when the reply fails its signature check.
            if (!WallpaperAccountSdk.INSTANCE.isLogin()) return null;
            long timestamp = System.currentTimeMillis();
            WallpaperAccountSdk sdk = WallpaperAccountSdk.INSTANCE;
            String id = sdk.getUserId();
            // A null user id is replaced by an empty string, so the URL built below never contains
            // the text "null".
            String userId = id != null ? id : "";
            // Only appId and timestamp are signed, in sorted key order (appId before timestamp).
            // The same timestamp value is then sent in VipStatusRequestBody; if signing throws,
            // the signature is null.
            String signature = signParams(MapsKt.toSortedMap(MapsKt.mapOf(TuplesKt.to("appId", "YOUR_APP_ID"), TuplesKt.to("timestamp", String.valueOf(timestamp)))));
            return EnvChecker.requestSync(ApiHost.getBaseUrl() + "stream/v3/has/" + userId,
                    new VipStatusRequestBody(timestamp, signature, "YOUR_APP_ID"), VipStatusParser.INSTANCE);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** 发起支付，返回 prepayId；hasCycle 时走周期接口，channelId=43 且无 cycleGoodsId 时除外 */
    public final String buildPayRequest(String payGoodsId, String channelId, boolean hasCycle, String cycleGoodsId) {
        try {
            WallpaperAccountSdk sdk = WallpaperAccountSdk.INSTANCE;
            String id = sdk.getUserId();
            String userId = id != null ? id : "";
            Map<String, String> baseMap = MapsKt.mutableMapOf(TuplesKt.to("appId", "YOUR_APP_ID"), TuplesKt.to("userId", userId), TuplesKt.to("goodsId", payGoodsId), TuplesKt.to("timestamp", String.valueOf(System.currentTimeMillis())));
            // Example: with hasCycle true and an empty cycleGoodsId, cycleGoodsId becomes
            // payGoodsId and channelId is the caller's channelId. With a non-empty cycleGoodsId,
            // that id is used and channelId becomes "53". With hasCycle false, no cycle keys are
            // added.
            if (hasCycle) {
                if (cycleGoodsId.length() > 0) { baseMap.put("cycleGoodsId", cycleGoodsId); baseMap.put("channelId", "53"); }
                else { baseMap.put("cycleGoodsId", payGoodsId); baseMap.put("channelId", channelId); }
            }
            // 排序结果未被使用，签名与请求均使用原参数 Map
            MapsKt.toSortedMap(baseMap);
            // Device details go into the body as baseParam and are not part of the signed map.
            JSONObject deviceInfo = new JSONObject();
            String clientId = DeviceInfo.getClientId(AppContextHolder.getContext());
            deviceInfo.put("clientId", clientId != null ? clientId : "");
            String deviceChannelId = DeviceInfo.getChannelId(AppContextHolder.getContext());
            deviceInfo.put("channelId", deviceChannelId != null ? deviceChannelId : "");
            deviceInfo.put("versionCode", 3);
            deviceInfo.put("versionName", "1.0.2.102");
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("packageName", "com.valdeno.wallpaperaccts");
            // baseMap already holds any cycle keys added above, so those keys are covered by the
            // signature along with appId, userId, goodsId and timestamp.
            String signature = signParams(baseMap);
            boolean isX35 = "43".equals(channelId);
            boolean sendBaseParam = isX35 && hasCycle && cycleGoodsId.length() == 0;
            // Example: channelId "43", hasCycle true and an empty cycleGoodsId pick stream/v2/buy.
            // The same inputs with channelId "44" pick stream/cycle/buy. hasCycle false always
            // picks stream/v2/buy.
            String url = ApiHost.getBaseUrl() + ((sendBaseParam || !hasCycle) ? "stream/v2/buy" : "stream/cycle/buy");
            // baseMap is also passed as params, so PayRequestBody writes every signed key after
            // its own fields. The signed values then win for shared keys: timestamp always, and
            // channelId when a cycle branch set it.
            return EnvChecker.requestSync(url, new PayRequestBody("YOUR_APP_ID", signature, userId, channelId, payGoodsId, deviceInfo, baseMap), PrepayIdParser.INSTANCE);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** 查询订单列表，page/pageSize 分页 */
    public final PageResponse<VipOrder> fetchOrders(int page, int pageSize) {
        try {
            long timestamp = System.currentTimeMillis();
            WallpaperAccountSdk sdk = WallpaperAccountSdk.INSTANCE;
            String id = sdk.getUserId();
            String userId = id != null ? id : "";
            // Six keys are signed, with equityId as an empty string. Each one matches a field
            // OrderListBody writes, except that OrderListBody also adds equityName unsigned.
            Map<String, String> ordered = MapsKt.toSortedMap(MapsKt.mapOf(TuplesKt.to("equityId", ""), TuplesKt.to("timestamp", String.valueOf(timestamp)),
                    TuplesKt.to("appId", "YOUR_APP_ID"), TuplesKt.to("userId", userId),
                    TuplesKt.to("page", String.valueOf(page)), TuplesKt.to("pageSize", String.valueOf(pageSize))));
            String signature = signParams(ordered);
            // The result is null when the reply is not a JSONObject or its signature does not
            // verify.
            return EnvChecker.requestSync(ApiHost.getBaseUrl() + "stream/v1/orderList",
                    new OrderListBody("", timestamp, signature, "YOUR_APP_ID", userId, page, pageSize), OrderListParser.INSTANCE);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** 发起退款，返回 Refund 结果 */
    public final Refund requestRefund(VipOrder order, String userName, String phone, String reason, int reasonType, String extra) {
        try {
            long timestamp = System.currentTimeMillis();
            WallpaperAccountSdk sdk = WallpaperAccountSdk.INSTANCE;
            String id = sdk.getUserId();
            String userId = id != null ? id : "";
            // Only timestamp, appId and userId are signed; the order, contact details and reasons
            // go into the body unsigned.
            Map<String, String> ordered = MapsKt.toSortedMap(MapsKt.mapOf(TuplesKt.to("timestamp", String.valueOf(timestamp)), TuplesKt.to("appId", "YOUR_APP_ID"), TuplesKt.to("userId", userId)));
            String signature = signParams(ordered);
            return EnvChecker.requestSync(ApiHost.getBaseUrl() + "stream/v2/refund/" + userId,
                    new RefundRequestBody(timestamp, signature, "YOUR_APP_ID", order, userName, phone, reason, reasonType, extra), RefundResultParser.INSTANCE);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // ── 解析器 ────────────────────────────────────────────────

    public final List<VipGoods> parseGoods(JSONArray jsonArray) {
        // A missing array yields an empty list. Entries that are not objects are skipped, so the
        // result can be shorter than the array.
        if (jsonArray == null) return CollectionsKt.emptyList();
        List<VipGoods> result = new ArrayList<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            if (item != null) result.add(parseGoodsItem(item));
        }
        return result;
    }

    public final HashMap<String, List<VipGoodsGroup>> parseGoodsGroups(Object response) {
        // Clearing first means a non-array reply leaves the cache empty and returns it empty, so
        // the next getGoodsGroups call goes back to the network.
        goodsGroupCache.clear();
        if (response instanceof JSONArray) {
            int size = ((JSONArray) response).length();
            for (int i = 0; i < size; i++) {
                JSONObject item = ((JSONArray) response).optJSONObject(i);
                if (item != null) {
                    // Each object becomes a one-element list under its equityName. A later entry
                    // with the same name replaces the earlier one.
                    String equityName = item.optString("equityName");
                    ArrayList groupList = new ArrayList();
                    groupList.add(parseGroup(item));
                    goodsGroupCache.put(equityName, groupList);
                }
            }
        }
        return goodsGroupCache;
    }

    public final List<String> parseStringList(JSONArray jsonArray) {
        ArrayList result = new ArrayList();
        if (jsonArray != null) {
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                // Each element is read with optString, so numbers and booleans in the array come
                // back as their text form.
                String item = jsonArray.optString(i);
                if (item != null) result.add(item);
            }
        }
        return result;
    }

    public final GoodsExtra parseExtra(JSONObject json) {
        // Each local takes the JSON key read beside it, whatever the local's name. Values reach
        // GoodsExtra in the constructor's order, which differs from the read order (newUnitPrice
        // is passed fifth).
        String position = json.optString("position");
        String tag = json.optString("tag");
        String bottom = json.optString("bottom");
        String oriPrice = json.optString("unitPrice");
        String newPrice = json.optString("underline");
        String unitPrice = json.optString("leftPrice");
        String payChannelId = json.optString("rightPrice");
        String newUnitPrice = json.optString("newUnitPrice");
        String unitSuffix = json.optString("unitSuffix");
        // isHidden and payMode default to "0" when absent; the other fields use optString's
        // default.
        String isHidden = json.optString("isHidden", "0");
        String payMode = json.optString("payMode", "0");
        String bindGoodsId = json.optString("bindGoodsId");
        String bindGoodsPrice = json.optString("everyPrice");
        return new GoodsExtra(position, tag, bottom, oriPrice, newUnitPrice, newPrice, unitPrice, payChannelId, unitSuffix, isHidden, payMode, bindGoodsId, bindGoodsPrice);
    }

    public final VipOrder parseOrder(JSONObject json) {
        // Missing numeric fields become 0 through optInt and optLong.
        String userId = json.optString("userId");
        String orderId = json.optString("orderId");
        int orderStatus = json.optInt("orderStatus");
        long payTime = json.optLong("payTime");
        long startTime = json.optLong("startTime");
        long endTime = json.optLong("endTime");
        String goodsName = json.optString("goodsName");
        String channelId = json.optString("channelId");
        String price = json.optString("price");
        return new VipOrder(userId, orderId, orderStatus, payTime, startTime, endTime, goodsName, channelId, price);
    }

    public final PageResponse<VipOrder> parseOrderList(Object response) {
        PageResponse pageResponse = null;
        if (response instanceof JSONObject) {
            JSONObject responseJsonObject = (JSONObject) response;
            long timestamp = responseJsonObject.optLong("timestamp");
            boolean isEnd = responseJsonObject.optBoolean("isEnd");
            String signature = responseJsonObject.optString("signature");
            // Only timestamp and isEnd are verified, in sorted order (isEnd before timestamp). The
            // items array itself is not covered by the signature.
            Map<String, String> signParam = MapsKt.toSortedMap(MapsKt.mapOf(TuplesKt.to("timestamp", String.valueOf(timestamp)), TuplesKt.to("isEnd", String.valueOf(isEnd))));
            // On a mismatch, pageResponse stays null rather than becoming an empty page.
            if (ParamSigner.signWithKey(signParam, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsuh8xUbMD5F2E12z8OFDy6zIdIqBUFPchLmGbE9+Vh4WssHu1CFUkHwDO/AUJL6MSG//Fpv6jxTQ1+86lenSdHpoi1L0laVd+R/x7r89lHd0HwLbuv9zSMGHUyZeGDSBuiRmRlaZJmrcM3YbMHDyLeweQMEK9dfWe3KgCl/IAhwss0XpSB/9UOdjRH0tbdsjS4D3MR7DfFZ/qJu99zFuJ3oXr8gWVtmXUg577AIjwH6sqtBC2BwYGcmzYHS9cJvTwy1u6yuv+vnfLNPQW++GmjvXDz//hNqh6cqJS4kJCESgjuVcu8n9q1ZPRQQOFdDxBTYngTWtS99EgzfmVeeffwIDAQAB", signature)) {
                pageResponse = new PageResponse();
                pageResponse.setEnd(isEnd);
                // Items are parsed only after the signature check has passed.
                pageResponse.setItems(INSTANCE.parseOrders(responseJsonObject.optJSONArray("items")));
            }
        }
        return pageResponse;
    }

    public final RightsAndInterests parseVipStatus(Object response) {
        RightsAndInterests result = null;
        if (response instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) response;
            long timestamp = jsonObject.optLong("timestamp");
            String signature = jsonObject.optString("signature");
            int has = jsonObject.optInt("has");
            long endTime = jsonObject.optLong("endTime");
            // The signed map holds endTime, has and timestamp, each as its decimal string, sorted
            // by key.
            Map<String, String> signParam = MapsKt.toSortedMap(MapsKt.mapOf(TuplesKt.to("timestamp", String.valueOf(timestamp)), TuplesKt.to("has", String.valueOf(has)), TuplesKt.to("endTime", String.valueOf(endTime))));
            if (ParamSigner.signWithKey(signParam, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsuh8xUbMD5F2E12z8OFDy6zIdIqBUFPchLmGbE9+Vh4WssHu1CFUkHwDO/AUJL6MSG//Fpv6jxTQ1+86lenSdHpoi1L0laVd+R/x7r89lHd0HwLbuv9zSMGHUyZeGDSBuiRmRlaZJmrcM3YbMHDyLeweQMEK9dfWe3KgCl/IAhwss0XpSB/9UOdjRH0tbdsjS4D3MR7DfFZ/qJu99zFuJ3oXr8gWVtmXUg577AIjwH6sqtBC2BwYGcmzYHS9cJvTwy1u6yuv+vnfLNPQW++GmjvXDz//hNqh6cqJS4kJCESgjuVcu8n9q1ZPRQQOFdDxBTYngTWtS99EgzfmVeeffwIDAQAB", signature)) {
                // On success, has and endTime are stored in the "vip_status_sp" preferences, and
                // then WallpaperAccountSdk.setLogin(false) is called before the result is built.
                SpUtils.putInt("vip_status_sp", AppContextHolder.getContext(), "key_vip_status", has);
                SpUtils.putLong("vip_status_sp", AppContextHolder.getContext(), "key_vip_end_time", endTime);
                WallpaperAccountSdk.INSTANCE.setLogin(false);
                result = new RightsAndInterests(has, endTime);
            }
        }
        return result;
    }

    public final String parsePrepayId(Object response) {
        String result = null;
        if (response instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) response;
            long timestamp = jsonObject.optLong("timestamp");
            String signature = jsonObject.optString("signature");
            String prepayId = jsonObject.optString("prepayid");
            // Only prepayid and timestamp are verified; the id is returned only when they match
            // the signature.
            Map<String, String> signParam = MapsKt.toSortedMap(MapsKt.mapOf(TuplesKt.to("timestamp", String.valueOf(timestamp)), TuplesKt.to("prepayid", prepayId.toString())));
            if (ParamSigner.signWithKey(signParam, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsuh8xUbMD5F2E12z8OFDy6zIdIqBUFPchLmGbE9+Vh4WssHu1CFUkHwDO/AUJL6MSG//Fpv6jxTQ1+86lenSdHpoi1L0laVd+R/x7r89lHd0HwLbuv9zSMGHUyZeGDSBuiRmRlaZJmrcM3YbMHDyLeweQMEK9dfWe3KgCl/IAhwss0XpSB/9UOdjRH0tbdsjS4D3MR7DfFZ/qJu99zFuJ3oXr8gWVtmXUg577AIjwH6sqtBC2BwYGcmzYHS9cJvTwy1u6yuv+vnfLNPQW++GmjvXDz//hNqh6cqJS4kJCESgjuVcu8n9q1ZPRQQOFdDxBTYngTWtS99EgzfmVeeffwIDAQAB", signature)) {
                result = prepayId;
            }
        }
        return result;
    }

    public final Refund parseRefundResult(Object response) {
        // Fields are copied without a signature check, and the received signature is passed on
        // inside Refund. A non-object reply gives null.
        if (response instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) response;
            String orderId = jsonObject.optString("orderId");
            boolean refundResult = jsonObject.optBoolean("refundResult");
            long timestamp = jsonObject.optLong("timestamp");
            String signature = jsonObject.optString("signature");
            return new Refund(orderId, refundResult, timestamp, signature);
        }
        return null;
    }

    public final List<VipOrder> parseOrders(JSONArray jsonArray) {
        if (jsonArray == null) return CollectionsKt.emptyList();
        List<VipOrder> result = new ArrayList<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            if (item != null) result.add(parseOrder(item));
        }
        return result;
    }

    public final VipGoodsGroup parseGroup(JSONObject json) {
        String equityId = json.optString("equityId");
        String equityName = json.optString("equityName");
        // This per-group equityVersion is what GoodsGroupListParser later copies into
        // Block.equityVersion.
        int equityVersion = json.optInt("equityVersion");
        List<VipGoods> goods = parseGoods(json.optJSONArray("goods"));
        return new VipGoodsGroup(equityId, equityName, equityVersion, goods);
    }

    public final VipGoods parseGoodsItem(JSONObject json) {
        String equityId = json.optString("equityId");
        String goodsId = json.optString("goodsId");
        String goodsName = json.optString("goodsName");
        // Key mapping as read: price to unitPrice, disPrice to unitPriceSuffix, isTrial to
        // payMode, flags to tags, images to payChannelIds.
        String unitPrice = json.optString("price");
        String oriPrice = json.optString("oriPrice");
        String unitPriceSuffix = json.optString("disPrice");
        int days = json.optInt("days");
        int payMode = json.optInt("isTrial");
        List tags = parseStringList(json.optJSONArray("flags"));
        List payChannelIds = parseStringList(json.optJSONArray("images"));
        GoodsExtra extra = parseExtra(json.optJSONObject("extra"));
        return new VipGoods(equityId, goodsId, goodsName, unitPrice, oriPrice, unitPriceSuffix, days, payMode, tags, payChannelIds, extra);
    }

    /** 工具：对参数 Map 做 RSA 签名，失败返回 null */
    public final String signParams(Map<String, String> params) {
        try {
            // Any Exception from ParamSigner.sign becomes a null signature, which the callers
            // place into their request bodies unchanged.
            return ParamSigner.sign(params, "YOUR_RSA_PRIVATE_KEY");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rethrows the caught Throwable unwrapped; the generic cast lets checked exceptions escape
     * methods that do not declare them.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
// ============================= VIP功能模块入口结束 =============================
