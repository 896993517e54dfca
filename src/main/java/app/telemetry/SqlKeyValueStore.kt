/*
 * Stores namespaced key/value pairs with counters in the SQLite table "a". Each row holds a key k,
 * a hashed namespace m_n, an encoded value blob v, a count v_c and an update time ut. Writers
 * modify rows inside a transaction and end it through the base class, and most of them swallow
 * exceptions, so a failure leaves the caller with no signal. Two separate guards are used:
 * upsertAll and readLocked take the instance ReentrantLock with tryLock and give up when it is
 * busy. The delete and increment methods synchronize on the class object instead. Values are read
 * back through CacheEntry3.Codec, and namespaces are always compared in their hashed form.
 */
package app.telemetry

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

internal class SqlKeyValueStore(database: SQLiteDatabase) :
    DatabaseBase(database) {
    /**
     * Taken only with tryLock, so contention makes callers skip their work rather than wait.
     */
    val lock: Lock = ReentrantLock()

    fun upsertAll(entries: List<CacheEntry3>) {
        if (entries.isEmpty()) {
            return
        }
        // If another thread holds the lock, the whole batch is dropped without being written.
        if (!lock.tryLock()) {
            return
        }
        try {
            database.beginTransaction()
            for (entry in entries) {
                // An existing row is looked up by key and namespace. No row means insert, and a
                // different value means update. An equal value causes no write, which avoids
                // needless updates.
                val s = readValue(entry.name, entry.key)
                if (s == null) {
                    val rowData = entry.toContentValues()
                    database.insert("a", null, rowData)
                } else {
                    if(!TextUtils.equals(entry.value,s)){
                        val rowData = entry.toContentValues()
                        database.update(
                            "a", rowData, "k=? AND m_n=?", arrayOf(
                                entry.key, KeyEncoding.Hasher.hash(entry.name)
                            )
                        )
                    }
                }
            }
            // Reached only if every insert and update succeeded. Any exception skips it and
            // returns before the transaction is marked successful.
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            return
        } finally {
            super.endTransaction()
            lock.unlock()
        }
    }

    fun deleteAll(entries: List<CacheEntry3>?) {
        if (entries == null || entries.isEmpty()) {
            return
        }
        // This uses the class monitor, not the lock, so it does not exclude a concurrent upsertAll
        // that holds the lock.
        synchronized(SqlKeyValueStore::class.java) {
            try {
                database.beginTransaction()
                for (entry in entries) {
                    database.delete(
                        "a", "k=? AND m_n=?", arrayOf(
                            entry.key, KeyEncoding.Hasher.hash(entry.name)
                        )
                    )
                }
                database.setTransactionSuccessful()
            } catch (e: Exception) {
            } finally {
                super.endTransaction()
            }
        }
    }

    /**
     * Returns the hashed namespaces of rows whose key is in keys. For the keys {"x","y"}, the
     * clause is " k=?  OR  k=? " with arguments ["x","y"], so there is one placeholder per key. A
     * query error yields whatever was collected before it.
     */
    fun queryHashes(keys: Set<String>): Set<String> {
        if (keys.isEmpty()) {
            return LinkedHashSet()
        }
        val whereClause = StringBuilder()
        var first = true
        for (key in keys) {
            if (!first) {
                whereClause.append(" OR ")
            }
            first = false
            whereClause.append(" k=? ")
        }
        var cursor: Cursor? = null
        val result: MutableSet<String> = LinkedHashSet()
        try {
            cursor = database.query(
                "a", arrayOf("m_n"), whereClause.toString(),
                keys.toTypedArray(), null, null, null
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val mn = cursor.getString(0)
                    result.add(mn)
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
        } finally {
            cursor?.close()
        }
        return result
    }

    /**
     * Deletes rows by key alone, across every namespace.
     */
    fun deleteKeys(keys: Set<String>) {
        if (keys.isEmpty()) {
            return
        }
        synchronized(SqlKeyValueStore::class.java) {
            try {
                database.beginTransaction()
                for (key in keys) {
                    database.delete("a", "k=? ", arrayOf(key))
                }
                database.setTransactionSuccessful()
            } catch (e: Exception) {
            } finally {
                super.endTransaction()
            }
        }
    }

    /**
     * Adds each delta to the stored v_c with a read-then-write. Keys with no row are skipped, not
     * created: a count of 3 with delta 2 becomes 5. An error on one key is caught inside the loop,
     * so the other keys are still updated.
     */
    fun incrementCounts(counts: Map<String?, Int>?) {
        if (counts == null || counts.isEmpty()) {
            return
        }
        synchronized(SqlKeyValueStore::class.java) {
            try {
                database.beginTransaction()
                for (entry in counts.entries) {
                    val key = entry.key
                    val delta = entry.value
                    var cursor: Cursor? = null
                    try {
                        cursor = database.query("a", arrayOf("v_c"), "k=?", arrayOf(key), null, null, null)
                        if (cursor != null && cursor.moveToFirst()) {
                            val current = cursor.getInt(0)
                            val cv = ContentValues()
                            cv.put("v_c", current + delta)
                            database.update("a", cv, "k=?", arrayOf(key))
                        }
                    } catch (e: Exception) {
                    } finally {
                        DatabaseBase.closeQuietly(cursor)
                    }
                }
                database.setTransactionSuccessful()
            } catch (e: Exception) {
            } finally {
                super.endTransaction()
            }
        }
    }

    fun count(): Int {
        var cursor: Cursor? = null
        try {
            cursor = database.query("a", arrayOf("k"), null, null, null, null, null, null)
            // Returns the row count, or 0 for an empty table or any error.
            return if (cursor == null || !cursor.moveToFirst()) 0 else cursor.count
        } catch (e: Exception) {
            return 0
        } finally {
            DatabaseBase.closeQuietly(cursor)
        }
    }

    /**
     * Only rows matching both the hashed namespace and the exact update time are returned. The
     * time is compared as its decimal string.
     */
    fun loadEntries(namespace: String?, updateTime: Long): Map<String?, String?> {
        val result: MutableMap<String?, String?> = HashMap()
        var cursor: Cursor? = null
        try {
            val args = arrayOf<String?>(
                KeyEncoding.Hasher.hash(namespace), updateTime.toString()
            )
            cursor = database.query(
                "a", arrayOf<String?>("k", "v"), "m_n=? AND ut=?",
                args, null, null, null
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val key = cursor.getString(0)
                    val blob = cursor.getBlob(1)
                    // Duplicate keys across rows would overwrite earlier entries in the map.
                    val `val` = CacheEntry3.Codec.decode(blob)
                    result.put(key, `val`)
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
        } finally {
            DatabaseBase.closeQuietly(cursor)
        }
        return result
    }

    /**
     * Returns null both when no row matches and when the query fails. upsertAll relies on this
     * null to choose insert.
     */
    fun readValue(namespace: String?, key: String?): String? {
        var cursor: Cursor? = null
        var result: String? = null
        try {
            // m_n holds the hashed namespace
            cursor = database.query(
                "a", arrayOf("v"), "k=? AND m_n=?",
                arrayOf(key, KeyEncoding.Hasher.hash(namespace)), null, null, null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val blob = cursor.getBlob(0)
                result = CacheEntry3.Codec.decode(blob)
            }
        } catch (e: java.lang.Exception) {
        } finally {
            DatabaseBase.closeQuietly(cursor)
        }
        return result
    }

    @Synchronized
    fun readLocked(s: String?): String? {
        if (!lock.tryLock()) {
            return null
        }
        var cursor: Cursor? = null
        try {
            cursor = database.query(
                "a", arrayOf("v"), "k=?",
                arrayOf(s), null, null, null
            )
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val blob = cursor.getBlob(0)
                    return CacheEntry3.Codec.decode(blob)
                }
            }
            return null
        } catch (e: java.lang.Exception) {
            return null
        } finally {
            DatabaseBase.closeQuietly(cursor)
            lock.unlock()
        }
    }
}
