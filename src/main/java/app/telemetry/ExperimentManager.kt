/*
 * Keeps a shared in-memory set of experiment entries, fills it from CacheStore on an IO coroutine,
 * and moves entries between pinned and unpinned through three broadcasts sent only to this app's
 * own package. register must run first: it installs ExperimentReceiver, which turns begin, reload
 * and finish broadcasts into markDone, reload and unpinning. It also installs the id provider that
 * serves pendingJson. The set is guarded by synchronizing on itself. Readers copy it under that
 * lock and then change flags on the shared entry objects, so those changes still reach the set.
 */
package app.telemetry

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import app.cache.page.AppContextHolder
import app.config.events.ConfigRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object ExperimentManager {

    // 实验列表
    @JvmField
    val entries = HashSet<CacheEntry>()

    fun reload() {
        // When disabled, the current contents are kept unchanged.
        if (!AppContextHolder.isEnabled()) return

        GlobalScope.launch(Dispatchers.IO) {
            // Clear and refill happen under one lock, so a snapshot can never catch the set empty
            // halfway through.
            synchronized(getEntries()) {
                getEntries().clear()
                getEntries().addAll(CacheStore.loadEntries())
            }
        }
    }

    // 获取待处理的 JSON
    fun pendingJson(): String? {
        // The loop runs on a copy so no lock is held while finishEntry broadcasts.
        val entries = HashSet<CacheEntry>()

        synchronized(this.entries) { entries.addAll(this.entries) }

        // 处理 expired 进入 finish
        entries.filter { it.pinned && it.isExpired() }.forEach {
            // Expired pinned entries are unpinned before filtering, so they are left out of the
            // JSON below.
            finishEntry(it)
        }

        // 待处理的 JSON
        val validItems = entries.filter { it.pinned && !it.isExpired() }
        // Returns null, not an empty array, when no entry is pinned and unexpired.
        if (validItems.isEmpty()) return null

        val jsonArray = JSONArray()
        validItems.forEach {
            val jsonObject = JSONObject().apply {
                // An entry with key "a", tag "b" and value "c" becomes
                // {"fid":"a","lid":"b","vid":"c"}.
                put("fid", it.key)
                put("lid", it.tag)
                put("vid", it.value)
            }
            jsonArray.put(jsonObject)
        }
        return jsonArray.toString()
    }

    fun getPendingJson(): String? = pendingJson()

    // 注册
    fun register() {
        val context = AppContextHolder.getContext()
        val receiver = ExperimentReceiver()
        val filter = IntentFilter("action_experiment_begin")
        with(filter) {
            addAction("act_exper_data_reload")
            addAction("action_experiment_finish")
        }
        // From TIRAMISU on, the receiver is registered as not exported; older releases use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }

        // 注册 provider
        ConfigRegistry.setIdProvider(object : ConfigRegistry.IdProvider {
            // Each call to this provider runs pendingJson, which can finish expired entries as a
            // side effect.
            override fun getId(): String? = getPendingJson()
        })

        // 协程中加载列表
        GlobalScope.launch(Dispatchers.IO) {
            // The loaded entries are added rather than swapped in, so entries put in the set
            // before loading finishes stay; equal ones collapse.
            val loaded = CacheStore.loadEntries()
            synchronized(getEntries()) { getEntries().addAll(loaded) }
        }
    }

    fun finishEntry(entry: CacheEntry) {
        // 改为 false
        entry.pinned = false
        // stale is set true in this object only after a successful store, and it is cleared
        // whenever pinned changes.
        entry.stale = false
        logEvent(entry.key, entry.tag, entry.value, "finish")
        // finish 广播
        val finishIntent = Intent("action_experiment_finish").apply {
            setPackage(AppContextHolder.getContext().packageName)
            putExtra("ext_fid", entry.key)
            putExtra("ext_lid", entry.tag)
            putExtra("ext_vid", entry.value)
        }
        // A failed send is ignored, after the flags have changed and the event has been logged.
        try {
            AppContextHolder.getContext().sendBroadcast(finishIntent)
        } catch (_: Throwable) {
        }
    }

    fun getEntries(): HashSet<CacheEntry> = entries

    // entries 中是否有包含该 tag 且已过期的
    fun hasActive(tag: String): Boolean {
        val entries = HashSet<CacheEntry>()
        synchronized(this.entries) { entries.addAll(this.entries) }
        // Pinned state is not checked: any expired entry with tag among its labels counts, and an
        // empty set gives false.
        return entries.any { tag in it.labels && it.isExpired() }
    }

    /**
     * Nothing is pinned here; pinning happens later, when ExperimentReceiver gets the begin
     * broadcast and calls markDone.
     */
    fun beginFor(tag: String) {
        val entries = HashSet<CacheEntry>()
        synchronized(this.entries) { entries.addAll(this.entries) }

        // 未 pinned 且匹配 tag 且未过期的
        val targets = entries.filter { !it.pinned && tag in it.labels && !it.isExpired() }
        // 改为非失效
        targets.forEach { it.stale = false }
        for (entry in targets) {
            val intent = Intent("action_experiment_begin").apply {
                setPackage(AppContextHolder.getContext().packageName)
                putExtra("ext_fid", entry.key)
                putExtra("ext_lid", entry.tag)
                putExtra("ext_vid", entry.value)
            }
            try {
                AppContextHolder.getContext().sendBroadcast(intent)
            } catch (_: Throwable) {
            }
        }
    }

    // 用新列表更新实验数据
    fun updateEntries(from: ArrayList<CacheEntry>) {
        val entries = HashSet<CacheEntry>()
        val to = HashSet<CacheEntry>()

        synchronized(this.entries) {
            entries.addAll(this.entries)
            to.addAll(this.entries)
        }

        // The sizes alone can set this: with three cached entries and two incoming ones, it is
        // already true.
        var sizeChange = to.size != from.size
        // fid+lid+vid 相同，时间戳不同，tag不同 等来改变的
        var changeFlag = false
        // 要删除的
        val removed = to.subtract(from)
        // 其中已 pinned 的，之后需要 finish
        val recovered: List<CacheEntry> = removed.filter { it.pinned }
        // If any cached entry is missing from from, removeAll returns true and the reload
        // broadcast will be sent.
        if (to.removeAll(removed) || sizeChange) {
            sizeChange = true
        }

        // 更新时间戳和标签
        to.forEach { existing ->
            val newEntry = from[from.indexOf(existing)]

            // The cached object stays in place and only expiresAt and labels are copied into it.
            // indexOf always finds the equal entry, because every entry still in to is also in
            // from.
            var currChange = false
            if (existing.expiresAt != newEntry.expiresAt) {
                currChange = true
                existing.expiresAt = newEntry.expiresAt
            }
            if (existing.labels != newEntry.labels) {
                currChange = true
                existing.labels = newEntry.labels
            }

            if (currChange) changeFlag = true
        }

        // 新增数据中 flag 为 1 的直接 begin
        from.removeAll(to)
        // From here on, from holds only entries not cached before; those with flags 1 are pinned
        // and logged as begun without any broadcast.
        from.filter { it.flags == 1.toByte() }.forEach {
            it.pinned = true
            logEvent(it.key, it.tag, it.value, "begin")
        }

        // New entries, or any change of timestamp or labels, also trigger the reload broadcast.
        if (to.addAll(from) || changeFlag) sizeChange = true

        // 把合并结果写回 from
        from.clear()
        // The caller's list is overwritten with the merged result.
        from.addAll(to)

        // 保存数据
        if (CacheStore.removeEntries(from)) from.forEach { it.stale = true }

        // 数据发生变化发送广播 发送广播方便通知外部更新
        if (sizeChange) {
            // The receiver answers this broadcast by calling reload, which reads CacheStore again.
            val reloadIntent = Intent("act_exper_data_reload").apply {
                setPackage(AppContextHolder.getContext().packageName)
            }

            try {
                AppContextHolder.getContext().sendBroadcast(reloadIntent)
            } catch (_: Throwable) {
            }
            // Only entries that were pinned when removed and are still pinned are finished. This
            // runs only inside the sizeChange branch, which any removal guarantees.
            recovered.filter { it.pinned }.forEach { finishEntry(it) }
        }

        // The shared set is replaced in a single locked step.
        synchronized(this.entries) {
            this.entries.clear()
            this.entries.addAll(to)
        }
    }

    /**
     * The four strings go into a Bundle under keys ending in _s and are dispatched under
     * EventLogger.TAG.
     */
    fun logEvent(fid: String, lid: String, vid: String, action: String) {
        val params = Bundle().apply {
            putString("action_s", action)
            putString("fid_s", fid)
            putString("lid_s", lid)
            putString("vid_s", vid)
        }
        AppContextHolder.dispatchEvent(EventLogger.TAG, 84017269, params)
    }

    // 开始标记缓存数据
    fun markDone(fid: String?, lid: String?, vid: String?) {
        // If any extra is missing, nothing changes and nothing is logged.
        if (fid == null || lid == null || vid == null) return

        val entries = HashSet<CacheEntry>()
        synchronized(this.entries) { entries.addAll(this.entries) }

        // 改为 true
        entries.find { !it.pinned && it.key == fid && it.tag == lid && it.value == vid }?.let {
            // Only the first unpinned match is pinned; an entry that is already pinned is left as
            // is.
            it.stale = false
            it.pinned = true
        }

        if (AppContextHolder.isEnabled()) {
            // Every pinned entry not yet stored is saved here, not only the one just matched.
            val activeEntries = entries.filter { it.pinned && !it.stale }

            // 保存数据
            GlobalScope.launch(Dispatchers.IO) {
                // Each entry is marked stale only when storeEntries reports success.
                if (CacheStore.storeEntries(activeEntries, true)) activeEntries.forEach { it.stale = true }
            }
            // The begin event is logged whenever this is enabled, even when no entry matched.
            logEvent(fid, lid, vid, "begin")
        }
    }

    class ExperimentReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return

            if ("action_experiment_begin" == intent.action) {
                markDone(
                    intent.getStringExtra("ext_fid"),
                    intent.getStringExtra("ext_lid"),
                    intent.getStringExtra("ext_vid")
                )
                return
            }

            if ("act_exper_data_reload" == intent.action) {
                reload()
                return
            }

            if ("action_experiment_finish" == intent.action) {
                val fid = intent.getStringExtra("ext_fid")
                val lid = intent.getStringExtra("ext_lid")
                val vid = intent.getStringExtra("ext_vid")

                val entries = HashSet<CacheEntry>()
                synchronized(getEntries()) { entries.addAll(getEntries()) }
                // The match ignores pinned state, so an entry that is already unpinned is still
                // cleared.
                val entry = entries.find { it.key == fid && it.tag == lid && it.value == vid }

                if (entry != null) {
                    entry.stale = false
                    entry.pinned = false
                    // The in-memory flags and cached config are cleared at once; persisting and
                    // purging wait for the enabled check and run on IO.
                    ConfigCache.removeCached(entry.labels)
                }

                if (entry != null && AppContextHolder.isEnabled()) {
                    GlobalScope.launch(Dispatchers.IO) {
                        CacheStore.storeEntries(listOf(entry), false)
                        CacheStore.purgeKeys(entry.labels)
                    }
                }
                return
            }
        }
    }

}
