/*
 * Bridges WebView file-upload requests to Android activities and hands the picked or captured Uris
 * back to the page. onShowFileChooser stores the page's multi-Uri callback, builds camera, gallery
 * and content intents with createIntents, and launches them through startChooser. onFilesResult
 * (multi-Uri) and onResult (single-Uri, with a camera-file fallback) then read the activity result
 * and pass it on. Each callback is cleared after one delivery. The camera path writes its output
 * to a FileProvider Uri kept in capturedUri, because that intent returns no data.
 */
package app.web.file;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import app.camera.home.StringLookup;

import app.web.res.StringIds;

import app.util3.ToastUtils2;

public class FileChooserHandler {
	/**
	 * Set by createUriIntent as the camera output target; getResultUris falls back to it when an
	 * OK result carries no Intent.
	 */
	public Uri capturedUri;
	public ValueCallback<Uri> uploadMessage;
	public ValueCallback<Uri[]> uploadMessageArray;
	public boolean capturePending;
	public Activity activity;
	/**
	 * When true, exceptions caught in onShowFileChooser are logged; otherwise they are swallowed.
	 */
	public static boolean debug = false;
	public String cameraFilePath;

	public FileChooserHandler(final Activity activity) {
		this.activity = activity;
	}

	public static String getFileProviderAuthority(final Context context) {
		// FileProvider.getUriForFile and ClipData.newUri are both given this value, so it must
		// name the registered provider; it is the package name placed between two looked-up
		// strings.
		return StringLookup.lookupString("") + context.getPackageName() + StringLookup.lookupString("");
	}

	public final Intent createContentIntent() {
		return new Intent(StringLookup.lookupString(""));
	}

	public void onFilesResult(final int resultCode, final Intent data) {
		final Uri[] results = getResultUris(resultCode, data);

		// Delivers null on cancel or failure so the page is always answered; nulling the field
		// stops a second delivery to the same callback.
		if (uploadMessageArray != null) {
			uploadMessageArray.onReceiveValue(results);
			uploadMessageArray = null;
		}
	}

