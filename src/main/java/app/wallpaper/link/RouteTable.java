/*
 * Holds the fixed map from deep link path to target Activity class that DeepLinkRouter numbers in
 * iteration order. Three of the four classes are read from AnimationLauncher when this class
 * initializes.
 */
package app.wallpaper.link;

import android.app.Activity;

import zalnoTix.WebViewActivity;

import java.util.Map;

import app.core.ui.AnimationLauncher;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Deep link 路由表：deep link path 与目标 Activity 的映射。
 */
public final class RouteTable {

    public static final Map<String, Class<? extends Activity>> routes = buildRoutes();

    public static Map<String, Class<? extends Activity>> getRoutes() {
        return routes;
    }

    public static Map<String, Class<? extends Activity>> buildRoutes() {
        // Entry order decides the match codes DeepLinkRouter assigns, and with a repeated key only
        // the last pair's class would be kept.
        return MapsKt.mapOf(
                TuplesKt.to("home", AnimationLauncher.INSTANCE.getHomePageClass()),
                TuplesKt.to("h5page", WebViewActivity.class),
                TuplesKt.to("create", AnimationLauncher.INSTANCE.getFirstPageClass()),
                TuplesKt.to("subscribe_topic", AnimationLauncher.INSTANCE.getTopicsClass())
        );
    }
}
