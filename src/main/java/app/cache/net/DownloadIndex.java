/*
 * Keeps a client-side index of downloads stored behind a ContentResolver. It inserts rows built
 * from files, DownloadRequest objects or Request2 builders, queries them through Query2, and marks
 * rows deleted by id. Query results are wrapped in ItemCursor, so raw status codes are read back
 * as status groups and reason codes. A process-wide instance from getInstance holds the
 * application context, resolver and base Uri, plus DownloadItem lists kept flat and grouped by
 * download id; adding the first item registers a broadcast receiver. startDownloadService uses the
 * failed and active rows, and whether the service is running, to choose between starting the
 * download service and scheduling a job for it.
 */
package app.cache.net;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.VisibleForTesting;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.DownloadService;
import app.camera.home.StringLookup;
import app.cache.net.DownloadUtils;
import app.reader.content.page.model.UrlUtils;
import app.request.DownloadRequest;
import app.device.util.ProcessUtils;

public class DownloadIndex {

	/**
	 * Column term that idSelection repeats once per id; set once in the static block from a
	 * lookup.
	 */
	public static final String idClause;
	/**
	 * Column that fileValues fills with the file name and requestValues fills with the title or
	 * request.statusColumn.
	 */
	public static final String nameColumn;
	/**
	 * Status column: fileValues and requestValues write 200 into it, and hasActiveItems and
	 * hasFailedItems read it back row by row.
	 */
	public static final String statusColumn;

	/**
	 * Eighteen looked-up column names that query passes to Query2.execute as the projection, in
	 * this order.
	 */
	public static final String[] PROJECTION;

	/**
	 * Created lazily by getInstance; being public and static, it can also be read or replaced
	 * directly.
	 */
	public static DownloadIndex instance;

	static {
		// Lookups whose results are not kept.
		StringLookup.lookupString("");
		idClause = StringLookup.lookupString("");
		nameColumn = StringLookup.lookupString("");
		StringLookup.lookupString("");
		StringLookup.lookupString("");
		StringLookup.lookupString("");
		StringLookup.lookupString("");
		StringLookup.lookupString("");
		StringLookup.lookupString("");
		statusColumn = StringLookup.lookupString("");
		StringLookup.lookupString("");
		StringLookup.lookupString("");
		StringLookup.lookupString("");
		StringLookup.lookupString("");
		StringLookup.lookupString("");
		StringLookup.lookupString("");
		StringLookup.lookupString("");
		StringLookup.lookupString("");
		StringLookup.lookupString("");
		PROJECTION = new String[] {
            StringLookup.lookupString(""),
            StringLookup.lookupString(""),
            StringLookup.lookupString(""),
            StringLookup.lookupString(""),
            StringLookup.lookupString(""),
            StringLookup.lookupString(""),
            StringLookup.lookupString(""),
            StringLookup.lookupString(""),
            StringLookup.lookupString(""),
            StringLookup.lookupString(""),
            StringLookup.lookupString(""),
            StringLookup.lookupString(""),
            StringLookup.lookupString(""),
            StringLookup.lookupString("")
            , StringLookup.lookupString(""),
            StringLookup.lookupString(""),
            StringLookup.lookupString(""),
            StringLookup.lookupString("")
        };
	}

	/**
	 * Rewrites a few columns on read. Two looked-up columns come back as values computed from the
	 * raw status, and one comes back as a Uri string from getLocalUri; every other column passes
	 * through. baseUri is kept to build content Uris for rows whose destination type is not a file
	 * type.
	 */
	public static class ItemCursor extends CursorWrapper {
        public Uri baseUri;

		public ItemCursor(Cursor cursor, Uri uri) {
            super(cursor);
            baseUri = uri;
        }

		@Override
		public int getInt(int columnIndex) {
            // Narrows getLong, so the status rewriting in getLong also applies to int reads; the
            // rewritten codes, such as 1006 or 1012, fit in an int.
            return (int) getLong(columnIndex);
        }

		@Override
		public long getLong(int columnIndex) {
            // Both branches read the raw status through super.getInt, which skips this class's
            // getInt and so reads the stored value untranslated.
            if (getColumnName(columnIndex)
                    .equals(StringLookup.lookupString(""))) {
                // Example: a raw status of 193 maps to group 4, so this returns the paused reason
                // 4.
                return translateStatus(super.getInt(getColumnIndex(StringLookup.lookupString(""))));
            }
            if (getColumnName(columnIndex)
                    .equals(StringLookup.lookupString(""))) {
                // Example: a raw 200 returns 8 and a raw 195 returns 64.
                return mapStatus(super.getInt(getColumnIndex(StringLookup.lookupString(""))));
            }
            return super.getLong(columnIndex);
        }

		@Override
		public String getString(int columnIndex) {
            // Only this one looked-up column is replaced; its value comes from the destination
            // type and either the path column or the row id.
            return (getColumnName(columnIndex)
                    .equals(StringLookup.lookupString("")))
                    ? getLocalUri()
                    : super.getString(columnIndex);
        }

