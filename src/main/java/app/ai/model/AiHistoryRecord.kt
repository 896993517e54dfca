package app.ai.model

import java.io.Serializable

/** One AI work: its status, what it was made from and the id the service gave it. */
class AiHistoryRecord(
    var status: Int,
    val type: Int,
    val prompt: String?,
    var workId: String?,
    val params: AiParams?,
    val keyWord: SearchKeyword?,
) : Serializable {
    /** The work's picture address, once made. */
    var resultUrl: String? = null

    /** The service knows a work by its id. */
    val creationId: String?
        get() = workId
}
