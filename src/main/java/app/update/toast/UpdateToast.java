/*
 * Builds a long-duration toast from the nox_az_toast layout, with its title and content filled
 * from install strings formatted with the plugin's app name.
 */
package app.update.toast;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.update.dialog.IdRes2;
import app.update.dialog.LayoutRes;
import app.update.dialog.StringRes;
import app.plugin.info.PluginInfo;
import app.util5.PackageInfoHelper;

public class UpdateToast extends BaseToast {

    @Override
    public Toast createToast(Context context, PluginInfo pluginInfo) {
        Toast toast = new Toast(context);
        View contentView = View.inflate(context, LayoutRes.nox_az_toast, null);
        TextView title = (TextView) contentView.findViewById(IdRes2.az_toast_title);
        TextView content = (TextView) contentView.findViewById(IdRes2.az_toast_content);
        // The name is looked up by pluginInfo.packageName, with pluginInfo itself also passed, so
        // a null pluginInfo throws here.
        CharSequence appName = PackageInfoHelper.getAppName(context, pluginInfo.packageName, pluginInfo);
        // The same appName fills both the title string and the content string.
        title.setText(context.getString(StringRes.app_update_normal_install_title, appName));
        content.setText(context.getString(StringRes.app_update_normal_install_content, appName));
        toast.setView(contentView);
        // LENGTH_LONG is used because the view shows two lines of text.
        toast.setDuration(Toast.LENGTH_LONG);
        return toast;
    }
}
