/*
 * Keeps pending ShareRequest objects keyed by URL in a concurrent map, so that a later result for
 * the same URL is delivered once.
 */
package lib.account.bridge.api;

import java.util.concurrent.ConcurrentHashMap;

import app.bridge.plugin.PluginResult;
import app.bridge.plugin.ShareRequest;

public class ShareRegistry {
    public ConcurrentHashMap<String, ShareRequest> requests;

    public ShareRegistry() {
        requests = new ConcurrentHashMap<>();
    }

    public static class Holder {
        public static ShareRegistry instance = new ShareRegistry();
    }

    public static ShareRegistry getInstance() {
        return Holder.instance;
    }

    /**
     * Registering an existing URL replaces the earlier request.
     */
    public void register(String url, ShareRequest request) {
        requests.put(url, request);
    }

    /**
     * Because the request is removed before it is sent, a second resolve for the same URL, or one
     * for an unregistered URL, does nothing.
     */
    public void resolve(String url, PluginResult result) {
        ShareRequest request = requests.remove(url);
        if (request != null) {
            request.sendResult(result);
        }
    }
}
