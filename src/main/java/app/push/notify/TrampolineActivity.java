/*
 * On creation it calls the superclass, then passes itself to PushRouter.handleIntent; it has no
 * layout or state of its own.
 */
package app.push.notify;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.notify.helper.PushRouter;

/**
 * 消息通知的中转页面
 */
public class TrampolineActivity extends Activity {
  @Override
  public void onCreate(
          @Nullable
          Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PushRouter.handleIntent(this);
  }
}
