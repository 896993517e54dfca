/*
 * Holds selected-picture history records for the UI and sends inserts, updates and deletes to the
 * history DAO, each on the IO dispatcher in viewModelScope; writes don't refresh items, so call
 * loadItems again to see them.
 */
package app.ai.generate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.database.HistoryDaoProvider
import app.database.history.SelectedPictureHistoryDao
import app.database.model.SelectedPictureHistoryRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryViewModel : ViewModel() {
    private val repository: SelectedPictureHistoryDao = HistoryDaoProvider.instance.dao
    /**
     * Only loadItems fills this, so it stays null until the first query finishes.
     */
    val items = MutableLiveData<List<SelectedPictureHistoryRecord>>()

    /**
     * updateTime is set on the caller's thread before the launch, so the record shows the new time
     * even before the write completes.
     */
    fun updateRecord(record: SelectedPictureHistoryRecord) {
        record.updateTime = System.currentTimeMillis()
        viewModelScope.launch(Dispatchers.IO) {
            repository.update(record)
        }
    }

    fun addItem(imageId: String) {
        val now = System.currentTimeMillis()
        // The id keeps its default value
        val item = SelectedPictureHistoryRecord(0L, now, now, imageId)
        viewModelScope.launch(Dispatchers.IO) {
            repository.insert(item)
        }
    }

    fun deleteRecord(record: SelectedPictureHistoryRecord) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.delete(record)
        }
    }

    fun loadItems() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this runs off the main thread, where setValue would throw.
            items.postValue(repository.queryAll())
        }
    }
}
