/*
 * Keeps the Application passed to its constructor and implements ActionListener without adding any
 * behavior of its own.
 */
package app.core.ui;

import android.app.Application;

import app.config.base.ActionListener;

public final class AppContextHolder implements ActionListener {
    public final Application application;

    public AppContextHolder(Application application) {
        this.application = application;
    }
}