		// Reason code for the status group the raw status falls into.
		public final long translateStatus(int i) {
            // The reason is chosen by group: paused rows use getPausedReason, failed rows use
            // getErrorCode, groups 32 and 64 give 1 and 2, group 1006 passes through, and the
            // other groups give 0. Example: raw 196 maps to group 64 and returns 2; raw 200 maps
            // to 8 and returns 0.
            switch (mapStatus(i)) {
            case 4: 
                return getPausedReason(i);

            case 16: 
                return getErrorCode(i);

            case 32: 
                return 1;

            case 64: 
                return 2;

            case 1006:
                return 1006;

            default:
                return 0;
            }
        }

		/**
		 * Turns a raw failure status into a reason code, passing through codes from the two
		 * numeric ranges and mapping the rest through a table.
		 */
		public final long getErrorCode(int i) {
            // Codes 400–487 and 500–599 are returned unchanged, e.g. 450 gives 450. Other codes go
            // through the switch: 489 gives 1008, 199 gives 1007, and an unlisted code such as 300
            // gives 1000.
            if ((400 <= i && i < 488) || (500 <= i && i < 600)) {
                return i;
            }
            switch (i) {
            case 489: 
                return 1008;

            case 497: 
                return 1005;

            case 492: 
                return 1001;

            case 404: 
            case 503: 
            case 493: 
            case 494: 
            case 495: 
            case 500: 
                return 1011;

            case 498: 
                return 1010;

            case 488: 
                return 1009;

            case 499: 
                return 1012;

            case 199: 
                return 1007;

            default:
                return 1000;
            }
        }

		/**
		 * Folds raw status codes into the group values 1, 2, 4, 8, 16, 32, 64 and the special
		 * 1006. Query2.execute filters on the same bit values for the same raw codes. Any code not
		 * listed, such as 404, falls to 16.
		 */
		public final int mapStatus(int i) {
            switch (i) {
            case 190: 
                return 1;

            case 192: 
                return 2;

            case 193: 
                return 4;

            case 200: 
                return 8;

            case 499: 
            case 195: 
            case 196: 
                return 64;

            case 198: 
                return 1006;

            case 194: 
                return 32;

            default:
                // The assert only runs when assertions are enabled; either way, any unlisted code
                // returns 16.
                assert Block.isStatusError(i);
                return 16;
            }
        }

		/**
		 * For destination types 4, 5 and 6, the path column is turned into a file Uri, or null
		 * when that column is null. Any other type yields baseUri with the row id appended, e.g.
		 * id 42 gives baseUri followed by /42.
		 */
		public final String getLocalUri() {
            long destinationType = getLong(getColumnIndex(StringLookup.lookupString("")));
            if (destinationType == 4L || destinationType == 5L || destinationType == 6L) {
                String path = getString(getColumnIndex(StringLookup.lookupString("")));
                if (path == null) {
                    return null;
                }
                return Uri.fromFile(new File(path)).toString();
            }

            long id = getLong(getColumnIndex(StringLookup.lookupString("")));
            return ContentUris.withAppendedId(baseUri, id).toString();
        }

		/**
		 * Called from translateStatus only for group 4, whose only raw code is 193, so it returns
		 * 4 there; a raw 198 would give 1006.
		 */
		public final long getPausedReason(int i) {
            if (i != 198) {
                return 4L;
            }
            return 1006L;
        }
    }

	/**
	 * Fields are set first, then execute builds the selection, arguments and sort order and runs
	 * them through a ContentResolver. With all fields at their defaults, the selection holds only
	 * the fixed clause added last, sorted by orderBy in direction 2.
	 */
	public static class Query2 {
        public long[] ids = null;
        public Integer statusFlags = null;
        public String orderBy = StringLookup.lookupString("");
        public int direction = 2;
        public boolean includeHidden = false;

		/**
		 * Varargs, so setIds() with no arguments stores an empty array, and execute then adds an
		 * id part with no id terms.
		 */
		public Query2 setIds(long... ids) {
            this.ids = ids;
            return this;
        }

		public Cursor execute(ContentResolver contentResolver, String[] projection, Uri uri) {
            List<String> selectionParts = new ArrayList<String>();
            String[] selectionArgs = null;

            // Only ids supply selection arguments; the status clauses embed their codes in the
            // text, so the argument list lines up with the id terms alone.
            if (ids != null) {
                selectionParts.add(idSelection(ids));
                selectionArgs = idArgs(ids);
            }

            // Each bit matches a group value from ItemCursor.mapStatus and adds clauses for that
            // group's raw codes. Bit 64 adds two codes, and bit 16 adds a range built from 400 and
            // 600. Example: statusFlags 5 adds the clauses for 190 and 193. A non-null value with
            // none of these bits adds an empty part.
            if (statusFlags != null) {
                List<String> parts = new ArrayList<String>();
                if ((statusFlags & 1) != 0) {
                    parts.add(statusClause(StringLookup.lookupString(""), 190));
                }
                if ((statusFlags & 2) != 0) {
                    parts.add(statusClause(StringLookup.lookupString(""), 192));
                }
                if ((statusFlags & 4) != 0) {
                    parts.add(statusClause(StringLookup.lookupString(""), 193));
                }
                if ((statusFlags & 64) != 0) {
                    parts.add(statusClause(StringLookup.lookupString(""), 195));
                    parts.add(statusClause(StringLookup.lookupString(""), 196));
                }
                if ((statusFlags & 32) != 0) {
                    parts.add(statusClause(StringLookup.lookupString(""), 194));
                }
                if ((statusFlags & 8) != 0) {
                    parts.add(statusClause(StringLookup.lookupString(""), 200));
                }
                if ((statusFlags & 16) != 0) {
                    parts
                            .add(StringLookup.lookupString("") +
                                 statusClause(StringLookup.lookupString(""), 400)
                                 + StringLookup.lookupString("") +
                                 statusClause(StringLookup.lookupString(""),
                                              600)
                                 + StringLookup.lookupString(""));
                }
                selectionParts.add(joinWith(StringLookup.lookupString(""), parts));
            }

            // includeHidden adds one fixed clause, and another fixed clause is always added after
            // it.
            if (includeHidden) {
                selectionParts.add(StringLookup.lookupString(""));
            }

            selectionParts.add(StringLookup.lookupString(""));
            // All parts, including the id and status parts, are joined with a single looked-up
            // separator.
            String selection = joinWith(StringLookup.lookupString(""), selectionParts);

            String directionClause = StringLookup.lookupString(direction == 1 ? "" : "");

            // The sort string is orderBy, a space, then the clause looked up for the direction.
            return contentResolver.query(uri, projection, selection, selectionArgs,
                                         orderBy + " " + directionClause);
        }

