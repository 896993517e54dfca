/*
 * Writes Android log lines only while the shared static debugEnabled flag is set. debug goes out
 * at info level, and warn goes out at warning level with an optional throwable. Each tag gets a
 * fixed prefix, and each message is prefixed with the process name and the current thread.
 */
package app.logging;

import android.util.Log;

import app.camera.home.StringLookup;

import app.device.util.ProcessUtils;

import kotlin.jvm.internal.Intrinsics;

public final class Logger {
  public static final Logger INSTANCE = new Logger();
  public static boolean debugEnabled;

  // Default-argument bridge: bit 4 of the mask means the throwable was left out.
  public static void warnWithDefaults( Logger logger,
      String tag,
      String message,
      Throwable error,
      int mask,
      Object ignored ){
    // A mask containing bit value 4, as each BaseTask call passes, discards the given error, so
    // the warning is logged with no throwable.
    if( ( mask & 4 ) != 0 ) error = null;
    logger.warn( tag, message, ( Throwable ) error );
  }

  public final void debug( String tag,
      String message ){
    Intrinsics.checkNotNull( tag,
      StringLookup.lookupString( "" ) );
    Intrinsics.checkNotNull( message,
      StringLookup.lookupString( "" ) );
    // The null checks run before the flag test, so a null tag or message throws even while logging
    // is off.
    if( !debugEnabled ) return;
    Log.i( tagFor( tag ), formatMessage( message ) );
  }

  public final String formatMessage( String message ){
    return StringLookup.lookupString( "" ) +
      ProcessUtils.getProcessName() + StringLookup.lookupString( "" ) +
      Thread.currentThread() + StringLookup.lookupString( "" ) + message;
  }

  public final String tagFor( String tag ){
    return Intrinsics.stringPlus( StringLookup.lookupString( "" ),
      ( String ) tag );
  }

  public final void warn( String tag,
      String message,
      Throwable error ){
    Intrinsics.checkNotNull( tag,
      StringLookup.lookupString( "" ) );
    Intrinsics.checkNotNull( message,
      StringLookup.lookupString( "" ) );
    if( !debugEnabled ) return;
    Log.w( tagFor( tag ), formatMessage( message ), error );
  }

  /**
   * Writes the static flag, so it switches logging for every Logger, not just this instance.
   */
  public final void setDebugEnabled( boolean enabled ){
    debugEnabled = enabled;
  }

}
