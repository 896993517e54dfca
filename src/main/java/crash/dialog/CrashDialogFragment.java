/*
 * Shows the crash-recovery dialogs through a single DialogFragment whose kind is picked by an
 * integer type: 1 asks about uploading, 2 shows progress, and 3 or any other value shows the
 * upload outcome, with only 3 meaning success. showDialog packs the AppContext and the type into
 * the arguments. onCreate reads them back, falling back to the bundle written by
 * onSaveInstanceState, and onCreateDialog builds the matching AlertDialog. Accepting the upload
 * replaces the first dialog with the progress one and starts CrashUploadTask, which later swaps in
 * a result dialog. Both buttons of the result dialog finish the activity and kill the process.
 */
package crash.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import org.crashrecovery.service.CrashDetailsActivity;

import app.camera.home.StringLookup;

import app.crash.core.res.StringIds;

import app.cache4.CacheFiles;
import app.cache4.CrashDump;
import app.cache4.Prefs;

public class CrashDialogFragment extends DialogFragment {

    /**
     * Selects which dialog onCreateDialog builds; onCreate fills it from the arguments or the
     * saved state before any dialog is created.
     */
    public int dialogType;

    /**
     * Crash data carried through the arguments and the saved state; if it is still null at the end
     * of onCreate, the activity or the process is ended.
     */
    public AppContext appContext;

    /**
     * 上传对话框
     */
    private static final int DIALOG_TYPE_UPLOAD = 1;
    /**
     * 进度条
     */
    private static final int DIALOG_TYPE_PROGRESS = 2;
    /**
     * 上传结果对话框
     */
    private static final int DIALOG_TYPE_UPLOAD_RESULT = 3;

    /**
     * 显示上传对话框
     */
    public static void showUploadDialog(Activity activity, AppContext appContext) {
        showDialog(activity, DIALOG_TYPE_UPLOAD, appContext);
    }

    /**
     * Returns without showing anything if the activity is missing or finishing. The fragment tag
     * is the looked-up prefix followed by the type, so type 2 ends in "2", which is how
     * CrashUploadTask finds the progress dialog to close it.
     */
    public static void showDialog(Activity activity, int dialogType, AppContext appContext) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        DialogFragment f = new CrashDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(StringLookup.lookupString(""), appContext);
        args.putInt(StringLookup.lookupString("") + "#type", dialogType);
        f.setArguments(args);