		/**
		 * Places the column and the numeric code between three looked-up fragments; the code is
		 * appended as its decimal digits, e.g. 190 becomes 190.
		 */
		public final String statusClause(String column, int value) {
            return StringLookup.lookupString("") + column + StringLookup.lookupString("") + value + StringLookup.lookupString("");
        }

		/**
		 * Puts the separator between values but not before the first or after the last: "a", "b",
		 * "c" with "," gives "a,b,c". An empty input gives an empty string.
		 */
		public final String joinWith(String separator, Iterable<String> values) {
            StringBuilder sb = new StringBuilder();
            boolean isFirst = true;
            for (String char_ : values) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append(separator);
                }
                sb.append(char_);
            }
            return sb.toString();
        }
    }

	/**
	 * Ignores the context and returns 2147483648, which is 2^31, one more than Integer.MAX_VALUE,
	 * so it does not fit in an int.
	 */
	public static Long maxSizeFor(Context context) {
		return Long.valueOf("2147483648");
    }

	/**
	 * Synchronized on the class, so two threads cannot build two instances. Later calls ignore
	 * their context and return the first instance.
	 */
	public static synchronized DownloadIndex getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadIndex(context, context.getPackageName());
		}
		return instance;
	}

	/**
	 * enqueue overwrites this with the request's retryable flag before each insert attempt.
	 */
	public boolean ready = true;
	public Context context;
	public Uri baseUri = null;
	public String packageName;
	public ContentResolver resolver;
	/**
	 * DownloadItems added by addItem, kept free of duplicates by equals.
	 */
	public List<DownloadItem> items = new ArrayList<>();

	/**
	 * Item lists keyed by download id and filled by addItemToGroup, e.g. by enqueue under the id
	 * of the newly inserted row.
	 */
	public Map<Long, List<DownloadItem>> groupedItems = new HashMap<>();

	/**
	 * Registered on the application context by checkRegistered.
	 */
	public DownloadReceiver receiver = new DownloadReceiver();
	// Whether the download notifications are on, as the notification actions set it.
	public boolean notifyEnabled = true;

	public void setNotify(boolean enabled) {
		notifyEnabled = enabled;
	}

	/**
	 * Read and set by checkRegistered under the class lock.
	 */
	public boolean receiverRegistered = false;

	/**
	 * One string per id, in the same order, e.g. {7, 9} gives {"7", "9"}. This matches the id
	 * terms of idSelection one to one.
	 */
	public static String[] idArgs(long[] ids) {
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            args[i] = Long.toString(ids[i]);
        }
        return args;
    }

	/**
     * @return a SQL WHERE clause selecting all the given IDs.
     */
	public static String idSelection(long[] ids) {
        // Puts the terms between an opening and a closing looked-up fragment, with a separator
        // only between terms, so three ids give three idClause terms and two separators.
        StringBuilder selection = new StringBuilder();
        selection.append(StringLookup.lookupString(""));
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                selection.append(StringLookup.lookupString(""));
            }
            selection.append(idClause).append(StringLookup.lookupString(""));
        }
        selection.append(StringLookup.lookupString(""));
        return selection.toString();
    }

	/**
	 * Keeps the application context rather than the one passed in, so the instance does not hold a
	 * shorter-lived context. baseUri is fixed here for query, update and updateDeleted, while the
	 * insert methods resolve their Uri again on each call.
	 */
	public DownloadIndex(Context context, String packageName) {
        this.packageName = packageName;
        this.context = context.getApplicationContext();
        resolver = this.context.getContentResolver();
        baseUri = Block.uriFor(this.context);
		CreateFragment.init();

	}

	/**
     * @return True if the given service is currently running in the current
     *         {@link Context}; False otherwise.
     */
	public static boolean isServiceRunning(String fullName, Context context) {
        // Any exception raised while asking the ActivityManager is swallowed, and the method
        // returns false.
        try {
            // Asks for at most 100 running services, so a service beyond that count is reported as
            // not running.
            int maxCount = 100;
            ActivityManager manager = (ActivityManager) context.getSystemService(StringLookup.lookupString(""));
            if (manager == null) {
                return false;
            }
            List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(maxCount);
            if (services != null) {
                for (ActivityManager.RunningServiceInfo s : services) {
                    if (s.service.getClassName().equals(fullName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

	/**
	 * Registers an existing file with an empty description, source type 0 and showToUser false. It
	 * returns the new row id parsed from the last segment of the inserted Uri, or -1 when there is
	 * no resolver or the insert returns null. The other File overloads differ only in the values
	 * they pass.
	 */
	public long insert(File fl) {
        if (resolver != null) {
            Uri uri = resolver.insert(Block.uriFor(context), fileValues(fl,
                    "",
                    0,
                    false));
            if (uri == null) {
                return -1;
            }
            return Long.parseLong(uri.getLastPathSegment());
        }
        return -1;
    }

	public long insert(File fl, String description, int sourceType) {
        if (resolver != null) {
            Uri uri = resolver.insert(Block.uriFor(context), fileValues(fl,
                    description, sourceType, false));
            if (uri == null) {
                return -1;
            }
            return Long.parseLong(uri.getLastPathSegment());
        }
        return -1;
    }

	public long insert(File fl, String description, int sourceType, boolean showToUser) {
        if (resolver != null) {
            Uri uri = resolver.insert(Block.uriFor(context), fileValues(fl,
                    description, sourceType, showToUser));
            if (uri == null) {
                return -1;
            }
            return Long.parseLong(uri.getLastPathSegment());
        }
        return -1;
    }

	public long insert(File fl, boolean showToUser) {
        if (resolver != null) {
            Uri uri = resolver.insert(Block.uriFor(context), fileValues(fl,
                    "",
                    0,
                    showToUser));
            if (uri == null) {
                return -1;
            }
            return Long.parseLong(uri.getLastPathSegment());
        }
        return -1;
    }

	/**
	 * Same flow as the File overloads, but the row values come from requestValues for a
	 * DownloadRequest.
	 */
	public long insert(DownloadRequest rf) {
        if (resolver != null) {
            Uri uri = resolver.insert(Block.uriFor(context), requestValues(rf,
                    false));
            if (uri == null) {
                return -1;
            }
            return Long.parseLong(uri.getLastPathSegment());
        }
        return -1;
    }

	public long insert(DownloadRequest rf, boolean showToUser) {
        if (resolver != null) {
            Uri uri = resolver.insert(Block.uriFor(context), requestValues(rf,
                    showToUser));
            if (uri == null) {
                return -1;
            }
            return Long.parseLong(uri.getLastPathSegment());
        }
        return -1;
    }

	/**
	 * Runs the query with the full PROJECTION and the cached baseUri. A null cursor from the
	 * resolver is returned as null rather than wrapped.
	 */
	public Cursor query(Query2 query) {
        Cursor underlyingCursor = query.execute(resolver, PROJECTION, baseUri);
        if (underlyingCursor == null) {
            return null;
        }
        return new ItemCursor(underlyingCursor, baseUri);
    }

	@VisibleForTesting
    public int update(long id, ContentValues values) {
        // Targets the single row by appending id to baseUri; the result is the row count reported
        // by the resolver.
        return resolver.update(ContentUris.withAppendedId(baseUri, id), values, null, null);
    }

	/**
     * @return the registered items
     */
	public List<DownloadItem> getItems() {
		return items;
	}

	public ServiceConfig getConfig() {
		return config;
	}

	/**
     * @return the envChecker
     */
	public EnvChecker getEnvChecker() {
		return envChecker;
	}

	/**
     * @return the groupedItems
     */
	public Map<Long, List<DownloadItem>> getGroupedItems() {
		return groupedItems;
	}

	/**
	 * Removes no rows itself: it calls updateDeleted with false, which writes 1 and false into two
	 * looked-up columns of the given rows. No ids at all throws IllegalArgumentException.
	 */
	public int delete(long... ids) {
        return updateDeleted(false, ids);
    }

	/**
	 * Negative group ids are rejected first. checkRegistered runs before anything is stored, so
	 * the receiver is registered by the time any group holds items. A group's list is created on
	 * first use, and an item equal to one already in that group is not added again.
	 */
	public synchronized void addItemToGroup(long groupId, DownloadItem item) {
		if (groupId < 0) {
			throw new IllegalArgumentException(StringLookup.lookupString(""));
		}
		checkRegistered();
		if (!groupedItems.containsKey(groupId))
			groupedItems.put(groupId, new ArrayList<DownloadItem>());
		if (!groupedItems.get(groupId).contains(item))
			groupedItems.get(groupId).add(item);

	}

	/**
	 * Follows the same order as addItemToGroup: a null check, then receiver registration, then an
	 * add that skips items already present by equals.
	 */
	public synchronized void addItem(DownloadItem btf) {
		if (btf == null) {
			throw new IllegalArgumentException(StringLookup.lookupString(""));

		}
		checkRegistered();
		if (!items.contains(btf)) {
			items.add(btf);
		}

	}

	/**
	 * Acts only in the process whose name equals the package name. There it calls
	 * startDownloadService(true), which starts anything only when hasFailedItems finds a failed
	 * row.
	 */
	public void initialize(Application application) {

		if (TextUtils.equals(ProcessUtils.getProcessName(),
				application.getPackageName())) {

			startDownloadService(true);
		}

	}

	/**
     * @return A boolean indicating whether there are any active downloads
     *         managed by this instance.
     */
	public boolean hasActiveItems() {
        // A config holding a notification, with a notificationId other than -1, counts as active
        // without any query. A null config falls through to the query.
        if (config != null &&
                config.notification != null &&
                config.notificationId != -1) {
            return true;
        }

        // Filters rows with a looked-up selection and a single looked-up argument, ordered by a
        // looked-up sort.
        Cursor cursor = resolver.query(baseUri, null,
                StringLookup.lookupString(""),
                new String[] {
                    StringLookup.lookupString(""),
                }, StringLookup.lookupString(""));
        if (cursor == null) {
            return false;
        }

        try {
            int statusColumn = cursor.getColumnIndex(DownloadIndex.statusColumn);
            // Returns on the first row whose status Block reports as neither error nor success.
            // The finally block closes the cursor on that early return as well.
            while (cursor.moveToNext()) {
                int status = cursor.getInt(statusColumn);
                if (!Block.isStatusError(status) && !Block.isStatusSuccess(status)) {
                    return true;
                }
            }
        } finally {
            cursor.close();
        }

        return false;
    }

	public boolean hasFailedItems() {
        // Scans every row, with no selection, until one status passes Block.isFailed; the cursor
        // is closed in every case.
        Cursor cursor = resolver.query(baseUri, null, null, null, StringLookup.lookupString(""));
        if (cursor == null) {
            return false;
        }

        try {
            int statusColumn = cursor.getColumnIndex(DownloadIndex.statusColumn);
            while (cursor.moveToNext()) {
                int status = cursor.getInt(statusColumn);
                if (Block.isFailed(status)) {
                    return true;
                }
            }
        } finally {
            cursor.close();
        }
        return false;
    }

	/**
	 * With one id it updates the id-appended Uri without a selection; with several it updates
	 * baseUri using idSelection and idArgs. Example: {3} targets baseUri/3, while {3, 4} builds
	 * two id terms with args {"3", "4"}. A null or empty id list throws IllegalArgumentException.
	 */
	public int updateDeleted(boolean value, long... ids) {
        if (ids == null || ids.length == 0) {
            throw new IllegalArgumentException(StringLookup.lookupString(""));
        }

        ContentValues values = new ContentValues();
        values.put(StringLookup.lookupString(""), 1);
        values.put(StringLookup.lookupString(""), value);
        int count;
        if (ids.length == 1) {
            count = resolver.update(ContentUris.withAppendedId(baseUri, ids[0]), values, null, null);
        } else {
            count = resolver.update(baseUri, values, idSelection(ids), idArgs(ids));
        }
        return count;
    }

	/**
	 * @return the cacheRecord
	 */
	public CacheRecord getCacheRecord() {
		return cacheRecord;
	}

	/**
	 * @return the dispatcher
	 */
	public ActionMessage getDispatcher() {
		return dispatcher;
	}

	public DownloadIndex.ServiceConfig config;

	public EnvChecker envChecker;

	public CacheRecord cacheRecord;

	public ActionMessage dispatcher;

	/**
	 * Builds a row for a DownloadRequest, with the constant 6, status 200 and 0 under looked-up
	 * columns. The name column gets request.title when request.statusColumn is empty, and
	 * request.statusColumn otherwise. The user agent is written only when non-empty.
	 */
	public final ContentValues requestValues(DownloadRequest request, boolean showToUser) {
        ContentValues values = new ContentValues();

        values.put(StringLookup.lookupString(""), 6);
        values.put(StringLookup.lookupString(""), request.title);
        String column;
        if (TextUtils.isEmpty(request.statusColumn)) {
            column = nameColumn;
            values.put(column, request.title);
        } else {
            column = nameColumn;
            values.put(column, request.statusColumn);
        }
        values.put(StringLookup.lookupString(""), request.description);
        values.put(StringLookup.lookupString(""), request.mimeType);

        values.put(StringLookup.lookupString(""), true);
        // 200 is the raw code that ItemCursor.mapStatus reports as group 8; fileValues writes the
        // same code, while Request2.toContentValues writes 190.
        values.put(statusColumn, 200);
        values.put(StringLookup.lookupString(""), false);
        values.put(StringLookup.lookupString(""), true);
        values.put(StringLookup.lookupString(""), request.sizeLimit);

        values.put(StringLookup.lookupString(""), request.totalBytes);
        values.put(StringLookup.lookupString(""), 0);

        values.put(StringLookup.lookupString(""), request.localPath);
        values.put(StringLookup.lookupString(""), request.extraData);

        values.put(StringLookup.lookupString(""), request.notificationVisibility);

        values.put(StringLookup.lookupString(""), request.cookies);

        if (!TextUtils.isEmpty(request.userAgent)) {
            values.put(StringLookup.lookupString(""), request.userAgent);
        }

        values.put(StringLookup.lookupString(""), showToUser);
        return values;
    }

	/**
	 * Starts the download service, or schedules its job, based on failed rows, active rows, the
	 * platform version and whether the service is already running.
	 */
	public void startDownloadService(boolean isFail) {
		// When isFail is true, nothing happens unless hasFailedItems finds a failed row; false
		// skips that check.
		if (isFail && !hasFailedItems())
			return;
		// On O and later, a service that is not running is started in the foreground only when
		// there are active rows; otherwise a job is scheduled.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			boolean is_Running = isServiceRunning(
					DownloadService.ServiceRef.foregroundClass().getName(),
					context);

			if (!is_Running) {
				if (hasActiveItems()) {
					Intent intent = new Intent();
					intent.setClassName(context.getPackageName(),
							DownloadService.ServiceRef.foregroundClass()
									.getName());
					intent.setPackage(context.getPackageName());

					try {
						context.startForegroundService(intent);
					} catch (Exception ignored) {
					}
					JobScheduler jobScheduler = (JobScheduler) context
							.getSystemService(StringLookup.lookupString(""));

					// 2097152 + 35 = 2097187, the same job id that scheduleJob uses; cancelling it
					// after a direct start leaves no pending job with that id.
					if (jobScheduler.getPendingJob(2097152 + 35) != null)
						jobScheduler.cancel(2097152 + 35);
				} else {

					// With no active rows, falls back to scheduleJob, which returns at once if job
					// 2097187 is already pending.
					scheduleJob(context);
				}

			} else {

				try {
					Intent intent = new Intent();
					intent.setClassName(context.getPackageName(),
							DownloadService.ServiceRef.foregroundClass()
									.getName());
					intent.setPackage(context.getPackageName());

					// The service is already running, so startForegroundService delivers this
					// intent to it; any exception is ignored.
					context.startForegroundService(intent);
				} catch (Exception ignored) {
				}
			}

		} else {

			try {

				Intent intent = new Intent();
				intent.setClassName(context.getPackageName(),
						DownloadService.ServiceRef.foregroundClass().getName());
				intent.setPackage(context.getPackageName());

				// Before O, the same explicit component is started with startService, and any
				// failure is ignored.
				context.startService(intent);

			} catch (Exception ignored) {
			}
		}

	}

	/**
	 * Inserts a new download for the given request.
	 * 
	 * @param requestFile
	 *            the parameters specifying this download
	 * @return the ID of the inserted download, or -1 on failure.
	 */
	public long enqueue(Request2 requestFile) {
		// Any exception, from toContentValues, the insert, parseLong or addItemToGroup, makes the
		// result -1.
		long id;
		try {
			// ready is changed here even when the insert later fails.
			ready = requestFile.isRetryable();
			ContentValues values = requestFile.toContentValues(packageName);
			Uri downloadUri = resolver.insert(Block.uriFor(context), values);
			if (downloadUri == null) {
				id = -1;
			} else {
				// The request's DownloadItem, if present, is grouped under the new row id, which
				// also registers the receiver through addItemToGroup.
				id = Long.parseLong(downloadUri.getLastPathSegment());
				if (Request2.getItem(requestFile) != null)
					addItemToGroup(id, Request2.getItem(requestFile));
			}
		} catch (Exception e) {
			id = -1;
		}

		return id;
	}

	/**
	 * Describes an existing file as a row: the package name first, then constant 6, the parent
	 * directory, name and absolute path, and status 200. The file length goes into two columns,
	 * followed by the last-modified time and the media path from PathUtils. The caller's source
	 * type, description and showToUser come last.
	 */
	public final ContentValues fileValues(File fl, String description, int sourceType, boolean showToUser) {
        ContentValues myValues = new ContentValues();

        myValues.put(StringLookup.lookupString(""), packageName);
        myValues.put(StringLookup.lookupString(""), 6);
        myValues.put(StringLookup.lookupString(""), fl.getParent());

		myValues.put(nameColumn, fl.getName());
        myValues.put(StringLookup.lookupString(""), fl.getAbsolutePath());

        myValues.put(StringLookup.lookupString(""), false);
        myValues.put(statusColumn, 200);
        myValues.put(StringLookup.lookupString(""), false);
        myValues.put(StringLookup.lookupString(""), true);

        myValues.put(StringLookup.lookupString(""), fl.length());
        myValues.put(StringLookup.lookupString(""), fl.length());

        myValues.put(StringLookup.lookupString(""), fl.lastModified());
        myValues.put(StringLookup.lookupString(""), 0);

        myValues.put(StringLookup.lookupString(""), PathUtils.toMediaPath(fl.getAbsolutePath()));
        myValues.put(StringLookup.lookupString(""), sourceType);
        myValues.put(StringLookup.lookupString(""), description);
        myValues.put(StringLookup.lookupString(""), showToUser);

        return myValues;
    }

	/**
	 * Keeps at most one pending job with id 2097187: if one is pending it returns. Otherwise it
	 * schedules the job service with no minimum delay and a 30000 ms override deadline (60 * 500),
	 * with no network, charging or idle requirement. Scheduling errors are ignored.
	 */
	@TargetApi(Build.VERSION_CODES.N)
	public final void scheduleJob(Context context) {
		JobScheduler jobScheduler = (JobScheduler) context
				.getSystemService(StringLookup.lookupString(""));
		if (jobScheduler.getPendingJob(2097152 + 35) != null)
			return;
		try {
			JobInfo.Builder builder = new JobInfo.Builder(2097152 + 35,
					new ComponentName(context.getPackageName(),
							DownloadService.ServiceRef.jobClass().getName()))
					.setMinimumLatency(0).setOverrideDeadline(60 * 500)
					.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
					.setRequiresCharging(false).setRequiresDeviceIdle(false);

			jobScheduler.schedule(builder.build());
		} catch (Exception ignored) {
		}

	}

	/**
     * Clears two columns of the given download.
     *
     * @param id the ID of the download.
     */
	public void clearLocalPath(long id) {
        // Selects the row with idSelection and idArgs for a single id, rather than the id-appended
        // Uri that update uses.
        ContentValues values = new ContentValues();
        values.put(StringLookup.lookupString(""), "");
        values.put(StringLookup.lookupString(""), "");
        resolver
                .update(baseUri, values, idSelection(new long[] {
                    id
                }), idArgs(new long[] {
                    id
                }));
    }

	// Registers the receiver once per process.
	public final void checkRegistered() {
		// Locked on the class rather than the instance. The flag is set before the attempt, so it
		// stays true even when registration throws, and registration is not tried again.
		synchronized (DownloadIndex.class) {
			if (!receiverRegistered) {
				receiverRegistered = true;
				try {
					context.registerReceiver(receiver, receiver.getIntentFilter());
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * Setters return this for chaining, and toContentValues turns the fields into the row that
	 * enqueue inserts.
	 */
	public static class Request2 {

		public boolean isPublic = false;
		public List<Pair<String, String>> headers = new ArrayList<Pair<String, String>>();
		public Uri source;
		public Uri destinationUri;
		public String mimeType;
		public CharSequence description;

		public String localPath;
		public CharSequence title;

		public String cookies = "";
		public boolean allowMetered = true;
		public int networkTypes = 2;

		public boolean allowRoaming = true;
		/**
		 * Written as is by toContentValues, including the default -1.
		 */
		public long sizeLimit = -1;
		public boolean scanAllowed = false;
		public int extraFlags = 0;
		public int notificationVisibility = 1;
		/**
		 * toContentValues writes this only when it is greater than 0.
		 */
		public int totalBytes;
		public boolean retryable = true;
		public DownloadItem item;
		public String referer = "";
		public String userAgent = "";
		public String extraData;

		/**
		 * A null Uri throws NullPointerException through throw null. A missing scheme, or one
		 * matching neither looked-up scheme, throws IllegalArgumentException naming the Uri.
		 */
		public Request2(Uri uri) {
			if (uri == null) {
				throw null;
			}

			String scheme = uri.getScheme();
			if (scheme == null
					|| (!scheme.equals(StringLookup.lookupString("")) && !scheme
							.equals(StringLookup.lookupString("")))) {
				throw new IllegalArgumentException(StringLookup.lookupString("")
						+ uri);
			}

			source = uri;
		}

		/**
		 * @return the item
		 */
		public static DownloadItem getItem(Request2 request) {
			// Static accessor used by enqueue; returns null when no item was attached.
			return request.item;
		}

		/**
		 * Set accepted network types of this download.
		 * 
		 * @return this object
		 */
		public Request2 setNetworkTypes(int flags) {
			networkTypes = flags;
			return this;
		}

		/**
		 * Set a description of this download.
		 * 
		 * @param description
		 *            the description
		 * @return this object
		 */
		public Request2 setDescription(CharSequence description) {
			this.description = description;
			return this;
		}

		/**
		 * Set the notification visibility of this download.
		 * 
		 * @param visibility
		 *            the visibility setting value
		 * @return this object
		 */
		public Request2 setNotificationVisibility(int visibility) {
			notificationVisibility = visibility;
			return this;
		}

		/**
		 * Set whether this download may proceed over a roaming connection. By
		 * default, roaming is allowed.
		 * 
		 * @param allowed
		 *            whether to allow a roaming connection to be used
		 * @return this object
		 */
		public Request2 setAllowRoaming(boolean allowed) {
			allowRoaming = allowed;
			return this;
		}

		/**
		 * @return ContentValues describing this request, to be inserted for
		 *         the given package
		 */
		public ContentValues toContentValues(String packageName) {
			ContentValues values = new ContentValues();
			assert source != null;
			values.put(StringLookup.lookupString(""), source.toString());
			values.put(StringLookup.lookupString(""), true);
			values.put(StringLookup.lookupString(""), packageName);

			if (isPublic) {
				values.put(StringLookup.lookupString(""), 5);
			} else {
				values.put(StringLookup.lookupString(""), 4);
			}

			if (destinationUri != null) {
				values.put(StringLookup.lookupString(""),
						destinationUri.toString());
			}
			boolean mediaType = DownloadUtils.codec.matches(
					mimeType, "");
			if ((mediaType || UrlUtils.isHttpUrl(source.toString()))
					&& !TextUtils.isEmpty(localPath)) {

				int lastDot = localPath
						.lastIndexOf(StringLookup.lookupString(""));

				// The last marker must lie strictly inside localPath: not at index 0 and not as
				// the final character. path keeps everything before the marker, and fileName
				// starts at it.
				if (lastDot > 0 && lastDot < localPath.length() - 1) {

					String path = localPath.substring(0, lastDot);
					String fileName = localPath.substring(lastDot);
					int dot = fileName.lastIndexOf(StringLookup
							.lookupString(""));
					// prefix is the part of fileName before the first split match, and path plus
					// prefix names the new folder. If that folder already exists, the current
					// millisecond clock value is appended to its name.
					if (dot > 0 && dot < fileName.length()) {
						String prefix = fileName.split(StringLookup
								.lookupString(""))[0];
						// Place the file in its own folder, made unique if taken.
						path = path + prefix;
						File folder = new File(path);
						if (folder.exists()) {
							path = path + System.currentTimeMillis();
							folder = new File(path);
						}
						folder.mkdir();

						// localPath becomes the chosen folder path followed by fileName.
						localPath = path + fileName;
					}

				}
			}
			// putIfNotNull skips null, so a request without a local path writes no path value.
			putIfNotNull(values, StringLookup.lookupString(""), localPath);
			values.put(StringLookup.lookupString(""), extraData);

			// scanAllowed true writes 0; false writes 2.
			values.put(StringLookup.lookupString(""), scanAllowed ? 0 : 2);

			// Headers are stored as numbered values only when the list is non-empty.
			if (!headers.isEmpty()) {
				putRequestHeaders(values);
			}

			putIfNotNull(values, StringLookup.lookupString(""), description);
			putIfNotNull(values, StringLookup.lookupString(""), title);
			putIfNotNull(values, StringLookup.lookupString(""), mimeType);
			// userAgent and referer start as non-null values, so they are written unless set to
			// null.
			putIfNotNull(values, StringLookup.lookupString(""), userAgent);
			putIfNotNull(values, StringLookup.lookupString(""), referer);
			values.put(StringLookup.lookupString(""), notificationVisibility);

			values.put(StringLookup.lookupString(""), networkTypes);
			values.put(StringLookup.lookupString(""), allowMetered);
			values.put(StringLookup.lookupString(""), allowRoaming);

			values.put(StringLookup.lookupString(""), sizeLimit);

			// New rows start at raw status 190, which ItemCursor.mapStatus reports as group 1.
			values.put(StringLookup.lookupString(""), 190);

			// A totalBytes of 0 or less is left out of the row.
			if (totalBytes > 0) {
				values.put(StringLookup.lookupString(""), totalBytes);
			}
			values.put(StringLookup.lookupString(""), extraFlags);
			values.put(StringLookup.lookupString(""), false);
			// visible is declared further down, but as an instance field it is already initialised
			// when this runs.
			values.put(StringLookup.lookupString(""), visible);

			// cookies is written only when non-empty, unlike userAgent and referer.
			if (!TextUtils.isEmpty(cookies)) {
				values.put(StringLookup.lookupString(""), cookies);
			}

			return values;

		}

		public Request2 setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		// Whether the download is listed to the user; written with the request's values.
		public boolean visible = true;

		public Request2 setVisible(boolean visible) {
			this.visible = visible;
			return this;
		}

		public Request2 setMimeType(String type) {
			mimeType = type;
			return this;
		}

		/**
		 * parentTag is used directly as a directory path. An existing non-directory throws
		 * IllegalStateException, and a missing path is created with its parents, throwing
		 * IllegalStateException if that fails. The destination is then set from it.
		 */
		public Request2 setDestinationInExternalPublicDir(String parentTag,
				String fileName) {
			File parent = new File(parentTag);
			if (parent.exists()) {
				if (!parent.isDirectory()) {
					throw new IllegalStateException(
							parent.getAbsolutePath()
									+ StringLookup.lookupString(""));
				}
			} else {
				if (!parent.mkdirs()) {
					throw new IllegalStateException(
							StringLookup.lookupString("")
									+ parent.getAbsolutePath());
				}
			}

			setDestinationFile(parent, fileName);
			return this;
		}

		/**
		 * Puts each request header into its own numbered value.
		 */
		public final void putRequestHeaders(ContentValues values) {
			int i = 0;
			for (Pair<String, String> header : headers) {
				String headerString = header.first
						+ StringLookup.lookupString("") + header.second;
				values.put(StringLookup.lookupString("") + i, headerString);
				i++;
			}
		}

		/**
		 * @return the retryable
		 */
		public boolean isRetryable() {
			return retryable;
		}

		/**
		 * Set the local destination for the downloaded file, or clear it when
		 * the file name is null.
		 */
		public final void setDestinationFile(File parent, String fileName) {

			// A null fileName clears destinationUri but leaves localPath as it was.
			if (fileName == null) {
				destinationUri = null;
			} else {
				// destinationUri is the parent's file Uri with fileName appended; localPath is the
				// absolute parent path, a looked-up separator, then fileName.
				destinationUri = Uri.withAppendedPath(Uri.fromFile(parent),
						fileName);
				localPath = parent.getAbsolutePath()
						+ StringLookup.lookupString("") + fileName;

			}

		}

		
		/**
		 * Stores toString of the value, so CharSequence fields such as title and description are
		 * written as Strings.
		 */
		public final void putIfNotNull(ContentValues values, String fieldKey,
				Object fieldValueObject) {
			if (fieldValueObject != null) {
				values.put(fieldKey, fieldValueObject.toString());
			}
		}

	}

	/**
	 * Read by hasActiveItems: a non-null notification with a notificationId other than -1 counts
	 * as active work.
	 */
	public static class ServiceConfig {
		public int iconRes;
		public Class serviceClass;
		public Notification notification;
		public int notificationId;

	}

}
