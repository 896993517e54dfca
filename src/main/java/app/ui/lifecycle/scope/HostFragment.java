/*
 * Fragment that hosts LifecyclePlugin objects tied to its view. attachPlugin attaches each plugin
 * at most once, and onDestroyView detaches, releases and drops all of them. registerAccount and
 * unregisterAccount pass the host activity to AccountPrefs, but do nothing when there is no
 * activity or it is finishing or destroyed.
 */
package app.ui.lifecycle.scope;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.LinkedList;

import app.core.ui.lifecycle.AccountPrefs;
import lanrotra.wallpaper.base.ContextProvider;
import lanrotra.wallpaper.base.LifecyclePlugin;

/**
 * A fragment that hosts lifecycle plugins
 */
public class HostFragment extends Fragment implements ContextProvider
{
    public final LinkedList<LifecyclePlugin> plugins;

    public HostFragment()
    {
        plugins = new LinkedList<>();
    }

    @Override
    public void onDestroyView()
    {
        // Teardown is tied to the view, so plugins must be attached again for a recreated view.
        for ( LifecyclePlugin plugin : plugins ) {
            plugin.detach( this );
            plugin.release();
        }

        plugins.clear();

        super.onDestroyView();
    }

    @Override
    public Context getContext2()
    {
        // Fragment.getContext returns null while the fragment is not attached.
        return getContext();
    }

    public final void attachPlugin( LifecyclePlugin plugin )
    {
        if ( !plugins.contains( plugin ) ) {
            plugin.attach( this );
            plugins.add( plugin );
        }
    }

    public void registerAccount()
    {
        Activity activity = getActivity();
        if ( activity == null ) {
            return;
        }

        // A finishing or destroyed activity is skipped, so no registration is made for it.
        if ( activity.isFinishing() || activity.isDestroyed() ) {
            return;
        }

        AccountPrefs.instance.get( activity )
                .register( activity );
    }

    public void unregisterAccount()
    {
        Activity activity = getActivity();
        if ( activity == null ) {
            return;
        }

        if ( activity.isFinishing() || activity.isDestroyed() ) {
            return;
        }

        AccountPrefs.instance.get( activity )
                .unregister( activity );
    }
}
