/*
 * Ad-unit description for tasks that throws NullPointerException for a null id, network or format
 * before reaching AdUnitInfo. The name and the boxed, possibly null timeout pass through
 * unchecked.
 */
package app.tasks;

import java.util.Objects;

import app.camera.home.StringLookup;

import ads.mediation.adapter.AdUnitInfo;


public final class TaskInfo
    extends AdUnitInfo {
  public TaskInfo( String id,
      String name,
      String network,
      String format,
      long timestamp,
      Long timeout ){
    super( ( String ) Objects.requireNonNull( id,
        StringLookup.lookupString( "" ) ),
      name,
      ( String ) Objects.requireNonNull( network,
        StringLookup.lookupString( "" ) ),
      ( String ) Objects.requireNonNull( format,
        StringLookup.lookupString( "" ) ),
      timestamp,
      timeout );
  }

}
