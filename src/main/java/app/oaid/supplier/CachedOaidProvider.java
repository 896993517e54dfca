/*
 * Returns an OAID through an SdkClient that is created and initialized on the first call with a
 * non-null context; later calls reuse the stored client and support flag.
 */
package app.oaid.supplier;

import android.content.Context;
import app.oaid.lib.core.api.OaidProvider;
import app.oaid.lib.core.client.SdkClient;
import app.oaid.lib.core.debug.DebugLog;

/**
 * Cached开头，使用SDK客户端进行封装的Wrapper
 *
 * <p>
 * 首次获取OAID时初始化一次并缓存初始化结果，减少初始化次数
 */
public class CachedOaidProvider implements OaidProvider {

    public boolean initialized = false;
    public boolean supported = false;
    public SdkClient sdkClient;

    @Override
    public String getOaid(final Context context) {
        if (context == null) {
            return null;
        }
        if (!initialized) {
            sdkClient = new SdkClient();
            final int init = sdkClient.init(context, null);
            // 初始化返回1表示支持
            supported = (init == 1);
            // This is set even when init reports no support, so a failed initialization is never
            // retried.
            initialized = true;
        }
        DebugLog.log("getOAID", "isSupported", supported);
        // Both the stored init result and the client's own support check must hold before the OAID
        // string is read.
        return supported && sdkClient.isSupported() ? sdkClient.getOaidString() : null;
    }

}
