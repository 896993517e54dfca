package app.ai.repo

import app.ai.model.Book
import app.ai.model.WallpaperItem
import app.cache.page.AppContextHolder
import app.cache.page.NetworkChecker
import app.net.api.ApiException
import app.net.api.PageResponse
import app.wallpaper.net.WallpaperFetcher

/**
 * A topic category's books, a page at a time, from the wallpaper service (at the address the app's
 * picture loader uses): each picture it lists opens a book of its own. Offline is -992, a failed
 * request -998 and an answer without pictures -994, as the app's API client reports them.
 */
object BookSource {
    fun fetchPage(categoryId: Int, offset: Int, size: Int, force: Boolean): PageResponse<Book> {
        if (!NetworkChecker.isNetworkAvailable(AppContextHolder.getContext())) {
            throw ApiException(-992, "network not connect")
        }
        val response = try {
            WallpaperFetcher().fetchPage("api.example", offset / size + 1, size, categoryId, null)
        } catch (e: Exception) {
            throw ApiException(-998, e.message ?: "request failed")
        }
        val pictures = response?.data?.wallpapers ?: throw ApiException(-994, "no data")
        return PageResponse<Book>().apply {
            items = pictures.map { picture ->
                val url = picture.url ?: ""
                Book().apply {
                    coverUrl = url
                    chapters = arrayListOf(WallpaperItem(url, categoryId, "", 0, "", "", "", url, url, false, "", 0, 1, url, null))
                }
            }
        }
    }
}
