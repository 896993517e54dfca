/*
 * Starts an image-generation request and polls for its result, reporting outcomes through
 * LiveData. generate builds a signed request, stores its keyword, waits retryDelay and enters
 * pollResult, while startPolling enters the same loop with a given keyword. The loop calls
 * requestResult about once a second while a keyword is set and no call is running. requestResult
 * clears the keyword on success, on an empty reply and on any ApiException except code 411, which
 * ends the loop.
 */
package app.ai.generate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ai.model.AiParams
import app.ai.model.TextBundle
import app.ai.model.WallpaperItem
import app.aiconfig.CoupletsInfo
import app.aiconfig.CreateTipsConfig
import app.net.api.ApiException
import app.ai.account.UserAccount
import app.ai.api.AdDismissListener
import app.ai.api.AdDismissListener.GeneratedImage
import app.ai.util.CacheCleaner
import app.ai.util.ReportLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GenerateViewModel : ViewModel() {
    /**
     * Set true for the whole of requestResult and reset in its finally block, so pollResult skips
     * a round while a call is still running.
     */
    var isLoading = false


    private val items = MutableLiveData<ArrayList<CharSequence>>()

    val createResult = MutableLiveData<GeneratedImage>()

    val error = MutableLiveData<ApiException>()

    val retryDelay = CacheCleaner.cacheTime()
    /**
     * A non-null value keeps pollResult looping, and null stops it at the next check, which is why
     * onCleared clears it.
     */
    private var keyword: String? = null

    var result :TextBundle? = null
    override fun onCleared() {
        super.onCleared()
        keyword = null
    }

    suspend fun pollResult() {
        while (true) {
            // Read again each round, so a keyword cleared by requestResult, generate or onCleared
            // ends the loop before another request is made.
            val currentKeyword = keyword ?: return
            if (!isLoading) {
                // Only the network call moves to IO, and the loop stays on the dispatcher that
                // started it.
                withContext(Dispatchers.IO) { requestResult(currentKeyword) }
            }
            // A 411 reply is retried about one second after the previous attempt ends.
            delay(1000L)
        }
    }

    fun startPolling(keyword: String) {
        this.keyword = keyword
        viewModelScope.launch(context = Dispatchers.Main) {
            pollResult()
        }
    }

    fun requestResult(keyword: String) {
        try {
            isLoading = true
            val response = AdDismissListener.fetchItems(keyword)
            if (response.items.isNotEmpty()) {
                // result may be null, and then label, url and name are logged as null.
                ReportLogger.logEvent(eventId =  "CreateResult", label =  result?.label,
                                  type = if (UserAccount.isPaid()) "Paid" else "Trial",
                                  key = result?.url,  secondKey = result?.name,
                                  value = "Succeed")
                // Only the first returned item is posted, even when there are several.
                createResult.postValue(response.items[0])
                this.keyword = null
            } else {
                ReportLogger.logEvent(eventId =  "CreateResult", label =  result?.label,
                                  type = if (UserAccount.isPaid()) "Paid" else "Trial",
                                  key = result?.url,  secondKey = result?.name,
                                  value = "ai result 0")
                this.keyword = null
                // An empty reply is reported as an ApiException with code -1 and an empty message.
                error.postValue(ApiException(-1, ""))
            }
        } catch (e: ApiException) {
            // Code 411 keeps the keyword, so polling goes on; any other code ends it
            if (e.code != 411) {
                this.keyword = null
                error.postValue(e)
                ReportLogger.logEvent(eventId =  "CreateResult", label =  result?.label,
                                  type = if (UserAccount.isPaid()) "Paid" else "Trial",
                                  key = result?.url,  secondKey = result?.name,
                                  value = "${e.code}:${e.errorMessage}")
            }
        } finally {
            isLoading = false
        }
    }

    /**
     * Returns the LiveData at once, and the shuffled tips arrive about 500 ms later; each call
     * shuffles and posts again.
     */
    fun shuffleKeywords(): MutableLiveData<ArrayList<CharSequence>> {
        viewModelScope.launch {
            delay(500)
            val list = CreateTipsConfig.getInstance().getCreatingTips()
            list.shuffle()
            items.postValue(list)
        }
        return items
    }

    fun generate(
        params: AiParams,
        keyword: String?,
        style: WallpaperItem?,
        size: Int,
        info: CoupletsInfo?,
        usePrivate: Boolean,
    ) {
        viewModelScope.launch(context = Dispatchers.Main) {
            try {
                val currentToken = UserAccount.userToken()
                val signature = AdDismissListener.signature(keyword)
                val request = AdDismissListener.buildRequest(
                    params = params,
                    keyword = keyword,
                    style = style,
                    sign =  signature,
                    size = size,
                    token =  currentToken
                )
                // The keyword polled is the one from the built request, not the argument, which
                // may be null.
                this@GenerateViewModel.keyword = request.keyword
                // retryDelay is read from CacheCleaner once, when the view model is created.
                delay(this@GenerateViewModel.retryDelay)
                this@GenerateViewModel.pollResult()
            } catch (e: ApiException) {
                // A failed request setup also stops any loop started by startPolling.
                this@GenerateViewModel.keyword = null
                this@GenerateViewModel.error.postValue(e)
            }
        }
    }
}
