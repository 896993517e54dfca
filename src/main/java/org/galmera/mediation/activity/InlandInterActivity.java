/*
 * Hosts a full-screen interstitial for one placement. It reads the placement id from the launching
 * intent, fetches the page registered under that id, and starts the page's listener handler with a
 * listener that closes the activity when the ad is dismissed. onDestroy drops the registry entry
 * and then detaches and stops the handler.
 */
package org.galmera.mediation.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.ads.core.AdRegistry;
import app.ads.core.components.handlers.ListenerHandler;
import app.ui.holder.PageHolder;
import app.ui.holder.PageRegistry;
import app.ads.core.callbacks.InitListener;

@SuppressLint("LongLogTag")
public class InlandInterActivity extends Activity{

    public ListenerHandler handler;

    public String placementId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is applied before the intent checks, so it is set even on the paths that
        // finish at once.
        setContentView(AdRegistry.interstitial_layout);
        if(getIntent() != null){
            placementId = getIntent().getStringExtra("placementId");
        }else {
            finish();
            return;
        }
        // A missing or empty placement id leaves no page to look up, so the activity closes.
        if(TextUtils.isEmpty(placementId)) {
            finish();
            return;
        }

        PageHolder page = PageRegistry.getPage(placementId);
        if(page != null){
            handler = page.listenerHandler;
        } else {
            finish();
            return;
        }
        // Registered before start, so a dismissal reported once the handler runs can close this
        // activity.
        handler.register(new InitListener() {
            @Override
            public void onAdDismissed() {
                InlandInterActivity.this.finish();
            }
        });
        handler.start();
        // For the handler types "plfv" and "txfv" the activity closes right after start, and
        // onDestroy then stops the handler.
        if(TextUtils.equals(handler.type, "plfv") || TextUtils.equals(handler.type, "txfv")) finish();
    }


    @Override
    public void onDestroy() {
        PageRegistry.removePage(placementId);
        if(handler != null) {
            // Clearing the listener before stop keeps a late dismissal from calling finish on the
            // destroyed activity.
            handler.register(null);
            handler.stop();
            handler = null;
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(handler != null) {
            // Only the "plie" type is checked for expiry when the activity returns to the
            // foreground, and an expired ad closes it.
            if("plie".equals(handler.type)) {
                if(handler.isExpired()){
                    finish();
                }
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

}
