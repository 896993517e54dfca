/*
 * Shows a full-screen native ad whose PageHolder is found in PageRegistry under the "placementId"
 * intent extra, and finishes at once if the extra, the holder or its fallback page is missing or
 * invalid. onCreate picks one of two paths. One renders into this layout's own views:
 * showNormalAd, then bindTextAd, or showDrawAd for type "pldn". The other re-attaches a preloaded
 * view tree from the static cacheRecord: showCachedAd, then bindCachedAd. Both paths wrap the
 * fallback page in an ApiException, install a dismiss listener that finishes the activity, and map
 * view ids through an AdLayoutIds.AppContext builder before calling bind. onDestroy notifies the
 * holder's listeners, resets and unregisters the holder, and clears the static cache record.
 */
package org.galmera.mediation.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.telbetec.utility.ui.AnimationEffectButton;

import app.util.core.network.ConnectivityChecker;

import app.init.api.ApiInfo;
import app.init.api.AdEventListener;
import app.init.api.ApiLoader;
import app.init.api.Initializer;

import sdk.ads.core.AppContext;
import sdk.ads.core.AccountPrefs;
import sdk.ads.core.AdDrawables;
import app.ads.core.view.AdController;
import app.ui.holder.PageHolder;
import app.ui.holder.PageRegistry;
import app.startup.ApiException;
import app.startup.AdLayoutIds;
import sdk.ads.core.render.BundleLoginHandler;
import sdk.ads.core.render.CacheRecord;

public class InlandNatActivity extends Activity {

    public String placementId;
    public ViewGroup rootView,normalAdView, drawNativeView;
    public View closeDrawView, closeButton;
    public ApiException apiException;
    public PageHolder pageHolder;
    /**
     * A single static slot shared by all instances. It is never given a non-null value in this
     * class, is read by onCreate and bindCachedAd, and is cleared in onDestroy.
     */
    public static CacheRecord cacheRecord;
    /**
     * True when the fallback page type is "spsn". This forces the normal rendering path even when
     * the cache record would be usable.
     */
    public boolean isSpsn = false;

    public ApiInfo callback = null;
    public ApiLoader sessionLogin = null;

    public static ApiInfo getCallback(InlandNatActivity activity) {
        return activity.callback;
    }

