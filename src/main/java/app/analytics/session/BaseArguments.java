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
      public void build() {
        Intrinsics.checkNotNullExpressionValue(bundle, StringLookup.decode("Ax9XMQEE"));
        fillBundle(bundle);

        super.build();
      }
    };
  }

  public abstract void fillBundle(Bundle bundle);

  public final void send() {
    PayloadRunner.run(arguments);
  }
}
