package app.device.util;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class ConnectivityChecker {

  public static Object getAppSystemService(Context as, String name) {
    return as.getApplicationContext().getSystemService(name);
  }

  public static boolean startActivity(Context as, Intent intent, boolean newTask) {
    if (newTask) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    return startActivity(as, intent);
  }

  public static boolean startActivity(Context as, Intent intent) {
    try {
      as.getApplicationContext().startActivity(intent);
      return true;
    } catch (Exception e) {
      // ignore
    }
    return false;
  }

  public static void startService(Context as, Intent intent) {
    as.getApplicationContext().startService(intent);
  }

  public static void stopService(Context as, Intent intent) {
    as.getApplicationContext().stopService(intent);
  }

  public static boolean bindService(Context as,
                                    Class<?> cls,
                                    String action,
                                    ServiceConnection conn,
                                    int flags) {
    Intent i = new Intent(as, cls);
    i.setAction(action);
    return as.getApplicationContext().bindService(i, conn, flags);
  }

  public static void unbindService(Context as, ServiceConnection conn) {
    try {
      as.getApplicationContext().unbindService(conn);
    } catch (Exception e) {
      // ignore
    }
  }
}