    public static void clearCacheRecord() {
        cacheRecord = null;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(AccountPrefs.native_layout);

        // 沉浸式状态栏处理
        ConnectivityChecker.initWindow(this);
        ConnectivityChecker.registerCallbacks(this);
        // Adds the status bar height to the normal ad container's top padding, so its content
        // starts below the bar on the window prepared just above.
        applyStatusBarPadding(this, findViewById(AppContext.rl_normal_ad));

        if (getIntent() == null) {
            finish();
            return;
        }

        // 从Intent获取placementId并判断有效性
        placementId = getIntent().getStringExtra("placementId");
        if (TextUtils.isEmpty(placementId)) {
            finish();
            return;
        }

        // 在全局管理器中查找页面持有者, 广告内容是否有效
        PageHolder holder = PageRegistry.getPage(placementId);
        // These checks guard every later dereference of holder.fallbackPage. Finishing here
        // reports nothing to the holder's listeners, because callback and sessionLogin are still
        // null when onDestroy runs.
        if (holder == null || holder.fallbackPage == null || !holder.fallbackPage.isValid()) {
            finish();
            return;
        }

        // Views must be looked up before the "plnde" check below, which swaps the regular close
        // button for the draw-style close view.
        bindViews();
        if (holder.getType().equals("plnde")) {
            closeButton.setVisibility(View.GONE);
            closeDrawView.setVisibility(View.VISIBLE);
        }

        pageHolder = holder;
        if (pageHolder != null) {
            // Copies the holder's listeners into fields so the close handlers and onDestroy can
            // notify them, and null them once they have been notified.
            callback = pageHolder.getApiInfo();
            sessionLogin = pageHolder.getApiLoader();
        }
        if (holder.fallbackPage.type.equals("spsn")) {
            isSpsn = true;
        }

        final AdController page = holder.fallbackPage;
        ApiException adController = new ApiException(getApplicationContext(), page);
        // The cache is used only when a record exists, is not expired, the page is not "spsn", and
        // the container exists without a parent. A view can have only one parent, so addView in
        // bindCachedAd would throw otherwise. For example, a container still attached elsewhere
        // falls through to showNormalAd.
        if (cacheRecord == null || cacheRecord.isExpired() || isSpsn || cacheRecord.container == null || cacheRecord.container.getParent() != null) {
            showNormalAd(adController);
            return;
        } else if (!TextUtils.equals("plne", adController.getController().type) && !TextUtils.equals("txne", adController.getController().type)) {
            showCachedAd(adController);
        } else {
            showNormalAd(adController);
            return;
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: the controller's listener is replaced before the controller is
        // destroyed, the loader gets a fresh BundleLoginHandler before its dismissal call, and
        // each reference is nulled after use.
        super.onDestroy();

        // 释放 Controller 资源
        if (apiException != null) {
            // Passes null in place of the finish-calling listener installed by showNormalAd or
            // showCachedAd, then destroys the wrapped controller.
            apiException.prepare(null);
            apiException.getController().destroy();
            apiException = null;
        }

        if (sessionLogin != null) {
            if (sessionLogin instanceof Initializer) {
                ((Initializer)sessionLogin).release();
            }
            sessionLogin.setListener(new BundleLoginHandler());
            sessionLogin.onAdDismissed();
            sessionLogin = null;
        }

        if (callback != null) {
            callback.onAdDismissed();
            callback = null;
        }

        if (pageHolder != null) {
            pageHolder.reset();
            pageHolder = null;
        }

        // Unregisters under the same placementId used for the lookup in onCreate. Dropping the
        // static record stops the next instance from reusing a layout tied to this one.
        PageRegistry.removePage(placementId);
        clearCacheRecord();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 显示缓存的广告内容
    public final void showCachedAd(ApiException adController) {
        this.apiException = adController; // 存储 controller 引用
       // Besides finishing, this listener notifies the ApiInfo callback and nulls it, so onDestroy
       // skips its own notification.
       apiException.prepare(new AdEventListener() {
            @Override
            public void onAdDismissed() {
                if (InlandNatActivity.getCallback(InlandNatActivity.this) != null) {
                    InlandNatActivity.getCallback(InlandNatActivity.this).onAdDismissed();
                    InlandNatActivity.this.callback = null;
                }
                finish();
            }
        });
        // "pldn" uses the draw layout even on the cached path, so the cache record's container is
        // not used for that type.
        if (TextUtils.equals(adController.getController().type, "pldn")) {
            showDrawAd(adController);
        } else {
            bindCachedAd(adController);
        }
        applyButtonAnimation(adController);
    }

    public final void applyButtonAnimation(ApiException adController) {
        // Both show paths call this only after bind. It returns quietly when the controller has no
        // view holder.
        if (adController == null || adController.getController().getViewHolder() == null) {
            return;
        }

        TextView targetView = adController.getController().getViewHolder().ctaView;
        // Only a CTA that is an AnimationEffectButton receives the slot id; any other TextView is
        // left unchanged.
        if (targetView != null && targetView instanceof AnimationEffectButton) {
            ((AnimationEffectButton) targetView).setPlacement(adController.getSlotId());
        }
    }

    public final void bindViews() {
        // A failure while looking up views or setting the listener finishes the activity instead
        // of propagating the exception.
        try {
            rootView = findViewById(AppContext.root_view);
            ViewGroup nativeRootView = findViewById(AppContext.native_root_view);
            normalAdView = findViewById(AppContext.rl_normal_ad);
            drawNativeView = findViewById(AppContext.rl_drawnative_view);
            closeButton = findViewById(AppContext.button_close);
            closeDrawView = findViewById(AppContext.close_draw_express);
            // This close view only finishes the activity; the dismissal is reported to callback
            // later in onDestroy.
            if (closeDrawView != null) {
                closeDrawView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Adds to the existing top padding rather than replacing it. For example, a top padding of 8
     * px and a status bar of 63 px give 71 px.
     */
    public final void applyStatusBarPadding(Context context, View view) {
        if (context != null && view != null) {
            view.setPadding(view.getPaddingLeft(),
                    view.getPaddingTop() + ConnectivityChecker.getStatusBarHeight(context),
                    view.getPaddingRight(),
                    view.getPaddingBottom());
        }
    }

    public final void showNormalAd(ApiException adController) {
        this.apiException = adController; // 存储 controller 引用
        // This listener only finishes; the ApiInfo callback is notified once, in onDestroy.
        adController.prepare(new AdEventListener() {
            @Override
            public void onAdDismissed() {
                finish();
            }
        });

        if (TextUtils.equals(adController.getController().type, "pldn")) {
            showDrawAd(adController);
        } else {
            bindTextAd(adController);
        }
        applyButtonAnimation(adController);
    }

    public final void showDrawAd(final ApiException adController) {
        // Both containers must exist; otherwise the activity finishes without binding anything.
        if (drawNativeView != null && normalAdView != null) {
            drawNativeView.setVisibility(View.VISIBLE);
            normalAdView.setVisibility(View.GONE);

            // rl_ad_view is the one view passed as clickable to the two-argument bind.
            final ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(findViewById(AppContext.rl_ad_view));

            final AdLayoutIds.AppContext controlsBuilder = new AdLayoutIds.AppContext((ViewGroup) findViewById(AppContext.fl_native_ad_container));
            controlsBuilder.setTitleId(AppContext.tv_native_ad_title);
            controlsBuilder.setBodyId(AppContext.tv_native_ad_desc);
            controlsBuilder.setIconId(AppContext.iv_native_icon);
            controlsBuilder.setMediaId(AppContext.fl_native_mediaview);
            controlsBuilder.setCtaId(AppContext.btn_native_ctr);
            controlsBuilder.setAdChoicesId(AppContext.ads_choice);
            // The play-icon bitmap and autoplay are set only for the draw layout; the text and
            // cached paths set neither.
            controlsBuilder.setBitmap(BitmapFactory.decodeResource(getResources(), AdDrawables.hulk_player_center_play));
            controlsBuilder.setAutoPlay(true);

            // 调用控制器的绑定方法
            adController.bind(controlsBuilder.build(), clickableViews);

            // The skip view finishes without notifying callback itself; onDestroy does that.
            if (findViewById(AppContext.skip_view) != null) {
                findViewById(AppContext.skip_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        } else {
            finish();
        }
    }

    public final void bindTextAd(final ApiException adController) {
        // 1. 创建构建器并设置 ID
        AdLayoutIds.AppContext controlsBuilder = new AdLayoutIds.AppContext((ViewGroup) findViewById(AppContext.native_root_view));
        controlsBuilder.setTitleId(AppContext.textview_title);
        controlsBuilder.setBodyId(AppContext.textview_summary);
        controlsBuilder.setIconId(AppContext.imageView_icon);
        controlsBuilder.setMediaId(AppContext.imageView_mediaview_banner);
        controlsBuilder.setCtaId(AppContext.button_install);
        controlsBuilder.setAdChoicesId(AppContext.ad_choice);

        // 将构建好的控制器交给 controller 执行绑定
        adController.bind(controlsBuilder.build());

        // Notifies and clears callback before finishing, so onDestroy does not notify it again.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (InlandNatActivity.getCallback(InlandNatActivity.this) != null) {
                        InlandNatActivity.getCallback(InlandNatActivity.this).onAdDismissed();
                        InlandNatActivity.this.callback = null;
                    }
                    finish();
                }
            });
        }
    }

    // 绑定预加载的原生广告
    public final void bindCachedAd(ApiException controller) {
        // Replaces everything under rootView with the preloaded container. onCreate has already
        // checked that the container has no parent, which addView requires.
        if (rootView != null) {
            rootView.removeAllViews();
            rootView.addView(cacheRecord.container);

            // 使用存储的ID创建控制器并交给 controller 执行绑定
            AdLayoutIds.AppContext controlsBuilder = new AdLayoutIds.AppContext(cacheRecord.container);
            controlsBuilder.setTitleId(cacheRecord.titleId);
            controlsBuilder.setBodyId(cacheRecord.summaryId);
            controlsBuilder.setIconId(cacheRecord.iconId);
            controlsBuilder.setMediaId(cacheRecord.mediaId);
            controlsBuilder.setCtaId(cacheRecord.ctaId);
            controlsBuilder.setAdChoicesId(cacheRecord.choiceId);
            controller.bind(controlsBuilder.build());

            // 设置跳过监听
            if (cacheRecord.skipViewId != 0) {
                View skipView = findViewById(cacheRecord.skipViewId);
                if (skipView != null) {
                    skipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (InlandNatActivity.getCallback(InlandNatActivity.this) != null) {
                                InlandNatActivity.getCallback(InlandNatActivity.this).onAdDismissed();
                            }
                            finish();
                        }
                    });
                }
            }
        } else {
            finish();
        }
    }

}
