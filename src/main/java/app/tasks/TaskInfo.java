package app.tasks;

import app.camera.home.StringLookup;

import ads.mediation.adapter.AdUnitInfo;

import support.runtime.internal.Checks;

public final class TaskInfo
    extends AdUnitInfo {
  public TaskInfo( String id,
      String name,
      String network,
      String format,
      long timestamp,
      Long timeout ){
    super( ( String ) Checks.checkNotNull( id,
        StringLookup.lookupString( "" ) ),
      name,
      ( String ) Checks.checkNotNull( network,
        StringLookup.lookupString( "" ) ),
      ( String ) Checks.checkNotNull( format,
        StringLookup.lookupString( "" ) ),
      timestamp,
      timeout );
  }

}
