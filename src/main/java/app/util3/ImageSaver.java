/*
 * Downloads an image from a URL into a new temporary .jpg path and reports the outcome with a
 * toast. saveImage picks the target path, hands the URL to Downloader with an anonymous callback,
 * and returns at once. The callback later shows a success or failure message and, on success, asks
 * the media scanner to index the written file. The callback holds the caller's context for its
 * toasts until the download ends, while the downloader and the broadcast use the application
 * context.
 */
package app.util3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.R;
import lanrotra.download.DownloadCallback;
import lanrotra.download.Downloader;
import app.main.image.files.ImageFiles;
import com.liulishuo.filedownloader.BaseDownloadTask;
import app.cache.page.AppContextHolder;

public final class ImageSaver {
    public static final ImageSaver INSTANCE = new ImageSaver();

    public final void saveImage(final Context context, String url) {
        // A null URL does nothing at all, not even an error toast.
        if (url != null) {
            String imgFile = ImageFiles.createTempPath(".jpg");
            // A null path is turned into the empty string so that one length check covers both
            // ways of not getting a temporary file.
            if (imgFile == null) {
                imgFile = "";
            }
            if (imgFile.length() == 0) {
                ToastUtils2.showToast(context, R.string.save_error);
            } else {
                new Downloader(AppContextHolder.getContext()).download(url, imgFile, new DownloadCallback() {
                    @Override
                    public void onProgress(int i) {
                    }

                    @Override
                    public void onFailure(BaseDownloadTask baseCollector) {
                        ToastUtils2.showToast(context, R.string.save_error);
                    }

                    // Success and failure each show their own toast, so there is nothing to do
                    // when the download starts.
                    @Override
                    public void onStart(BaseDownloadTask baseCollector) {
                    }

                    @Override
                    public void onSuccess(BaseDownloadTask baseCollector) {
                        ToastUtils2.showToast(context, R.string.save_success);
                        // The path is read back from the finished task rather than reused from
                        // imgFile; if the task or its path is null, only the toast is shown.
                        String targetFilePath = baseCollector != null ? baseCollector.getTargetFilePath() : null;
                        if (targetFilePath != null) {
                            // Broadcast failures are caught and wrapped as a result instead of being thrown
                            Object result;
                            try {
                                kotlin.Result.Companion companion = kotlin.Result.Companion;
                                // notify the media scanner about the saved file
                                Uri uri = Uri.fromFile(new File(targetFilePath));
                                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                intent.setData(uri);
                                AppContextHolder.getContext().sendBroadcast(intent);
                                result = kotlin.Unit.INSTANCE;
                            } catch (Throwable e) {
                                kotlin.Result.Companion companion = kotlin.Result.Companion;
                                result = kotlin.ResultKt.createFailure(e);
                            }
                        }
                    }
                });
            }
        }
    }


}
