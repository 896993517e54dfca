/*
 * Pages items from the repository into one growing list and publishes copies of it through
 * itemsLiveData, using the number of items already loaded as the next offset. Each load runs on
 * the IO dispatcher, sets every new item's comparison from pageState and appends the items to
 * loadedItems. A full page ends with a LoadMoreEntity. An empty result, or an ApiException while
 * nothing is loaded, shows placeholder rows and an ErrorFullEntity. reset bumps a generation
 * counter so that results from loads started earlier are dropped.
 */
package app.ai.generate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ai.R
import app.aiconfig.AccountPrefs as AiCreateSwitchConfig
import app.ai.model.Book
import app.ai.model.WallpaperItem
import app.net.api.ApiException
import app.picture.model.ErrorFullEntity
import app.ai.picture.LoadMoreEntity
import app.ai.repo.BookSource as PagingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PageListViewModel : ViewModel() {
    val itemsLiveData = MutableLiveData<List<Any>>()

    val loadedItems = mutableListOf<Any>()
    var isLoading = false
    /**
     * A page with exactly this many items means more may follow; a shorter page ends paging.
     */
    private val pageSize = 99
    /**
     * Each load captures this value when it starts; if reset changes it in the meantime, the
     * load's result is discarded.
     */
    @Volatile
    private var generation = 0

    var pageState: AiCreateSwitchConfig.AiCreateSwitch? = null

    fun setHasMore(hasMore: Boolean) {

    }

    /**
     * isLoading is cleared even if a load is still running, so the new load starts at once; the
     * old load's finally block no longer matches and leaves the flag alone.
     */
    fun reset() {
        generation++
        isLoading = false
        loadedItems.clear()
        loadItems()
    }

    // Skeleton rows shown behind the empty and error states.
    fun createPlaceholders(): MutableList<Any> {
        val placeholders = mutableListOf<Any>()
        val placeholder = Book().apply {
            // Placeholder layout follows the voice flag: 0 when voice is 1, 1 otherwise, including
            // when pageState is null.
            comparison = if (pageState?.voice == 1) 0 else 1
            chapters = arrayListOf<WallpaperItem>().apply {
                val item = WallpaperItem("", false).apply {
                    title = "..."
                }
                add(item)
                add(item)
                add(item)
                add(item)
            }
        }
        val placeholderCount = 2
        // The same Book instance is added twice, giving two skeleton rows of four identical items.
        repeat(placeholderCount) {
            placeholders.add(placeholder)
        }
        return placeholders
    }

    fun loadItems() {
        // Calls made while a load is running return without effect.
        if (isLoading) return
        isLoading = true
        val gen = generation

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The offset is loadedItems.size, so after two full pages of 99 the next request
                // starts at 198; a null pageState or subId sends 0.
                val response = PagingRepository.fetchPage(
                    pageState?.resource?.subId?.toInt() ?: 0,
                    loadedItems.size,
                    pageSize, false
                )
                if (gen != generation) return@launch
                val newItemsList = response?.items ?: mutableListOf()
                newItemsList.forEach {
                    it.comparison = pageState?.resource?.comparison ?: 0
                }

                loadedItems.addAll(newItemsList)

                if (newItemsList.size == pageSize) {
                    setHasMore(true)
                    // Observers get a copy rather than loadedItems itself, with a LoadMoreEntity
                    // marking the end.
                    val itemsWithLoading = ArrayList(loadedItems)
                    itemsWithLoading.add(LoadMoreEntity())
                    itemsLiveData.postValue(itemsWithLoading)
                } else {
                    setHasMore(false)
                    // The no-data state appears only when nothing is loaded at all; a short later
                    // page just shows the items loaded so far.
                    if (loadedItems.isEmpty()) {
                        val itemsWithPlaceholders = ArrayList(loadedItems)
                        itemsWithPlaceholders.addAll(createPlaceholders())
                        itemsWithPlaceholders.add(
                            ErrorFullEntity(
                                R.drawable.ic_no_data,
                                R.string.tip_no_data
                            )
                        )
                        itemsLiveData.postValue(itemsWithPlaceholders)
                    } else {
                        itemsLiveData.postValue(ArrayList(loadedItems))
                    }
                }
            } catch (e: ApiException) {
                if (gen != generation) return@launch
                setHasMore(true)
                if (loadedItems.isEmpty()) {
                    val errorEntity = ErrorFullEntity()
                    // Error code -992 gets its own image and message; any other code shows a
                    // refresh tip.
                    if (-992 == e.code) {
                        errorEntity.errorImage = R.drawable.ic_error2
                        errorEntity.content = R.string.generate_error
                    } else {
                        errorEntity.errorImage = R.drawable.ic_no_data
                        errorEntity.content = R.string.tip_refresh
                    }
                    val itemsWithPlaceholders = ArrayList(loadedItems)
                    itemsWithPlaceholders.addAll(createPlaceholders())
                    itemsWithPlaceholders.add(errorEntity)
                    itemsLiveData.postValue(itemsWithPlaceholders)
                } else {
                    itemsLiveData.postValue(ArrayList(loadedItems))
                }
            } finally {
                // Only the load from the current generation clears the flag, so a stale load
                // cannot unlock a newer one that is still running.
                if (gen == generation) isLoading = false
            }
        }
    }
}
