/*
 * Registers the app ID with the SDK and keeps it in a static field that WeChatLogin reads when it
 * creates its own API object.
 */
package client.account.sdk.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatRegistry {

    public static String appId;

    public static void register(Context context, String appId) {
        WeChatRegistry.appId = appId; //记录appId
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null, false);
        wxApi.registerApp(appId); //这里把app id注册了
    }
}
