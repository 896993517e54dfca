/*
 * Base for ad-adapter tasks that gate their work on the ad state and on a usable activity. execute
 * logs, calls prepare(), then stops early when the info's state maps to expiry; otherwise it hands
 * off to the subclass run. In each fallback path a warning is logged and the listener, if set,
 * gets onAdLoaded in place of the task running. ActivityTask narrows run to an activity taken from
 * ActivityHolder.
 */
package app.tasks;

import java.util.Objects;

import android.app.Activity;

import app.camera.home.StringLookup;

import app.ads.core.status.AdStatus;

import ads.mediation.adapter.AdEventListener;
import ads.mediation.adapter.AdAdapter;
import app.device.support.ActivityHolder;

import app.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseTask
    extends AdAdapter<AdEventListener, TaskInfo> {
  public BaseTask( TaskInfo info ){
    super( ( TaskInfo ) Objects.requireNonNull( info,
      StringLookup.lookupString( "" ) ) );
  }

  public abstract String getLogTag();

  public abstract void run( ClockListener requestCallback );

  /** Shows the ad, telling the listener of its reward. */
  public final void setClockListener( final ClockListener requestCallback ){
    execute( requestCallback );
  }

  public final void execute( final ClockListener requestCallback ){
    Logger.INSTANCE.debug( getLogTag(),
      Intrinsics.stringPlus( describe(),
        StringLookup.lookupString( "" ) ) );
    // prepare runs before the state check, so it happens even when the task then stops as expired.
    prepare();
    if( AdStatus.of( getInfo().getState() ) ==
      AdStatus.State.expiry ){
      Logger.warnWithDefaults( Logger.INSTANCE,
        getLogTag(),
        Intrinsics.stringPlus( describe(),
          StringLookup.lookupString( "" ) ),
        null,
        4,
        null );
      AdEventListener listener = getListener();
      if( listener != null ){
        listener.onAdLoaded();
      }
      return;
    }
    final boolean notReady =
      isActivityReady() ^ true;
    if( !notReady ){
      run( requestCallback );
      return;
    }
    // Reached only when the activity is not ready; it takes the same warn-and-onAdLoaded fallback
    // as the expiry path.
    Logger.warnWithDefaults( Logger.INSTANCE,
      getLogTag(),
      Intrinsics.stringPlus( describe(),
        StringLookup.lookupString( "" ) ),
      null,
      4,
      null );
    AdEventListener listener = getListener();
    if( listener != null ){
      listener.onAdLoaded();
    }
    return;
  }
  public static abstract class ActivityTask
      extends BaseTask {
    public ActivityTask( TaskInfo info ){
      super( ( TaskInfo ) Objects.requireNonNull( info,
        StringLookup.lookupString( "" ) ) );
    }

    /**
     * Called only from run, with the non-null activity it fetched.
     */
    public abstract void runOnActivity( Activity activity,
      ClockListener requestCallback );

    @Override
    public final void run( ClockListener requestCallback ){
      final Activity activity;
      // A null from the holder's reference means there is no activity to run on, which takes the
      // same fallback as in execute.
      if( ( activity = ActivityHolder.getInstance().getActivity().get() ) ==
        null ){
        Logger.warnWithDefaults( Logger.INSTANCE,
          getLogTag(),
          Intrinsics.stringPlus( describe(),
            StringLookup.lookupString( "" ) ),
          null,
          4,
          null );
        AdEventListener listener = getListener();
        if( listener != null ){
          listener.onAdLoaded();
        }
      } else{
        runOnActivity( activity, requestCallback );
      }
      return;
    }
  }
}