	public void onResult(int resultCode, final Intent data) {
		// A cancel while a capture is pending returns early and leaves uploadMessage as it is; the
		// pending flag is only reset.
		if (resultCode == Activity.RESULT_CANCELED && capturePending) {
			capturePending = false;
			return;
		}
		Uri result = null;
		if (data != null && resultCode == Activity.RESULT_OK) {
			result = data.getData();
		}
		// Camera fallback for the single-Uri path: an OK result with no Intent means the file at
		// cameraFilePath holds the output, if it exists.
		if (result == null && data == null && resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(cameraFilePath)) {
			File cameraFile = new File(cameraFilePath);

			if (cameraFile.exists()) {
				result = Uri.fromFile(cameraFile);
				// The broadcast needs a live activity; after detach() or while finishing, the Uri
				// is still returned but nothing is broadcast.
				if (activity != null && !activity.isFinishing()) {
					activity.sendBroadcast(
						new Intent(StringLookup.lookupString(""),
						result));
				}
			}
		}

		if (uploadMessage != null) {
			uploadMessage.onReceiveValue(result);
			uploadMessage = null;
		}
		capturePending = false;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void onShowFileChooser(final ValueCallback<Uri[]> filePathCallback,
								  final WebChromeClient.FileChooserParams fileChooserParams) {
		uploadMessageArray = filePathCallback;

		try {
			final Intent[] intentArray = createIntents(fileChooserParams);

			assert intentArray != null && intentArray.length > 0;

			Intent chooser;

			// With capture enabled and one intent (for example, the camera-only branch of
			// createIntents), that intent is launched directly; otherwise every intent goes into a
			// chooser, along with WebView's own intent from createIntent().
			final boolean singleFile = fileChooserParams.isCaptureEnabled() && intentArray.length == 1;
			if (singleFile) {
				chooser = intentArray[0];
			} else {
				chooser = new Intent(StringLookup.lookupString(""));
				chooser.putExtra(StringLookup.lookupString(""), intentArray);
				chooser.putExtra(StringLookup.lookupString(""), fileChooserParams.createIntent());
			}

			startChooser(chooser);
		} catch (Exception e) {
			if (debug) {
				Log.e(StringLookup.lookupString(""), "", e);
			}
			onFilesResult(Activity.RESULT_CANCELED, null);
		}
	}

	@SuppressLint("NewApi")
	public final Intent createUriIntent(Uri uri) {
		if (uri == null) {
			throw new IllegalArgumentException();
		}

		// Stored before launching so getResultUris can return it when the camera replies with
		// RESULT_OK and a null Intent.
		capturedUri = uri;
		Intent intent = new Intent(StringLookup.lookupString(""));
		// The read/write grant flags and the ClipData let the receiving app write through the
		// FileProvider Uri.
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
			.putExtra(StringLookup.lookupString(""), capturedUri)
			.setClipData(ClipData.newUri(activity.getContentResolver(),
										 getFileProviderAuthority(activity),
										 capturedUri));

		return intent;
	}

	public final Uri createImageFile(final String prefix) {
		if (activity == null) {
			return null;
		}
		try {
			// Subdirectory of the app's private files dir; it is created on first use, and a
			// failed mkdir aborts with a RuntimeException.
			File result = new File(activity.getFilesDir(), StringLookup.lookupString(""));

			if (!result.exists() && !result.mkdir()) {
				throw new RuntimeException(StringLookup.lookupString(""));
			}

			// File.createTempFile takes (prefix, suffix, dir), so the current millisecond
			// timestamp is the name prefix and the parameter called prefix becomes the suffix.
			File file = File.createTempFile(String.valueOf(System.currentTimeMillis()), prefix, result);

			// Returns a content Uri under the provider authority rather than a file Uri, so
			// another app can be granted access to it.
			return FileProvider.getUriForFile(activity, getFileProviderAuthority(activity), file);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void detach() {
		// After this, createImageFile returns null and onResult skips its broadcast; startChooser
		// still dereferences activity.
		activity = null;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public final Intent[] createIntents(final WebChromeClient.FileChooserParams params) {
		// The first accept type, if any, picks the branch; with no accept types the looked-up
		// default is compared instead.
		String title = StringLookup.lookupString("");
		final String[] acceptTypes = params.getAcceptTypes();
		if (acceptTypes != null && acceptTypes.length > 0) {
			title = acceptTypes[0];
		}

		if (title.equals(StringLookup.lookupString(""))) {
			return new Intent[] {
				createUriIntent(createImageFile(StringLookup.lookupString("")))
			};
		} else if (title.equals(StringLookup.lookupString(""))) {
			return new Intent[] {
				createGalleryIntent()
			};
		} else if (title.equals(StringLookup.lookupString(""))) {
			return new Intent[] {
				createContentIntent()
			};
		}
		// No match builds all three intents; creating the camera intent also creates a temp file
		// and sets capturedUri.
		return new Intent[] {
			createUriIntent(
				createImageFile(StringLookup.lookupString(""))),
			createGalleryIntent(),
			createContentIntent(),
		};
	}

	public final Intent createGalleryIntent() {
		return new Intent(StringLookup.lookupString(""));
	}

	public final void startChooser(Intent chooser) {
		try {
			// 4375 is the request code the host activity gets back in onActivityResult with this
			// result.
			activity.startActivityForResult(chooser, 4375);
		} catch (ActivityNotFoundException e) {
			// With no handler for the intent, the user sees a toast and the page receives a
			// cancel, so its callback is not left waiting.
			ToastUtils2.showToast(activity, activity.getText(StringIds.uploads_disabled_toast));
			onFilesResult(Activity.RESULT_CANCELED, null);
		}
	}

	/**
	 * Examples: RESULT_CANCELED gives null; RESULT_OK with data gives {data.getData()}; RESULT_OK
	 * with a null Intent after a camera launch gives {capturedUri}; any other code, or no Uri
	 * found, gives null.
	 */
	public final Uri[] getResultUris(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_CANCELED) {
			return null;
		}

		Uri result = null;
		if (data != null && resultCode == Activity.RESULT_OK) {
			result = data.getData();
		}

		if (result == null && data == null && resultCode == Activity.RESULT_OK && capturedUri != null) {
			result = capturedUri;
		}
		return result != null ? new Uri[] { result } : null;
	}
}
