/*
 * Single-method callback handed a ClockProvider; tasks receive it as their request callback.
 */
package app.tasks;

public interface ClockListener {
  void onClock( final ClockProvider provider );
}
