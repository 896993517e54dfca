/*
 * Immutable holder of the ten string parameters for a WeChat payment, with value-based equality.
 * The ten-argument constructor stores its arguments as given. The mask constructor replaces each
 * parameter whose bit is set with an empty string, and the no-argument constructor uses this to
 * make every field empty. WxPay.pay reads the id and secret, and buildPayReq reads the id, partner
 * id and prepay id; the remaining fields are carried but not read by those methods.
 */
package app.core.wechat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 微信支付发起参数
 */
public final class WechatPayRes {

    /** 微信支付 APPID */
    public final String wechatId;

    /** 开放平台 SECRET */
    public final String wechatSecret;

    /** 商户号 */
    public final String partnerId;

    /** 预支付 ID */
    public final String prepayId;

    /** package 字段 */
    public final String packageValue;

    /** 随机串 */
    public final String nonceStr;

    /** 时间戳 */
    public final String timeStamp;

    /** 签名 */
    public final String sign;

    /** 签名类型 */
    public final String signType;

    /** 扩展数据 */
    public final String extData;

    public WechatPayRes(String wechatId, String wechatSecret, String partnerId, String prepayId, String packageValue,
            String nonceStr, String timeStamp, String sign, String signType, String extData) {
        this.wechatId = wechatId;
        this.wechatSecret = wechatSecret;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.packageValue = packageValue;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.sign = sign;
        this.signType = signType;
        this.extData = extData;
    }

    /** 按 mask 位将未指定的参数置为空串 */
    public WechatPayRes(String wechatId, String wechatSecret, String partnerId, String prepayId, String packageValue,
            String nonceStr, String timeStamp, String sign, String signType, String extData, int mask,
            DefaultConstructorMarker marker) {
        // Bits 1, 2, 4 up to 0x200 map to the parameters in declaration order; for example, mask
        // 0x9 is 1 plus 8, so it blanks wechatId and prepayId and keeps the rest. The marker
        // argument is not read.
        this((mask & 1) != 0 ? "" : wechatId, (mask & 2) != 0 ? "" : wechatSecret, (mask & 4) != 0 ? "" : partnerId,
                (mask & 8) != 0 ? "" : prepayId, (mask & 0x10) != 0 ? "" : packageValue,
                (mask & 0x20) != 0 ? "" : nonceStr, (mask & 0x40) != 0 ? "" : timeStamp,
                (mask & 0x80) != 0 ? "" : sign, (mask & 0x100) != 0 ? "" : signType,
                (mask & 0x200) == 0 ? extData : "");
    }

    public WechatPayRes() {
        // 1023 is 0x3FF, which sets all ten bits, so none of these nulls reach the fields and
        // every field becomes an empty string.
        this(null, null, null, null, null, null, null, null, null, null, 1023, null);
    }

    public String getWechatId() {
        return this.wechatId;
    }

    public String getWechatSecret() {
        return this.wechatSecret;
    }

    public String getPartnerId() {
        return this.partnerId;
    }

    public String getPrepayId() {
        return this.prepayId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WechatPayRes)) {
            return false;
        }
        WechatPayRes other = (WechatPayRes) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals, so null fields
        // compare without throwing.
        if (!Intrinsics.areEqual(wechatId, other.wechatId)) {
            return false;
        }
        if (!Intrinsics.areEqual(wechatSecret, other.wechatSecret)) {
            return false;
        }
        if (!Intrinsics.areEqual(partnerId, other.partnerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(prepayId, other.prepayId)) {
            return false;
        }
        if (!Intrinsics.areEqual(packageValue, other.packageValue)) {
            return false;
        }
        if (!Intrinsics.areEqual(nonceStr, other.nonceStr)) {
            return false;
        }
        if (!Intrinsics.areEqual(timeStamp, other.timeStamp)) {
            return false;
        }
        if (!Intrinsics.areEqual(sign, other.sign)) {
            return false;
        }
        if (!Intrinsics.areEqual(signType, other.signType)) {
            return false;
        }
        if (!Intrinsics.areEqual(extData, other.extData)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold over all ten fields in declaration order. It calls
        // hashCode on each field directly, so every field must be non-null. The no-argument
        // constructor ensures this, while the ten-argument constructor accepts nulls.
        return ((((((((wechatId.hashCode() * 31 + wechatSecret.hashCode()) * 31
                + partnerId.hashCode()) * 31 + prepayId.hashCode()) * 31
                + packageValue.hashCode()) * 31 + nonceStr.hashCode()) * 31 + timeStamp.hashCode()) * 31
                + sign.hashCode()) * 31 + signType.hashCode()) * 31
                + extData.hashCode();
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order, with wechatSecret and sign included as they
        // are.
        return "WechatPayRes(wechatId=" + wechatId + ", wechatSecret=" + wechatSecret + ", partnerId="
                + partnerId + ", prepayId=" + prepayId + ", packageValue=" + packageValue
                + ", nonceStr=" + nonceStr + ", timeStamp=" + timeStamp + ", sign=" + sign
                + ", signType=" + signType + ", extData=" + extData + ")";
    }
}
