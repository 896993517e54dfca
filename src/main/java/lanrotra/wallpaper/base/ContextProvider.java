/*
 * Lets a LifecyclePlugin get a Context from the activity or fragment hosting it.
 */
package lanrotra.wallpaper.base;

import android.content.Context;

public interface ContextProvider
{
    Context getContext2();
}
