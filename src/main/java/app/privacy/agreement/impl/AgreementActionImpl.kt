/*
 * Implements the PictureLoader service as a singleton that loads pages of wallpapers from the
 * network, opens the about screen and policy pages, reports a fixed version string and applies a
 * bitmap as the home and/or lock wallpaper. fetchWallpapers runs the blocking fetch on the IO
 * dispatcher and turns each outcome into a LoadResult, so callers get an Error instead of an
 * ordinary exception. register puts this object into the shared ServiceRegistry map under the
 * registry's lock, and it must run before other code looks up PictureLoader there.
 */
package app.privacy.agreement.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import app.wallpaper.picture.LoadResult
import app.wallpaper.picture.PictureLoader
import app.wallpaper.picture.PictureWallpaper
import app.ui.policy.PolicyLinks
import app.cache.page.AppContextHolder
import zalnoTix.AboutActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.wallpaper.net.WallpaperFetcher
import app.wallpaper.util.WallpaperSetter
import app.registry.ServiceRegistry

object AgreementActionImpl : PictureLoader {

    override suspend fun fetchWallpapers(page: Int, pageSize: Int): LoadResult<List<PictureWallpaper>> {
        return try {
            val response = withContext(Dispatchers.IO) {
                WallpaperFetcher().fetchPage("api.example", page, pageSize, null, null)
            }
            // A null response and a response with null data both lead to the same Error result.
            val wallpapers = response?.data
            if (wallpapers == null) {
                LoadResult.Error("请求失败")
            } else {
                // Entries with a null url become a PictureWallpaper with an empty string rather
                // than being dropped, so the list keeps the server's count and order.
                val items = wallpapers.wallpapers.map { pw -> PictureWallpaper(pw.url ?: "") }
                LoadResult.Success(items)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            LoadResult.Error("请求失败")
        }
    }

    override fun openAbout(context: Context) {
        val intent = Intent(context, AboutActivity::class.java)
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun getVersion(context: Context): String {
        return "1.0.2.102"
    }

    override fun openUserPrivacy(context: Context) {
        PolicyLinks.openLink(context, null,"https://policy.example/policy/sample_app/user_privacy.html")
    }

    override fun openPersonalInfo(context: Context) {
        PolicyLinks.openLink(context, null,"https://policy.example/policy/sample_app/Personal-information-description-list.html")
    }

    override fun openThirdParty(context: Context) {
        PolicyLinks.openLink(context, null,"https://policy.example/policy/sample_app/Third-party-information-sharing-list.html")
    }

    /**
     * Opens the general privacy page through PolicyLinks, passing null as the second argument as
     * the three methods above do.
     */
    override fun prepare(context: Context) {
        PolicyLinks.openLink(context, null,"https://policy.example/policy/sample_app/privacy.html")
    }

    // target 1: home screen only (HomeScreenClickListener), 2: lock screen only
    // (LockScreenClickListener), otherwise both
    override fun filterBitmap(source: Bitmap, target: Int, consumer: () -> Unit) {
        val context = AppContextHolder.getContext()
        when (target) {
            1 -> WallpaperSetter.instance.setWallpaper(context, source)
            2 -> WallpaperSetter.instance.setLockWallpaper(context, source)
            else -> {
                // For any other target value, the lock screen is set first and then the home
                // screen.
                WallpaperSetter.instance.setLockWallpaper(context, source)
                WallpaperSetter.instance.setWallpaper(context, source)
            }
        }
        // The consumer runs only after the set calls return, whichever target was chosen.
        consumer()
    }

    fun register() {
        val lock = ServiceRegistry.lock
        lock.lock()
        // Writing under the registry lock keeps this put from interleaving with other code that
        // reads or writes services while holding the same lock.
        try {
            ServiceRegistry.services[PictureLoader::class.java] = this
        } finally {
            lock.unlock()
        }
    }
}
