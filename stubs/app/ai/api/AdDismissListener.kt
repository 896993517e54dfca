/*
 * Stand-in for the AI picture service, which cannot be had here. It takes a signed request as the
 * service does and makes the picture itself: the request's words (or its style's prompt) drawn on
 * a plain card, saved in the app's files. The first poll of a task finds it still being made
 * (411), the next gets the picture. A request with no words, or whose signature does not match
 * them, is refused (407); an unknown task is refused (404). A work is deleted by its id for a
 * signed-in user.
 */
package app.ai.api

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.ai.model.AiParams
import app.ai.model.WallpaperItem
import app.cache.page.AppContextHolder
import app.net.api.ApiException
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object AdDismissListener {
    class GeneratedImage(val workId: String, val url: String)

    class Request(val keyword: String)

    class Page(val items: List<GeneratedImage>)

    private class Task(val words: String, var polls: Int = 0)

    private val tasks = ConcurrentHashMap<String, Task>()
    private val works = ConcurrentHashMap<String, File>()
    private val lastWorkId = AtomicInteger()

    fun signature(keyword: String?): String =
        MessageDigest.getInstance("MD5").digest((keyword ?: "").toByteArray())
            .joinToString("") { "%02x".format(it) }

    fun buildRequest(params: AiParams, keyword: String?, style: WallpaperItem?, sign: String, size: Int,
                     token: String?): Request {
        val words = keyword?.takeIf { it.isNotBlank() } ?: params.prompt?.takeIf { it.isNotBlank() }
            ?: style?.title?.takeIf { it.isNotBlank() }
        if (words == null || sign != signature(keyword)) {
            throw ApiException(407, "request refused")
        }
        val taskId = UUID.randomUUID().toString()
        tasks[taskId] = Task(words)
        return Request(taskId)
    }

    fun fetchItems(taskId: String): Page {
        val task = tasks[taskId] ?: throw ApiException(404, "no such task")
        if (task.polls++ == 0) {
            throw ApiException(411, "still making")
        }
        tasks.remove(taskId)
        val workId = lastWorkId.incrementAndGet().toString()
        val file = File(File(AppContextHolder.getContext().filesDir, "ai_works").apply { mkdirs() }, "$workId.png")
        file.outputStream().use { draw(task.words).compress(Bitmap.CompressFormat.PNG, 100, it) }
        works[workId] = file
        return Page(listOf(GeneratedImage(workId, file.toURI().toString())))
    }

    fun checkStatus(creationId: Int, userId: String): Boolean =
        works.remove(creationId.toString())?.delete() ?: false

    private fun draw(words: String): Bitmap {
        val card = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(card)
        canvas.drawColor(Color.rgb(words.hashCode() and 0x7f, 0x40, 0x90))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 48f }
        canvas.drawText(words, 40f, 640f, paint)
        return card
    }
}