        f.show(activity.getFragmentManager(), StringLookup.lookupString("") + dialogType);
    }

    /**
     * 显示进度对话框
     */
    public static void showProgressDialog(Activity activity, AppContext appContext) {
        showDialog(activity, DIALOG_TYPE_PROGRESS, appContext);
    }

    @Override
    public void dismiss() {
        // Every dismiss goes through dismissAllowingStateLoss, so closing the dialog from a click
        // or from the task callback after the activity has saved its state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            appContext = args.getParcelable(StringLookup.lookupString(""));
            dialogType = args.getInt(StringLookup.lookupString("") + "#type");
        }
        // Used only when the arguments gave no AppContext; it reads the nested bundle that
        // onSaveInstanceState stores under the same key expression.
        if (appContext == null && savedInstanceState != null) {
            Bundle savedArgs = savedInstanceState.getBundle(StringLookup.lookupString(""));
            if (savedArgs != null) {
                appContext = savedArgs.getParcelable(StringLookup.lookupString(""));
                dialogType = savedArgs.getInt(StringLookup.lookupString("") + "#type");
            }
        }
        // 没数据，直接结束
        if (appContext == null) {
            // Without crash data no dialog can be built, so the host activity is finished, or the
            // process exits when there is no activity.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            } else {
                System.exit(0);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = null;
        // Type 3 and any unknown value fall to the result branch, but only 3 counts as success, so
        // the type 4 sent after a failed upload shows the error message.
        if (DIALOG_TYPE_UPLOAD == dialogType) { // 上传对话框
            dialog = createUploadDialog();
        } else if (DIALOG_TYPE_PROGRESS == dialogType) { // 进度条
            dialog = createProgressDialog();
        } else { // 上传结果显示
            dialog = createResultDialog(DIALOG_TYPE_UPLOAD_RESULT == dialogType);
        }
        //不允许点击返回键关闭对话框
        setCancelable(false);

        // A builder returns null when there is no activity or no AppContext; in that case the
        // process exits instead of returning a null dialog.
        if (dialog == null) {
            System.exit(0);
        }

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Mirrors the argument bundle built in showDialog, so onCreate can restore both fields
        // under the same keys.
        Bundle args = new Bundle();
        args.putParcelable(StringLookup.lookupString(""), appContext);
        args.putInt(StringLookup.lookupString("") + "#type", dialogType);

        outState.putBundle(StringLookup.lookupString(""), args);
    }

    public final Dialog createProgressDialog() {
        final Activity activity = getActivity();
        if (activity == null) {
            return null;
        }

        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(activity);
        mAlertDialog.setTitle(StringIds.cr_title);
        String message = getString(StringIds.cr_upload_progress);
        mAlertDialog.setMessage(message);
        // Hide closes this dialog and finishes the activity, but the upload task keeps running;
        // when it sees the activity finishing, it kills the process.
        mAlertDialog.setNegativeButton(StringIds.crash_button_hide, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                getActivity().finish();
            }
        });

        return mAlertDialog.create();
    }

    /**
     * 重启应用
     */
    public static void restartApp(final Context context, final CrashDump data) {
        // The work runs off the UI thread: it reports the dump if there is one, deletes the cached
        // files, clears the stored crash state, waits 2000 ms and then kills this process. An
        // interrupt only cuts the wait short.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (data != null) {
                    data.report();
                }
                CacheFiles.deleteFiles(context);
                Prefs.clearCrashState(context);
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }).start();
    }

    /**
     * Finishes the host activity, then kills the current process; exitApp is the static wrapper
     * that the result dialog's listeners call.
     */
    public final void finishAndKill() {
        getActivity().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 退出
     */
    public static void exitApp(CrashDialogFragment dialog) {
        dialog.finishAndKill();
    }

    /**
     * 构建上传对话框
     */
    public final Dialog createUploadDialog() {
        final Activity activity = getActivity();
        if (activity == null || appContext == null) {
            return null;
        }

        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(activity);
        mAlertDialog.setTitle(StringIds.cr_title);
        String message = getString(StringIds.cr_upload_description, appContext.crashId);
        mAlertDialog.setMessage(message);

        // Marks the upload as in progress in Prefs, replaces this dialog with the type 2 progress
        // dialog and starts the task whose result decides the next dialog.
        mAlertDialog.setPositiveButton(StringIds.cr_btn_upload, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                Prefs.setUploading(getActivity(), true);
                // 显示进度条
                showProgressDialog(activity, appContext);
                // 上传
                CrashUploadTask task = new CrashUploadTask(activity, appContext);
                task.execute();
            }

        });
        mAlertDialog.setNeutralButton(getString(StringIds.cr_btn_detail),
                new DialogInterface.OnClickListener() {
                    @SuppressLint("NewApi")
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the details activity, passing this crash id as an extra.
                        Intent intent = new Intent(getActivity(), CrashDetailsActivity.class);
                        intent.putExtra(StringLookup.lookupString(""), appContext.crashId);
                        startActivity(intent);
                    }
                });
        mAlertDialog.setNegativeButton(StringIds.cr_btn_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                // 重启
                restartApp(activity, appContext.crashDump);
                getActivity().finish();
            }

        });

        return mAlertDialog.create();
    }

    /**
     * 构建上传结果对话框
     */
    public final Dialog createResultDialog(boolean ok) {
        final Activity activity = getActivity();
        if (activity == null || appContext == null) {
            return null;
        }

        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(activity);
        mAlertDialog.setTitle(StringIds.cr_title);
        // The crash id fills the format argument of both the success and the error message.
        String message = getString(ok ? StringIds.cr_upload_ok : StringIds.cr_upload_error, appContext.crashId);
        mAlertDialog.setMessage(message);
        mAlertDialog.setPositiveButton(StringIds.cr_btn_start, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismiss();

                // 启动应用
                Context context = activity;
                try {
                    // Starts this app's own launch intent in a new task. Any failure, such as a
                    // null launch intent, is ignored so that the exit below still runs.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
                // 退出
                exitApp(CrashDialogFragment.this);
            }
        });
        mAlertDialog.setNegativeButton(StringIds.cr_btn_nostart, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                // 退出
                exitApp(CrashDialogFragment.this);
            }
        });

        return mAlertDialog.create();
    }

    /**
     * Static accessor for the crash data held by a given instance.
     */
    public static AppContext getAppContext(CrashDialogFragment dialog) {
        return dialog.appContext;
    }
}
