/*
 * Hook that ActivityResultLoginHandler forwards activity results to.
 */
package app.login.flow;

import android.content.Intent;

public abstract class ConnectivityChecker {
  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
