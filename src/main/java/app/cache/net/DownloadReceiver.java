/*
 * Receives download-related broadcasts and acts on the download row that the intent's data URI
 * points to. onReceive creates a PermissionChecker2 on first use, then routes by action. Two
 * actions only toggle DownloadIndex's notify flag. The open-file, view-detail and append-key
 * actions go to handleDownloadAction, which queries the URI once, moves to the first row and hands
 * that same cursor to handleOpenFile and updateVisibility, closing it in a finally block.
 */
package app.cache.net;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import app.camera.home.StringLookup;
import app.device.util.AppUtils;
import app.cache.page.AppContextHolder;

public class DownloadReceiver extends BroadcastReceiver
{
    /**
     * Created on the first onReceive and reused for later broadcasts; updateVisibility calls
     * cancel on it, so it must be set before that method runs.
     */
    public PermissionChecker2 manager = null;

    // The actions this receiver handles, as DownloadIndex registers it.
    public IntentFilter getIntentFilter()
    {
        // Each action string is derived by SyncConfig from the package name; onReceive derives the
        // same strings from the receiving context's package name when comparing.
        String packageName = AppContextHolder.getContext().getPackageName();
        IntentFilter filter = new IntentFilter(SyncConfig.actionRefresh(packageName));
        filter.addAction(SyncConfig.actionOpenFile(packageName));
        filter.addAction(SyncConfig.actionViewDetail(packageName));
        filter.addAction(SyncConfig.appendKey(packageName));
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null)
        {
            return;
        }

        if (manager == null) {
            manager = new PermissionChecker2(context);
        }

        String action = intent.getAction();

        // Without this check the equals calls below would throw on a null action.
        if (action == null || "".equals(action))
        {
            return;
        }

        // The looked-up action turns notification on in DownloadIndex and refresh turns it off;
        // neither branch needs the intent's data URI.
        if (action.equals(StringLookup.lookupString("")))
        {
            DownloadIndex.getInstance(context).setNotify(true);
        } else if (action.equals(SyncConfig.actionRefresh(context.getPackageName())))
        {
            DownloadIndex.getInstance(context).setNotify(false);
        } else if (action.equals(SyncConfig.actionOpenFile(context.getPackageName())) ||
                action.equals(SyncConfig.actionViewDetail(context.getPackageName())) ||
                action.equals(SyncConfig.appendKey(context.getPackageName())))
        {
            // Only these three actions reach handleDownloadAction, which tests the same strings
            // again and needs the intent's data URI.
            handleDownloadAction(context, intent);
        }
    }

    /**
     * Reads a string column from the cursor's current row and passes it to AppUtils.openFile; a
     * null or empty value shows a long toast with the no-application message instead. The cursor
     * must already be on a row, and a missing column throws IllegalArgumentException.
     */
    public final void handleOpenFile(Context context, Cursor cursor)
    {
        String value = cursor.getString(cursor.getColumnIndexOrThrow(StringLookup.lookupString("")));
        if (TextUtils.isEmpty(value))
        {
            Toast.makeText(context, context.getString(BaseAdapter.download_no_application_title), Toast.LENGTH_LONG).show();
            return;
        }
        AppUtils.openFile(context, value);
    }

    /**
     * Cancels the manager's entry for the id parsed from the URI's last path segment, so a URI
     * ending in /42 cancels id 42 whatever the row's status. It then writes 2 to a column of the
     * same row, but only when the status passes Block.isVisibleStatus and the visibility column
     * reads 1.
     */
    public final void updateVisibility(Context context, Uri uri, Cursor cursor)
    {
        long downloadId = ContentUris.parseId(uri);
        manager.cancel(downloadId);

        int status = cursor.getInt(cursor.getColumnIndexOrThrow(StringLookup.lookupString("")));
        int visibility = cursor.getInt(cursor.getColumnIndexOrThrow(StringLookup.lookupString("")));
        boolean isVisible = Block.isVisibleStatus(status);
        if (isVisible && visibility == 1)
        {
            ContentValues values = new ContentValues();
            values.put(StringLookup.lookupString(""),
                    Integer.valueOf(2));
            context.getContentResolver().update(uri, values, null, null);
        }
    }

    /**
     * Queries the data URI with no projection or selection, so all columns come back, and acts
     * only on the first row.
     */
    public final void handleDownloadAction(Context context, Intent intent)
    {
        Uri contentUri = intent.getData();
        String action = intent.getAction();
        // A broadcast without a data URI has no row to act on and is dropped.
        if (contentUri == null)
        {
            return;
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, null, null, null, null);
            // An empty result ends handling; the finally block still closes the cursor.
            if (!cursor.moveToFirst())
            {
                return;
            }

            if (action.equals(SyncConfig.actionOpenFile(context.getPackageName()))) {
                 // updateVisibility runs after the open attempt even when handleOpenFile took the
                 // toast path and returned early.
                 handleOpenFile(context, cursor);
                 updateVisibility(context, contentUri, cursor);
            } else if (action.equals(SyncConfig.actionViewDetail(context.getPackageName())))
            {
                DownloadIndex.ServiceConfig config = DownloadIndex.getInstance(context).getConfig();
                // Without a configured class there is nothing to start, so the detail view is
                // skipped.
                if (config == null || config.serviceClass == null) {
                    return;
                }

                Intent startIntent = new Intent(context, config.serviceClass);
                startIntent.setAction(StringLookup.lookupString(""));
                // The intent goes to startActivity from a receiver's non-activity context, which
                // requires FLAG_ACTIVITY_NEW_TASK.
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // These reads use getColumnIndex, which returns -1 for a missing column instead of
                // throwing as getColumnIndexOrThrow does.
                long downloadId = cursor.getLong(cursor.getColumnIndex(StringLookup.lookupString("")));
                String path = cursor.getString(cursor.getColumnIndex(StringLookup.lookupString("")));
                int status = cursor.getInt(cursor.getColumnIndex(StringLookup.lookupString("")));
                String controlStatus = cursor.getString(cursor.getColumnIndex(StringLookup.lookupString("")));

                startIntent.putExtra(StringLookup.lookupString(""), downloadId);
                startIntent.putExtra(StringLookup.lookupString(""), path);
                startIntent.putExtra(StringLookup.lookupString(""), controlStatus);
                // Status 200 sends 1 under a looked-up extra key and also updates visibility; any
                // other status sends 2 and leaves the row as it is.
                if (status == 200) {
                    startIntent.putExtra(StringLookup.lookupString(""), 1);
                    updateVisibility(context, contentUri, cursor);
                } else {
                    startIntent.putExtra(StringLookup.lookupString(""), 2);
                }

                context.startActivity(startIntent);
            } else if (SyncConfig.appendKey(context.getPackageName()).equals(action)){
                // The append-key action changes only visibility and starts nothing.
                updateVisibility(context, contentUri, cursor);
            }
        } catch (Exception e)
        {
        } finally
        {
            // Closing here covers the early returns above as well as any exception the empty catch
            // absorbs.
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }
}
