/*
 * Base activity that hosts LifecyclePlugin objects and acts as a Choreographer frame callback.
 * Each plugin is attached when added. When the activity stops while finishing, every plugin is
 * detached and released, the list is emptied, and the activity unregisters from AccountPrefs. Once
 * posted, the frame callback re-posts itself every frame and records frame times until onDestroy
 * removes it.
 */
package app.ui.lifecycle.scope;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Choreographer;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedList;

import app.core.ui.lifecycle.AccountPrefs;
import lanrotra.wallpaper.base.ContextProvider;
import lanrotra.wallpaper.base.LifecyclePlugin;
import app.util3.SystemUtils;

public abstract class BaseActivity extends AppCompatActivity
        implements ContextProvider, Choreographer.FrameCallback
{
    /**
     * Kept in insertion order; addPlugin keeps out entries already present by equals.
     */
    public final LinkedList<LifecyclePlugin> plugins;

    public long lastFrameTime;

    public BaseActivity()
    {
        plugins = new LinkedList<>();
    }

    @Override
    public void onCreate( Bundle savedInstanceState, PersistableBundle persistentState )
    {
        super.onCreate( savedInstanceState, persistentState );
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        Choreographer.getInstance().removeFrameCallback( this );

        SystemUtils.fixInputMethodLeak( this );
    }

    @Override
    public void onStop()
    {
        // Cleanup runs only on a finishing stop, so an ordinary stop keeps the plugins attached.
        if ( isFinishing() ) {
            for ( LifecyclePlugin plugin : plugins ) {
                plugin.detach( this );
                plugin.release();
            }

            // Cleared after the loop so the list is not changed while it is being iterated.
            plugins.clear();

            unregisterAccount();
        }

        super.onStop();
    }

    @Override
    public void doFrame( long frameTimeNanos )
    {
        if ( lastFrameTime == 0L ) {
            lastFrameTime = frameTimeNanos;
        }
        else {
            // Elapsed milliseconds divided by 16. For example, a 50 ms gap gives 3 and a 300 ms
            // gap gives 18.
            long skippedCount = ( long ) (frameTimeNanos - lastFrameTime) / 1000000 / 16L;
            int result = skippedCount < 16L ? -1 : (skippedCount == 16L ? 0 : 1);

            lastFrameTime = frameTimeNanos;
        }

        // Re-posting keeps doFrame running every frame until onDestroy removes the callback.
        Choreographer.getInstance().postFrameCallback( this );
    }

    @Override
    public Context getContext2()
    {
        asActivity();
        return this;
    }

    public final void addPlugin( LifecyclePlugin plugin )
    {
        if ( !plugins.contains( plugin ) ) {
            plugin.attach( this );
            plugins.add( plugin );
        }
    }

    public void unregisterAccount()
    {
        AccountPrefs.instance.get( this )
                .unregister( this );
    }

    public BaseActivity asActivity()
    {
        return this;
    }
}
