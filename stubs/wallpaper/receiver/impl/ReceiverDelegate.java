// Stand-in for the browser library's broadcast handler, which is not to be had here: the
// broadcasts it would act on come from the library's own parts, which are not here either, so it
// acts on none.
package wallpaper.receiver.impl;

import android.content.Context;
import android.content.Intent;

public class ReceiverDelegate {
    public void onReceive(Context context, Intent intent) {
    }
}
