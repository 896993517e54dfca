/*
 * Holds every emoji from a Google emoji provider and publishes them through LiveData, grouped by
 * category or as a random subset. loadSpans fills the shared allSpans, groups and bundleHandlers
 * lists, and the search and shuffle methods read allSpans, so they find nothing until loading has
 * run.
 */
package app.ai.generate

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vanniktech.emoji.google.GoogleEmojiProvider
import app.ai.model.BundleLoginHandler
import app.ai.model.CoroutineBuilders
import com.vanniktech.emoji.EmojiProvider as ImageItem
import com.vanniktech.emoji.Emoji as SpanItem
import text.segment.grapheme.GraphemeSegmenter
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch

class CacheRecord : ViewModel() {
    /**
     * Receives the groups list itself, not a copy, on every load.
     */
    val logTag = MutableLiveData<List<CoroutineBuilders>>()
    val spanLive = MutableLiveData<List<SpanItem>>()

    private val allSpans = ArrayList<SpanItem>()
    private val groups = ArrayList<CoroutineBuilders>()
    private val imageItem: ImageItem = GoogleEmojiProvider()
    /**
     * Holds one entry per category, in provider order, each pairing the category with its label
     * from the string array.
     */
    val bundleHandlers = ArrayList<BundleLoginHandler>()

    // Returns every span whose keyword equals one of the graphemes of the input
    fun searchSpans(current: String): List<SpanItem> {
        val items = ArrayList<SpanItem>()
        // Splitting by grapheme keeps multi-code-point emoji whole, so each one is compared as a
        // single unit.
        GraphemeSegmenter.INSTANCE.segment(current).forEach { segment ->
            val word = current.subSequence(segment.startIndex, segment.startIndex + segment.length)
            for (span in allSpans) {
                // An emoji repeated in the input is added once per occurrence.
                if (word == span.unicode) {
                    items.add(span)
                }
            }
        }
        return items
    }

    fun shuffleSpans(random: Int) {
        viewModelScope.launch(Main) {
            val newSpans = ArrayList(allSpans)
            val fullSpans = ArrayList<SpanItem>()
            val rand = java.util.Random()
            // A count at or above the total posts every span in its original order; zero or a
            // negative count posts an empty list.
            if (random >= newSpans.size) {
                spanLive.postValue(newSpans)
            } else {
                while (fullSpans.size < random) {
                    val index = rand.nextInt(newSpans.size)
                    // Removing each pick means no span is chosen twice; with 5 spans and a count
                    // of 2, two distinct spans result.
                    fullSpans.add(newSpans.removeAt(index))
                }
                spanLive.postValue(fullSpans)
            }
        }
    }

    fun loadSpans(context: Context) {
        // Once loaded, the cached groups are posted again instead of rebuilding them.
        if (allSpans.size != 0) {
            logTag.postValue(groups)
            return
        }
        viewModelScope.launch(Main) {
            allSpans.clear()
            groups.clear()
            bundleHandlers.clear()
            val spanGroups = imageItem.categories
            val classification = context.resources.getStringArray(R.array.classification).toList()
            // Each provider category needs one label, so unequal counts throw
            // IllegalArgumentException.
            require(spanGroups.size == classification.size) { "两种分类未对应" }
            var position = 0
            for ((index, sg) in spanGroups.withIndex()) {
                val spans = sg.emojis
                allSpans.addAll(spans)
                groups.add(CoroutineBuilders(spans))
                // Both position and groups.size - 1 equal the loop index here; the third category
                // gets 2 for each.
                bundleHandlers.add(BundleLoginHandler(false, classification[index], position, groups.size - 1))
                position = groups.size
            }

            logTag.postValue(groups)
        }
    }
}
