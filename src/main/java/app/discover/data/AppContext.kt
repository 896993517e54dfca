package app.discover.data

import app.ai.model.WallpaperItem
import app.cache.page.AppContextHolder
import app.cache.page.NetworkChecker
import app.net.api.ApiException
import app.net.api.PageResponse
import app.wallpaper.net.WallpaperFetcher

/**
 * A discover category's pictures, a page at a time, from the wallpaper service (at the address the
 * app's picture loader uses). The cursor counts the pages read; the answer's end flag ends the
 * list. Offline is -992, a failed request -998 and an answer without pictures -994, as the app's
 * API client reports them.
 */
object AppContext {
    fun fetchPage(cursor: Long, size: Int, categoryId: Int, force: Boolean): PageResponse<WallpaperItem> {
        if (!NetworkChecker.isNetworkAvailable(AppContextHolder.getContext())) {
            throw ApiException(-992, "network not connect")
        }
        val response = try {
            WallpaperFetcher().fetchPage("api.example", cursor.toInt() + 1, size, categoryId, null)
        } catch (e: Exception) {
            throw ApiException(-998, e.message ?: "request failed")
        }
        val data = response?.data
        val pictures = data?.wallpapers ?: throw ApiException(-994, "no data")
        return PageResponse<WallpaperItem>().apply {
            items = pictures.map { picture ->
                val url = picture.url ?: ""
                WallpaperItem(url, categoryId, "", 0, "", "", "", url, url, false, "", 0, 1, url, null)
            }
            end = data.endReached
            this.cursor = (cursor + 1).toString()
        }
    }
}
