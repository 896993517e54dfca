package app.ai.generate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zalnoTix.LanroTraSettingsActivity
import app.ai.model.Book
import app.ai.model.WallpaperItem
import app.aiconfig.SubscribeTopicConfigLoader
import app.net.api.ApiException
import app.picture.model.ErrorFullEntity as Block
import app.ai.repo.BookSource
import app.core.helper.GsonProvider as JsonHelper
import app.common.util.prefs.Block as PrefHelper
import app.wallpaper.event.WallpaperConfigChangeEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Holds a paged list of books and a set of subscribed wallpaper ids, and exposes them through
 * itemsLiveData and blockState.
 */
class ItemsViewModel : ViewModel() {

    var categoryId: Int? = null

    val itemsLiveData = MutableLiveData<List<Book>>()

    val blockState = MutableLiveData<Block>()
    /**
     * Collects every page loaded so far; its size is the offset passed to the next fetch, so
     * clearing it restarts paging at offset 0.
     */
    private val items: MutableList<Book> = ArrayList()
    var hasMore = true
    private var loading = false
    /**
     * Holds wallpaper ids as strings and is saved as JSON under the "subscribeKey" preference.
     */
    private var subscribedKeys: MutableSet<String> = LinkedHashSet()

    init {
        loadSubscribedKeys()
    }

    fun reload(force: Boolean) {
        // Resetting hasMore and items first lets the guard in loadPage pass, so the fetch starts
        // again from offset 0.
        hasMore = true
        items.clear()
        loadPage(force)
    }

    fun loadSubscribedKeys() {
        val json = PrefHelper.getInstance().getString("subscribeKey")
        // An empty or missing preference clears the set; otherwise the whole set is replaced by
        // the Gson parse of the stored JSON.
        if (json.isNullOrEmpty()) {
            subscribedKeys.clear()
        } else {
            val list = JsonHelper.getGson().fromJson(
                json,
                MutableSet::class.java
            )
            subscribedKeys = list as MutableSet<String>
        }
    }

    fun isSubscribed(wallpaperId: Long?): Boolean {
        // The id is compared as a string, so a null id is looked up as null.
        return subscribedKeys.contains(wallpaperId?.toString())
    }

    fun loadPage(force: Boolean = false) {
        // categoryId is read again from the config on every call, and a missing config or id
        // throws before the loading guard is checked.
        categoryId = SubscribeTopicConfigLoader.instance.config?.let { it.id }
        if (categoryId == null) {
            throw NullPointerException("CategoryId is not init")
        }
        // Stops overlapping requests and further requests once the last page has been reached.
        if (loading || !hasMore) {
            return
        }
        loading = true
        viewModelScope.launch(Dispatchers.IO) {
            categoryId?.let { id ->
                try {
                    // Asks for 99 books starting at the current count; for example, after two full
                    // pages the offset is 198.
                    val pageResponse = BookSource.fetchPage(id, items.size, 99, force)
                    val books = pageResponse?.items ?: ArrayList()
                    items.addAll(books)
                    // Only a full page of 99 means more may follow; a shorter page, such as 40
                    // books, ends paging.
                    if (books.size == 99) {
                        hasMore = true
                        itemsLiveData.postValue(items.toList())
                    } else {
                        hasMore = false
                        // If the final page leaves the list empty, a no-data block is shown
                        // instead of an empty list.
                        if (items.size == 0) {
                            blockState.postValue(Block(R.drawable.surface_ic_error, R.string.No_data))
                        } else {
                            itemsLiveData.postValue(items.toList())
                        }
                    }
                } catch (e: ApiException) {
                    e.printStackTrace()
                    // A failed request leaves hasMore true, so a later call can retry the same
                    // offset.
                    hasMore = true
                    if (items.size == 0) {
                        val block = Block()
                        // Error code -992 selects the network-off image and message; any other
                        // code shows the generic request-failed block.
                        if (-992 == e.code) {
                            block.errorImage = R.drawable.surface_ic_network_off
                            block.content = R.string.network_off_msg
                        } else {
                            block.errorImage = R.drawable.surface_ic_error
                            block.content = R.string.request_failed
                        }
                        blockState.postValue(block)
                    } else {
                        itemsLiveData.postValue(items.toList())
                    }
                } finally {
                    // Clears the loading flag after both success and failure, so the next page can
                    // be requested.
                    loading = false
                }
            }
        }
    }

    fun saveSubscribedKeys() {
        val json = JsonHelper.getGson().toJson(subscribedKeys)
        PrefHelper.getInstance().putString("subscribeKey", json)
    }

    /**
     * Adding an id calls initDefault, and removing the last id calls disableSubscribe; the set is
     * then saved and a config-change event is posted.
     */
    fun toggleSubscribe(wallpaperId: Long) {
        if (!isSubscribed(wallpaperId)) {
            subscribedKeys.add(wallpaperId.toString())
            LanroTraSettingsActivity.launcher.initDefault()
        } else if (subscribedKeys.contains(wallpaperId.toString())) {
            subscribedKeys.remove(wallpaperId.toString())
            if (subscribedKeys.size == 0) {
                LanroTraSettingsActivity.launcher.disableSubscribe()
            }
        }
        saveSubscribedKeys()
        EventBus.getDefault().post(WallpaperConfigChangeEvent(null, true, false))
    }

    private val placeholderItems: MutableList<Book> = ArrayList()



    fun showPlaceholders() {
        // The placeholders are built once: two entries that are the same Book, each holding four
        // references to one WallpaperItem titled "...". The list itself is posted, not a copy.
        if (placeholderItems.size == 0) {
            val book = Book()
            val wallpaperItem = WallpaperItem("", false).apply {
                title = "..."
            }
            book.chapters = ArrayList<WallpaperItem>().apply {
                add(wallpaperItem)
                add(wallpaperItem)
                add(wallpaperItem)
                add(wallpaperItem)
            }
            placeholderItems.add(book)
            placeholderItems.add(book)
        }
        itemsLiveData.postValue(placeholderItems)
    }


}
