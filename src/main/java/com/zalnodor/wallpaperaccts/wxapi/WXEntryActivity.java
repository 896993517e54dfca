package com.zalnodor.wallpaperaccts.wxapi;

/**
 * 微信回调
 */
public class WXEntryActivity extends app.share.wechat.entry.WXEntryActivity {
}
