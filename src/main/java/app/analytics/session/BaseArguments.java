/*
 * Gives each subclass an EventPayload carrying its event code, whose bundle the subclass fills
 * through fillBundle before send() runs that payload in the background.
 */
package app.analytics.session;

import android.os.Bundle;

import app.event.params.EventPayload;
import app.event.params.PayloadRunner;

import kotlin.jvm.internal.Intrinsics;

import app.camera.home.StringLookup;

public abstract class BaseArguments {
  public final EventPayload arguments;

  public BaseArguments(int code) {
    arguments = new EventPayload(code) {
      @Override
      public void prepare() {
        Intrinsics.checkNotNullExpressionValue(extras, StringLookup.decode("Ax9XMQEE"));
        fillBundle(extras);

        // Runs after fillBundle, so the parent prepare() sees the extras already filled.
        super.prepare();
      }
    };
  }

  public abstract void fillBundle(Bundle bundle);

  public final void send() {
    PayloadRunner.runInBackground(arguments);
  }
}
