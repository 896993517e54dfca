/*
 * Downloads one file for a backup entry on a background thread, retrying and switching the URL
 * scheme when needed, then verifies the result and publishes it. The run method drives at most
 * three download attempts and logs one event. It then checks the MD5 of the temporary file against
 * the entry's hash and moves it to its final place. It reports the outcome through setState, which
 * updates the entry and the callback. A shared atomic state lets another thread stop the work: 1
 * means idle, 2 means downloading and 16 means stop.
 */
package app.telemetry

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import app.device.util.DigestUtils
import app.io.crc.StreamUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

internal class DownloadTask(@JvmField val job: BackupFile, private val callback: Callback2?) :
    Comparable<DownloadTask?>, Runnable {
    /**
     * Starts at 1. It is read and written from run and download and also from any thread that
     * calls setState.
     */
    private val state: AtomicInteger
    private var forceHttps: Boolean = false
    private var httpFallback: Boolean = false

    init {
        this.state = AtomicInteger(1)
    }

    /**
     * Higher priority sorts first: priorities 5 and 2 give -1 for the task holding 5, so a
     * priority queue takes it first.
     */
    override fun compareTo(other: DownloadTask?): Int {
        val i = this.job.entry!!.priority
        val j = other!!.job.entry!!.priority
        return when {
            i < j -> 1
            i > j -> -1
            else -> 0
        }
    }

    override fun run() {
        val target: File? = this.job.file

        val startTs = SystemClock.elapsedRealtime()
        var retries = 0
        var ok = 0

        while (true) {
            // state 16 stops any further attempt
            val current = this.state.get()
            if (current == 16) break

            // The compare-and-set loops again if another thread changed the state between the read
            // and the swap. This keeps a stop request (16) from being overwritten by 2.
            if (!this.state.compareAndSet(current, 2)) continue

            // Leftover data from an earlier attempt is removed so the new attempt writes a clean
            // file. A target with no parent directory ends the loop without a result.
            if (target!!.exists()) target.delete()
            else {
                val parent = target.parentFile
                if (parent == null) break
                parent.mkdirs()
            }

            var url: String = job.entry!!.url!!
            // forceHttps is set by download when the platform rejects cleartext traffic, so the
            // next attempt rewrites the scheme to https.
            if (forceHttps && url.startsWith("http://")) url = url.replace("http://", "https://")
            else if (httpFallback && url.startsWith("https://")) {
                httpFallback = false
                url = url.replace("https://", "http://")
            }

            ok = download(target, url)
            if (ok != 0) break
            // Three failed attempts, with 5 seconds between them, end in state 128. A stop request
            // or a missing parent directory leaves the loop with the state unchanged and no
            // callback.
            if (++retries >= 3) {
                setState(128)
                break
            }
            SystemClock.sleep(5000)
        }

        val downloadEntity = job.entry
        val duration = SystemClock.elapsedRealtime() - startTs

        // number_l records 1 or 0 for the download outcome, and count_l records how many attempts
        // failed.
        val params = Bundle().apply {
            putString("action_s", "FD")
            putString("name_s", downloadEntity!!.fileName)
            putInt("number_l", ok)
            putString("id_s", downloadEntity.hash)
            putInt("count_l", retries)
            putLong("duration_l", duration)
        }
        EventLogger.logEvent(params, true)

        if (ok != 0) {
            val md5 = DigestUtils.hashFile(target)
            // A file that downloaded fully but whose MD5 does not match the entry's hash is
            // reported as failed and not moved.
            if (TextUtils.equals(downloadEntity!!.hash, md5)) {
                val dest = downloadEntity.file
                if (dest!!.exists()) dest.delete()
                target?.renameTo(dest)
                setState(64)
            } else {
                setState(128)
            }
        }

        // After a successful rename, nothing is left at this path, so this line only removes a
        // temporary file that was not moved.
        target?.delete()
        val registry = DownloadRegistry.getInstance()
        synchronized(DownloadRegistry.lock) {
            registry.tasks.remove(job.entry!!.fileName)
        }
    }

    /**
     * Returns 1 only if the stream ended while the state was still 2. A stop request during
     * copying makes it return 0 even though bytes were written.
     */
    private fun download(target: File?, url: String): Int {
        var input: InputStream? = null
        var output: FileOutputStream? = null
        try {
            val connection = URL(url).openConnection()
            connection.connectTimeout = 10000
            connection.readTimeout = 20000
            connection.connect()

            input = connection.getInputStream()
            output = FileOutputStream(target)

            val buffer = ByteArray(1024)
            var read: Int
            // The state is checked after every 1024-byte read, so a stop takes effect within one
            // buffer.
            while ((input.read(buffer).also { read = it }) > 0 && this.state.get() != 16) {
                output.write(buffer, 0, read)
            }
            return if (this.state.get() == 2) 1 else 0
        } catch (ex: Exception) {
            // pick the scheme for the next attempt
            val msg = ex.message
            if (msg != null && msg.contains("Cleartext HTTP traffic") && msg.contains("not permitted")) {
                this.forceHttps = true
            }
            return 0
        } finally {
            StreamUtils.closeQuietly(input)
            StreamUtils.closeQuietly(output)
        }
    }

    // 64: downloaded and verified, 128: failed
    fun setState(newState: Int) {
        if (newState == this.state.get()) {
            return
        }
        this.state.set(newState)
        when (newState) {
            64 -> {
                job.entry!!.status = 64
                // The entry's localPath is set to the final file, not the temporary one, matching
                // the rename done in run.
                job.entry!!.localPath = job.entry!!.file!!.absolutePath
                this.callback?.onSuccess()
            }

            128 -> {
                job.entry!!.status = 128
                this.callback?.onFailure()
            }

            else -> {}
        }
    }
}
