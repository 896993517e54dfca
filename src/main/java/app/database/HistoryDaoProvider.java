/*
 * Returns the selected-picture history DAO from AiDrawDatabase, using the context held by
 * AppContextHolder.
 */
package app.database;

import com.db.AiDrawDatabase;

import app.database.history.SelectedPictureHistoryDao;

import app.cache.page.AppContextHolder;

/**
 * 记录数据库访问器
 */
public final class HistoryDaoProvider {
    public static final HistoryDaoProvider instance = new HistoryDaoProvider();

    public final SelectedPictureHistoryDao getDao() {
        // No DAO or database reference is stored here, so each call asks AiDrawDatabase again.
        return AiDrawDatabase.Companion.getDatabase(AppContextHolder.getContext()).historyDao();
    }
}
