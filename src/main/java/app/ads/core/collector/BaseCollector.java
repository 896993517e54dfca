/*
 * Serializable contract with a single collect method that receives an Activity.
 */
package app.ads.core.collector;

import android.app.Activity;

import java.io.Serializable;

public interface BaseCollector extends Serializable {
  void collect(Activity data);
}
