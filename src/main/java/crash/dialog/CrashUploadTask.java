/*
 * Runs the crash collector off the UI thread once the user agrees to upload, then on the UI thread
 * closes the progress dialog and shows a result dialog. It keeps the activity and AppContext from
 * CrashDialogFragment and passes the AppContext on to the next dialog.
 */
package crash.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.os.AsyncTask;

import app.camera.home.StringLookup;

import app.cache4.Prefs;

/**
 * 用户同意后开始上传
 */
public class CrashUploadTask extends AsyncTask<Void, Void, Boolean> {

    public Activity activity;

    public AppContext appContext;

    public CrashUploadTask(Activity activity, AppContext appContext) {
        this.activity = activity;
        this.appContext = appContext;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        return upload(params);
    }

    @Override
    public void onPostExecute(Boolean result) {
        // 显示上传结果
        showResult(result);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 上传
     */
    public Boolean upload(Void... params) {
        // The collector's boolean becomes the task result that is handed to onPostExecute.
        return new BaseCollector(this.activity, this.appContext).collect();
    }

    /**
     * 显示上传结果
     */
    public void showResult(Boolean result) {
        super.onPostExecute(result);
        try {
            // Success maps to type 3, the upload-ok dialog. Failure maps to 4, which
            // CrashDialogFragment also treats as a result dialog, but with the error message.
            int type = result ? 3 : 4;
            if (result) {
                Prefs.resetCrashState(activity);
            }
            // If the activity was finished, for example by the progress dialog's hide button, no
            // dialog can be shown, so the process is killed.
            if (activity.isFinishing()) {
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                // 关闭进度条
                Fragment f = activity.getFragmentManager()
                        .findFragmentByTag(StringLookup.lookupString("") + 2);
                if (f != null && f instanceof CrashDialogFragment) {
                    ((CrashDialogFragment) f).dismiss();
                }
                CrashDialogFragment.showDialog(activity, type, appContext);
            }
        } catch (Exception e) {
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
