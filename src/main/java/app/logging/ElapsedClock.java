/*
 * Reads milliseconds since boot from SystemClock; elapsedSince subtracts a start taken from now(),
 * so start 1000 and now 1500 give 500.
 */
package app.logging;

import android.os.SystemClock;

public final class ElapsedClock {
  public static final ElapsedClock INSTANCE = new ElapsedClock();

  public final long elapsedSince( long start ){
    final long now = now();
    final long end = start;
    return now - end;
  }

  public final long now(){
    return SystemClock.elapsedRealtime();
  }
}
