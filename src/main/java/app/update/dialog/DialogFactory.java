/*
 * Declares a dialog builder identified by a long id. Four show operations each receive a
 * Predicate2<Context>, and createDialog turns an Activity and a PluginInfo into a Dialog.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.plugin.info.PluginInfo;

/**
 * UI show Dialog
 */
public interface DialogFactory {

    void showCancel(Predicate2<Context> downloadPredicate);

    public void showDownload(Predicate2<Context> predicate2) ;

    public void showRetry(Predicate2<Context> predicate2) ;

    public void showInstall(Predicate2<Context> predicate2) ;

    Dialog createDialog(Activity activity, PluginInfo update);

    long getId();
}
