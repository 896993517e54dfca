package app.ai.account

import app.user.model.BaseAdapter

/** The signed-in user as the AI service sees them: paid or not, and their session. */
object UserAccount {
    @JvmStatic
    fun isPaid(): Boolean = BaseAdapter.wrap.isPrivilegeActive()

    @JvmStatic
    fun userToken(): String? = BaseAdapter.wrap.sessionId
}
