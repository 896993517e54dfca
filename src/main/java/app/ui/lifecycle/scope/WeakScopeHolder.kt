/*
 * Holds a main-thread coroutine scope and a weak link to the attached context provider; attach
 * sets the link, detach clears it, and release cancels the scope so that later launches are
 * cancelled at once.
 */
package app.ui.lifecycle.scope

import java.lang.ref.WeakReference

import lanrotra.wallpaper.base.ContextProvider
import lanrotra.wallpaper.base.LifecyclePlugin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class WeakScopeHolder : LifecyclePlugin {
    @JvmField
    val scope: CoroutineScope = MainScope()
    @JvmField
    var owner: WeakReference<ContextProvider>? = null

    /**
     * Returns null before attach, after detach, or once the provider has been garbage collected.
     */
    open fun getOwner(): ContextProvider? = owner?.get()

    override fun attach(wallpaperProxy: ContextProvider) {
        owner = WeakReference(wallpaperProxy)
    }

    override fun detach(wallpaperProxy: ContextProvider) {
        owner?.clear()
        owner = null
    }

    override fun release() {
        scope.cancel()
    }

    fun launch(block: suspend CoroutineScope.() -> Unit) {
        scope.launch { block() }
    }
}
