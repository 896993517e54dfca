package repository

import android.content.Context
import app.storage.entity.WorkItem
import app.storage.work.WorkDatabase

/** The user's saved works, newest first, a page at a time; pages count from 1. */
class PagingRepository {
    fun insert(context: Context, item: WorkItem) {
        WorkDatabase.get(context).workDao().insert(item)
    }

    fun loadPage(context: Context, page: Int, size: Int): ArrayList<WorkItem>? {
        // The DAO counts pages from 0.
        return ArrayList(WorkDatabase.get(context).workDao().queryPage(page - 1, size))
    }
}
