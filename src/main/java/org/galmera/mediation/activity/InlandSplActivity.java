/*
 * Shows a splash-style ad for the PageHolder registered in PageRegistry under the "placementId"
 * intent extra, and finishes early if the extra or the holder's eventHost is missing. A Runnable
 * posted to the root view attaches the holder's content, either straight to the root view or to a
 * container inside the preloaded layout held in the static cacheRecord. The eventHost's hashCode
 * string is the cache key that onDestroy removes from PageRegistry and FrameCache. onDestroy then
 * notifies the holder's listeners, resets the holder and clears both statics. onStop finishes the
 * activity, so leaving the screen always ends it.
 */
package org.galmera.mediation.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.init.api.ApiInfo;
import app.ads.core.callbacks.AdLoadCallback;
import app.init.api.ApiLoader;
import app.init.api.Initializer;

import sdk.ads.core.AppContext;
import sdk.ads.core.AccountPrefs;
import app.ui.holder.FrameCache;
import app.ui.holder.PageHolder;
import app.ui.holder.PageRegistry;
import sdk.ads.core.render.BundleLoginHandler;
import sdk.ads.core.render.CacheRecord;

public class InlandSplActivity extends AppCompatActivity {

    public ApiInfo callback = null;
    public ApiLoader session = null;
    /** 当前页面使用的广告位 placementId */
    public String placementId;
    /** 当前页面使用的缓存key */
    public String cacheKey = "";
    public PageHolder pageHolder;
    /**
     * Static so the posted Runnable reaches it through getRootView; clearStatics resets it in
     * onDestroy.
     */
    public static ViewGroup rootView;
    public static CacheRecord cacheRecord;

    public static PageHolder getPageHolder(InlandSplActivity activity) {
        return activity.pageHolder;
    }

    public static ViewGroup getRootView() {
        return rootView;
    }

    public static CacheRecord getCacheRecord() {
        return cacheRecord;
    }

    public static void clearStatics() {
        rootView = null;
        cacheRecord = null;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(AccountPrefs.splash_layout);
        // 获取页面的placementId，缺少时直接关闭页面
        if (getIntent() == null) {
            finish();
            return;
        }
        placementId = getIntent().getStringExtra("placementId");
        if (TextUtils.isEmpty(placementId)) {
            finish();
            return;
        }
        PageHolder holder = PageRegistry.getPage(placementId);
        if (holder != null && holder.eventHost != null) {
            pageHolder = holder;
        } else {
            finish();
            return;
        }
        if (pageHolder != null) {
            callback = pageHolder.getApiInfo();
            session = pageHolder.getApiLoader();
        }
        // For example, an eventHost hash of 12345 gives the key "12345". This key, not
        // placementId, is what onDestroy removes.
        cacheKey = holder.eventHost.hashCode() + "";
        rootView = findViewById(AppContext.root_view);
        try {
            // The attach runs later from the view's message queue, so the holder and isFinishing
            // are checked again inside the Runnable.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    if (InlandSplActivity.getPageHolder(InlandSplActivity.this) == null) {
                        finish();
                        return;
                    }
                    // 如果Activity已经开始结束，则放弃操作
                    if (isFinishing()) {
                        return;
                    }

                    InlandSplActivity.getPageHolder(InlandSplActivity.this).eventHost.setListener(new AdLoadCallback() {});

                    // Expiry is not checked here. A missing container, a containerId of 0 or an
                    // already-parented container all fall back to attaching straight to the root
                    // view.
                    if (cacheRecord == null || cacheRecord.container == null || cacheRecord.containerId == 0 || cacheRecord.container.getParent() != null) {
                        InlandSplActivity.getPageHolder(InlandSplActivity.this).attachTo(getRootView());
                        return;
                    }

                    try {
                        getRootView().removeAllViews();
                        getRootView().addView(cacheRecord.container);
                        // The holder attaches to the inner container found by containerId. If the
                        // lookup or attach throws, it attaches to the root view, which already
                        // holds the cached layout.
                        ViewGroup adContainer = getCacheRecord().container.findViewById(getCacheRecord().containerId);
                        InlandSplActivity.getPageHolder(InlandSplActivity.this).attachTo(adContainer);
                    } catch (Exception e) {
                        InlandSplActivity.getPageHolder(InlandSplActivity.this).attachTo(getRootView());
                    }
                }
            });
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(cacheKey)) {
            PageRegistry.removePage(cacheKey);
            FrameCache.removeFrame(cacheKey);
        }
        if (callback != null) {
            callback.onAdDismissed();
            callback = null;
        }
        if (session != null) {
            if (session instanceof Initializer) {
                ((Initializer)session).release();
            }
            session.setListener(new BundleLoginHandler());
            session.onAdDismissed();
            session = null;
        }
        if (pageHolder != null) {
            pageHolder.reset();
            pageHolder = null;
        }
        clearStatics();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing on stop makes leaving the screen run onDestroy's cleanup and dismissal.
        finish();
    }
}
