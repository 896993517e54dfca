/*
 * Pages WorkItem records out of PagingRepository and publishes them through LiveData fields that
 * the UI observes. Repository calls run on the IO dispatcher, and results are posted with
 * postValue so observers receive them on the main thread. loadMore sends each next page to
 * resultPages, while refresh restarts at page 1 and sends that page to items. Every coroutine runs
 * in a MainScope that onCleared cancels.
 */
package pagination

import android.content.Context
import androidx.lifecycle.ViewModel
import app.storage.entity.WorkItem
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import repository.PagingRepository

class PagingViewModel: ViewModel() {

    private val repository = PagingRepository()
    val items = MutableLiveData<ArrayList<WorkItem>>()
    val resultPages = MutableLiveData<ArrayList<WorkItem>>()
    /**
     * Last page number requested; loadMore increments it before loading, so the first call asks
     * for page 1.
     */
    private var currentPage = 0
    /**
     * A page returning fewer than 20 items is treated as the final one.
     */
    private val pageSize = 20
    val hasMore = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val emptyState = MutableLiveData<Boolean>()
    private var canLoadMore = true
    private val scope = MainScope()

    fun startLoad(path: String, context: Context) {
        scope.launch(Dispatchers.IO) {
            withContext(Dispatchers.IO) {
                val newItem = WorkItem()
                newItem.path = path
                // Insertion runs off the main thread, so loading must be set with postValue.
                repository.insert(context, newItem)
                loading.postValue(true)
            }
        }
    }

    fun loadMore(context: Context) {
        if (!canLoadMore) return
        currentPage++
        val page = currentPage
        scope.launch {
            val pages = withContext(Dispatchers.IO) {
                repository.loadPage(context, page, pageSize)
            }

            // An empty page means the requested page does not exist; step back
            if (pages.isNullOrEmpty()) {
                // Stepping back lets the next call retry the same number: currentPage 2 becomes 3,
                // the page is empty, it returns to 2, and the next call asks for 3 again.
                currentPage--
                emptyState.postValue(true)
            } else {
                resultPages.postValue(pages)
                loading.postValue(true)
                // For example, 12 items is fewer than 20, so hasMore becomes false.
                if (pages.size < pageSize) {
                    canLoadMore = false
                    hasMore.postValue(false)
                }
                canLoadMore = true
            }


        }
    }

    fun refresh(context: Context) {
        if (!canLoadMore) return
        currentPage = 1
        scope.launch(Dispatchers.IO) {
            val pages = withContext(Dispatchers.IO) {
                repository.loadPage(context, currentPage, pageSize)
            }
            if (pages.isNullOrEmpty()) {
                currentPage --
                emptyState.postValue(true)
            } else {
                items.postValue(pages)
                loading.postValue(true)

                if (pages.size < pageSize) {
                    canLoadMore = false
                    hasMore.postValue(false)
                }

                canLoadMore = true

            }
        }
    }

    override fun onCleared() {
        // Cancelling the scope stops pending loads from posting into a cleared ViewModel.
        scope.cancel()
        super.onCleared()
    }


}
