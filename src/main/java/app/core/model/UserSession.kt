package app.core.model

import app.account.data2.AccountDbHelper
import app.cache.page.AppContextHolder
import app.user.model.BaseAdapter
import app.user.model.UserInfo

/** The signed-in user as the order screen shows it: read from the stored account. */
object UserSession {
    @JvmStatic
    fun isLoggedIn(): Boolean = BaseAdapter.wrap.isLoggedIn()

    /** Null when signed out; else the account's id and nickname. */
    @JvmStatic
    fun getUserInfo(): UserInfo? {
        val context = AppContextHolder.getContext() ?: return null
        val record = AccountDbHelper.queryAccount(context) ?: return null
        return UserInfo(record.uid ?: "", record.nickName ?: "", null, false, 0, 0, 0, null, null, true, 0, 0, 0, null)
    }
}
