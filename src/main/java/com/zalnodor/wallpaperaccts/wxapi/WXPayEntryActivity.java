/*
 * Entry activity for WeChat payment callbacks, relying on its parent for handling.
 */
package com.zalnodor.wallpaperaccts.wxapi;

import java.util.LinkedHashMap;

/**
 * 微信支付回调
 */
public final class WXPayEntryActivity extends app.core.wechat.WXPayEntryActivity {
    public WXPayEntryActivity() {
        new LinkedHashMap<>();
    }
}
