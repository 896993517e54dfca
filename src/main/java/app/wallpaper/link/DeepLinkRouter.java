/*
 * Routes incoming deep link URIs to Activity classes. When the class loads, the static block
 * numbers each entry of RouteTable's map in iteration order. It registers each number both in a
 * UriMatcher under the fixed authority and in a number-to-class map. resolveIntent later matches
 * an Intent's data URI, uses the number to set the target class, and copies the query parameters
 * into extras. buildUri makes URIs with the same scheme and authority, and handler exposes opening
 * and URI building through a LinkHandler.
 */
package app.wallpaper.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import zalnoTix.DeepLinkRouterActivity;

import app.deeplink.LinkHandler;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * 将外部 deep link URI 路由到对应的 Activity。
 * 路由表来自 [RouteTable]，本类负责 UriMatcher 初始化、URI 构建与 intent 构建。
 */
public final class DeepLinkRouter {

    public static final DeepLinkRouter INSTANCE = new DeepLinkRouter();

    /**
     * Keys are the route indices assigned in the static block, so they line up with the codes
     * uriMatcher returns.
     */
    public static final Map<Integer, Class<? extends Activity>> mapRouteFlag = new LinkedHashMap<>();

    /**
     * NO_MATCH is given as the root code, so match yields NO_MATCH when no registered path fits.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);


    public final LinkHandler handler(){

        return new LinkHandler() {
            @Override
            public boolean open(Context context, String uri, int requestCode, String extra, boolean flag) {
                return DeepLinkRouterActivity.Router.openDeepLink(context, uri, requestCode, extra, flag);
            }

            @Override
            public Uri buildUri(String path) {
                return DeepLinkRouter.accessBuildUri(DeepLinkRouter.INSTANCE, path);
            }

        };

    }

    public static final Uri accessBuildUri(DeepLinkRouter router, String path) {
        return router.buildUri(path);
    }

    /** 按 path 构造完整 deep link URI */
    public final Uri buildUri(String path) {
        return new Uri.Builder()
                .scheme("xapplink")
                .authority("applinks.example")
                .path(path)
                .build();
    }

    // 按路由表顺序为每条路由分配序号，同时登记到 UriMatcher 和 序号 -> Activity 映射中
    static {
        // Kotlin's mapOf keeps insertion order, so the indices run 0 for "home", 1 for "h5page", 2
        // for "create" and 3 for "subscribe_topic".
        Iterable<Map.Entry<String, Class<? extends Activity>>> routeEntries = RouteTable.getRoutes().entrySet();

        Iterator<IndexedValue<Map.Entry<String, Class<? extends Activity>>>> iterator = CollectionsKt.withIndex(
                routeEntries
        ).iterator();

        while (iterator.hasNext()) {
            IndexedValue<Map.Entry<String, Class<? extends Activity>>> next = iterator.next();
            int num = next.component1();
            // component1 is the running index and component2 is the map entry at that position.
            Map.Entry<String, Class<? extends Activity>> route = (Map.Entry<String, Class<? extends Activity>>) next.component2();
            mapRouteFlag.put(num, route.getValue());
            // UriMatcher compares only authority and path, so the scheme of an incoming URI is not
            // checked here.
            uriMatcher.addURI("applinks.example", route.getKey(), num);
        }
    }

    /**
     * 将指定 Intent 中的数据解析并填充到传入的 Intent 对象中，以便于后续页面获取需要的参数。
     * @param context 上下文，用于设置目标 Activity。
     * @param intent 传入的待处理的 Intent 对象，将被填充解析后的数据。
     * @return 返回填充完数据的同一 Intent 对象，URI 为空或未匹配时返回 null。
     */
    public final Intent resolveIntent(Context context, Intent intent) {
        Uri uri = intent.getData();
        String uriString = uri == null ? null : uri.toString();
        // A missing or blank data URI returns null before any matching is tried.
        if (uriString == null || StringsKt.isBlank(uriString)) {
            return null;
        } else {
            // 通过路由匹配找到目标 Activity 的序号
            int code = uriMatcher.match(uri);
            if (code != UriMatcher.NO_MATCH) {
                // getValue throws for an absent key, but every code the matcher can return was put
                // into mapRouteFlag by the same loop.
                intent.setClass(
                        context,
                        MapsKt.getValue(mapRouteFlag, code));
                // 把 URI 的查询参数逐个放入 Intent extras
                if (uri != null) {
                    Set<String> queryParameterNames = uri.getQueryParameterNames();
                    if (queryParameterNames != null) {
                        for (String key : queryParameterNames) {
                            // Each key becomes a String extra; getQueryParameter gives the first
                            // value, so for ?id=1&id=2 only "1" is stored under "id".
                            intent.putExtra(key,uri.getQueryParameter(key));
                        }
                    }
                }
                // The caller's own Intent comes back, changed in place, not a copy.
                return intent;
            } else {
                return null;
            }
        }
    }
}
