package app.tasks;

import java.util.Objects;

import android.app.Activity;

import app.camera.home.StringLookup;

import app.ads.core.status.AdStatus;

import app.sdk.mediation.network.AdLoadCallback;
import app.sdk.mediation.network.AdOperation;

import app.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseTask
    extends AdOperation<AdLoadCallback, TaskInfo> {
  public BaseTask( TaskInfo info ){
    super( ( TaskInfo ) Objects.requireNonNull( info,
      StringLookup.lookupString( "" ) ) );
  }

  public abstract String getTaskName();

  public abstract void run( ClockListener requestCallback );

  public final void execute( final ClockListener requestCallback ){
    Logger.INSTANCE.debug( getTaskName(),
      Intrinsics.stringPlus( getNetwork(),
        StringLookup.lookupString( "" ) ) );
    prepare();
    if( AdStatus.of( getInfo().getState() ) ==
      AdStatus.State.expiry ){
      Logger.warnWithDefaults( Logger.INSTANCE,
        getTaskName(),
        Intrinsics.stringPlus( getNetwork(),
          StringLookup.lookupString( "" ) ),
        null,
        4,
        null );
      AdLoadCallback listener = getListener();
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
    Logger.warnWithDefaults( Logger.INSTANCE,
      getTaskName(),
      Intrinsics.stringPlus( getNetwork(),
        StringLookup.lookupString( "" ) ),
      null,
      4,
      null );
    AdLoadCallback listener = getListener();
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

    public abstract void runOnActivity( Activity activity,
      ClockListener requestCallback );

    @Override
    public final void run( ClockListener requestCallback ){
      final Activity activity;
      if( ( activity = lib.ui.activity.tracking.ActivityTracker.currentActivity() ) ==
        null ){
        Logger.warnWithDefaults( Logger.INSTANCE,
          getTaskName(),
          Intrinsics.stringPlus( getNetwork(),
            StringLookup.lookupString( "" ) ),
          null,
          4,
          null );
        AdLoadCallback listener = getListener();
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
