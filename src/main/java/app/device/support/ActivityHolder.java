/*
 * Keeps the current Activity behind a weak reference in one lazily created shared instance, so
 * callers can reach it without stopping it from being garbage collected.
 */
package app.device.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import app.camera.home.StringLookup;

@SuppressLint("LongLogTag")
public class ActivityHolder {
    public static ActivityHolder instance = null;

    @NonNull
    public WeakReference<Activity> activityRef = new WeakReference(null);

    static {
        StringLookup.lookupString("");
    }

    @NonNull
    public static synchronized ActivityHolder getInstance() {
        // getInstance is synchronized, so concurrent first calls create only one instance.
        if(ActivityHolder.instance == null){
            ActivityHolder.instance = new ActivityHolder();
        }

        return ActivityHolder.instance;
    }

    public WeakReference<Activity> getActivity(){

        return activityRef;
    }

    public void setActivity(@Nullable Activity activity){

        // A null argument is ignored, so the last non-null Activity stays held rather than being
        // cleared.
        if(activity!=null) {

            if( activityRef !=null ) {

                activityRef.clear();
            }
            activityRef = new WeakReference(activity);
        }
    }

    public void attach(Application application){

    }

}
