/*
 * Wraps a page whose behaviour comes from whichever of four holders is set, checked in a fixed
 * order: listener handler, base view host, ad controller, then event host. Each query method
 * returns the first set holder's answer, or an empty or absent default when none is set. The API
 * info and loader are carried alongside the holders and are cleared by reset.
 */
package app.ui.holder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import app.ads.core.components.handlers.ListenerHandler;
import app.ads.core.components.listeners.ViewEventHostBase;
import app.ads.core.view.AdController;
import app.ads.core.components.views.BaseViewHost;
import app.cache.entry.CacheEntry;
import app.init.api.ApiInfo;
import app.init.api.ApiLoader;
import app.settings.version.VersionInfo;

/**
 * PageHolder wraps one of the following types and delegates to the first one that is set:
 * <ul>
 * <li>Wrap {@link ListenerHandler}</li>
 * <li>Wrap {@link BaseViewHost}</li>
 * <li>Wrap {@link AdController}</li>
 * <li>Wrap {@link ViewEventHostBase}</li>
 * </ul>
 */
public class PageHolder extends CacheEntry implements VersionInfo {
    /**
     * fallbackPage is the ad controller, third in the priority order.
     */
    public AdController fallbackPage;
    public ApiInfo apiInfo;
    public ViewEventHostBase eventHost;
    public ApiLoader apiLoader;
    public BaseViewHost baseViewHost;
    public ListenerHandler listenerHandler;

    /**
     * Follows the same priority order as the other methods; an empty string means no holder is
     * set.
     */
    public String getLabel(){
        if(listenerHandler != null){
            return listenerHandler.label;

        }else if(baseViewHost != null){
            return baseViewHost.label;

        }else if(fallbackPage != null){
            return fallbackPage.label;

        }else if(eventHost!=null){
            return eventHost.label;
        }

        return "";
    }

    /*
     * @return ApiLoader for page
     */
    public ApiLoader getApiLoader(){
        return this.apiLoader;
    }

    public ApiInfo getApiInfo(){
        return this.apiInfo;
    }
    
    @Override
    @NonNull
    public Optional<Integer> getBuildNumber() {
        // Assigning each holder to VersionInfo shows that all four types implement it; an absent
        // result from a set holder is returned as is and is not passed on to the next holder.
        VersionInfo viewListener = this.listenerHandler;
        VersionInfo viewHost = this.baseViewHost;
        VersionInfo adController = this.fallbackPage;
        VersionInfo interstitialHost = this.eventHost;

        return viewListener != null ? viewListener.getBuildNumber() :
                viewHost != null ? viewHost.getBuildNumber() :
                        (adController != null ? adController.getBuildNumber() :
                                ( interstitialHost != null ? interstitialHost.getBuildNumber() : Optional.<Integer>absent() ));
    }
    
    @Override
    public boolean isAvailable() {
        VersionInfo viewListener = this.listenerHandler;
        VersionInfo viewHost = this.baseViewHost;
        VersionInfo adController = this.fallbackPage;
        VersionInfo interstitialHost = this.eventHost;

        // Returns false when no holder is set, so an empty holder never reads as available.
        return viewListener != null ? viewListener.isAvailable() :
                        viewHost != null ? viewHost.isAvailable() :
                                adController != null ? adController.isAvailable() :
                                    interstitialHost != null ? interstitialHost.isAvailable() : false;
    }
    
    /**
     * Only the first set holder is cleared, and the ad controller is destroyed rather than reset;
     * the API fields are cleared whether or not any holder was set.
     */
    public void reset(){

        if(listenerHandler!=null){

            listenerHandler.reset();

        }else if(baseViewHost!=null){

            baseViewHost.reset();

        }else if(fallbackPage !=null){

            fallbackPage.destroy();

        }else if(eventHost!=null){

            eventHost.clear();
        }
        apiInfo = null;
        apiLoader = null;
    }

    /**
     * Hands the view parent to the first wrapped holder that is set.
     * @param viewParent parent passed to the event host
     */
    public void attachTo(ViewGroup viewParent) {
        // The ad controller is not checked here, so with only it set this method does nothing;
        // viewParent reaches only the event host.
        if(listenerHandler!=null){

            listenerHandler.start();

        }else if(baseViewHost!=null){

            baseViewHost.attach();

        }else if(eventHost!=null){

            this.eventHost.attachTo(viewParent);

        }
    }

    /**
     * @return key of the first wrapped holder that is set, or an empty string if none is set
     */
    @Override
    public String getKey() {
        if(listenerHandler!=null) {

            return listenerHandler.getKey();

        }else if(baseViewHost!=null){

            return baseViewHost.getKey();

        }else if(fallbackPage!=null){

            return fallbackPage.getKey();

        }else if(eventHost!=null){

            return eventHost.getKey();
        }

        return "";
    }
}
