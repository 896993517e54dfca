/*
 * Builds and launches Android share intents for text, links and local image files, either aimed at
 * one ShareTarget or through the system chooser. shareWithTarget is the entry point. It addresses
 * the intent and picks one builder from the target, the shareText flag and whether a Uri was
 * given, then starts the activity. The builders fill the same Intent in place and return it, and
 * local files become Uris through getShareUri or, in the two image builders, through an API-level
 * switch.
 */
package app.ui.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.qq.e.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.common.compat.FileUriHelper;
import app.ui.common.compat.PermissionRequestCallback;
import app.util3.ToastUtils2;

public final class ShareHelper {

    public static final ShareHelper INSTANCE = new ShareHelper();

    public final boolean shareWithTarget(final Context context,
                                         final ShareTarget target,
                                         final String shareTitle,
                                         final Uri shareUri,
                                         List<String> filePaths,
                                         final boolean shareText) {

        try {
            Intent shareIntent = new Intent();
            String packageName = null;
            // The target's activityName serves as the package and its label as the class name, so
            // both must be set for the component to resolve, and setPackage limits the intent to
            // that app.
            if (target != null) {
                String label = target.getActivityName();
                String activityName = target.getLabel();
                ComponentName cn = new ComponentName(label, activityName);
                shareIntent.setComponent(cn);
                packageName = target.getActivityName();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setPackage(packageName);
            }
            // This check runs before shareText, so this WeChat component always receives a
            // single-image intent, even when a text share was asked for.
            if (target != null && "com.tencent.mm".equals(target.getActivityName()) && "com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(target.getLabel())) {
                buildImageIntent(context, shareTitle, filePaths, shareIntent);
            } else if (shareText) {
                buildTextIntent(shareTitle, shareIntent);
            } else if (target != null && "com.tencent.mm".equals(target.getActivityName()) && "com.tencent.mm.ui.tools.ShareImgUI".equals(target.getLabel())) {
                buildMultiImageIntent(context, shareTitle, filePaths, shareIntent);
            } else if (shareUri != null) {
                buildUriShareIntent(context, packageName, shareTitle, shareUri, filePaths, shareIntent);
            } else {
                buildShareIntent(context, packageName, shareTitle, filePaths, shareIntent);
            }
            // A failed launch to a named target only shows a toast formatted with its package
            // name, and the method still returns true. Without a target the chooser is used, and a
            // failure there reaches the outer catch and returns false.
            if (target != null) {
                try {
                    context.startActivity(shareIntent);
                } catch (Exception e) {
                    String textFormatter = String.format(context.getString(2131887042), target.getPackageName());
                    ToastUtils2.showToast(context, textFormatter);
                }
            } else {
                String textFormatter = context.getResources().getString(2131887031);
                context.startActivity(Intent.createChooser(shareIntent, textFormatter));
            }
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    public final Intent buildShareIntent(final Context context,
                                         final String packageName,
                                         final String shareTitle,
                                         List<String> filePaths, final Intent shareIntent) {
        String tip = context.getResources().getString(R.string.app_name);
        // 设置分享多图
        if (filePaths != null && filePaths.size() == 1) {
            shareIntent.setAction(Intent.ACTION_SEND);
            File file = new File(filePaths.get(0));
            if (file.exists()) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, getShareUri(context, file));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            shareIntent.setType("image/*");
        } else if (filePaths != null && filePaths.size() > 1) {
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            ArrayList<Uri> uriList = new ArrayList<>();
            for (String path : filePaths) {
                File file = new File(path);
                if (file.exists()) {
                    uriList.add(getShareUri(context, file));
                }
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/*");
        } else if (shareTitle != null) {
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareTitle);
            shareIntent.putExtra("content", shareTitle);
            shareIntent.setType("text/plain");
        }

        // "com.whatsapp".contains(packageName) is true when the package name is any substring of
        // it: "com.whatsapp" and "com" both match, but "com.whatsapp.w4b" does not. A match adds
        // the app name as subject and returns early.
        if (!TextUtils.isEmpty(packageName) && "com.whatsapp".contains(packageName) && !TextUtils.isEmpty(shareTitle)) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, tip);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareTitle);
            return shareIntent;
        }


        // Other receivers also get a non-empty title as text, so a file share can carry a caption.
        if (!TextUtils.isEmpty(shareTitle)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareTitle);
            shareIntent.putExtra("content", shareTitle);
        }
        return shareIntent;
    }

    /**
     * The same text goes under four extra keys, such as sms_body for SMS apps, so receivers that
     * read different keys all see it.
     */
    public final Intent buildTextIntent(final String shareTitle, final Intent shareIntent) {
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareTitle);
        shareIntent.putExtra("sms_body", shareTitle);
        shareIntent.putExtra("content", shareTitle);
        shareIntent.putExtra("Kdescription", shareTitle);
        return shareIntent;
    }

    public final Intent buildUriShareIntent(final Context context,
                                            final String packageName,
                                            final String shareTitle,
                                            final Uri shareUri,
                                            List<String> filePaths, final Intent shareIntent) {
        String tip = context.getResources().getString(R.string.app_name);
        // A null title becomes empty, so the text is just the Uri's string form; a title "Hi "
        // gives "Hi " followed by that string.
        String content = shareTitle == null ? "" : shareTitle;
        shareIntent.setAction(Intent.ACTION_SEND);
        // This uses the same substring match as buildShareIntent. A match gets the image type, an
        // attached file when exactly one existing path is given, and the link in the text.
        if (!TextUtils.isEmpty(packageName) && "com.whatsapp".contains(packageName)) {
            if (filePaths != null && filePaths.size() == 1) {
                shareIntent.setAction(Intent.ACTION_SEND);
                File file = new File(filePaths.get(0));
                if (file.exists()) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, getShareUri(context, file));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }

            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, tip);
            shareIntent.putExtra(Intent.EXTRA_TEXT, content + shareUri);
        } else {
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, content + shareUri);
        }

        shareIntent.putExtra("sms_body", content + shareUri);
        shareIntent.putExtra("content", content + shareUri);
        return shareIntent;
    }

    /**
     * Two static flags on PermissionRequestCallback choose the scheme, and FileProvider wins when
     * both are set. Its authority is the app package plus ".fileprovider", so package a.b gives
     * a.b.fileprovider. FileProvider throws for files outside its configured paths.
     */
    public final Uri getShareUri(final Context context, final File file) {
        Uri shareUri;
        if (PermissionRequestCallback.useFileProvider) {
            shareUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else if (PermissionRequestCallback.useFileUriHelper) {
            shareUri = FileUriHelper.getFileUri(context, file);
        } else {
            shareUri = Uri.fromFile(file);
        }
        return shareUri;
    }

    /**
     * Only the first existing file is attached; if none exists, the stream extra is null.
     */
    public final Intent buildImageIntent(final Context context,
                                         final String shareTitle,
                                         List<String> filePaths, final Intent shareIntent) {
        shareIntent.setAction(Intent.ACTION_SEND);
        Uri shareUri = null;
        if (filePaths != null) {
            for (String path : filePaths) {
                File file = new File(path);
                if (file.exists()) {
                    // API 25 and up uses getShareUri. API 24 inserts the image into MediaStore and
                    // shares the returned content Uri, falling back to getShareUri if that throws.
                    // Older releases use a plain file Uri.
                    if (Build.VERSION.SDK_INT >= 25) {
                        shareUri = INSTANCE.getShareUri(context, file);
                        break;
                    } else if (Build.VERSION.SDK_INT == 24) {
                        try {
                            shareUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null));
                        } catch (Exception ignored) {
                            shareUri = INSTANCE.getShareUri(context, file);
                        }
                        break;
                    } else {
                        shareUri = Uri.fromFile(file);
                        break;
                    }
                }
            }
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/*");
        shareIntent.putExtra("Kdescription", shareTitle);
        return shareIntent;
    }

    /**
     * This builds a Uri for every existing file with the same API-level switch as
     * buildImageIntent, except that an API 24 MediaStore failure skips the file instead of falling
     * back.
     */
    public final Intent buildMultiImageIntent(final Context context,
                                              final String shareTitle,
                                              List<String> filePaths, final Intent shareIntent) {
        shareIntent.setAction(Intent.ACTION_SEND);
        ArrayList<Uri> imageUris = new ArrayList<>();
        if (filePaths != null) {
            for (String path : filePaths) {
                File file = new File(path);
                if (file.exists()) {
                    if (Build.VERSION.SDK_INT >= 25) {
                        Uri uri = INSTANCE.getShareUri(context, file);
                        imageUris.add(uri);
                    } else if (Build.VERSION.SDK_INT == 24) {
                        try {
                            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null));
                            imageUris.add(uri);
                        } catch (Exception ignored) {

                        }
                    } else {
                        Uri uri = Uri.fromFile(file);
                        imageUris.add(uri);
                    }
                }
            }
        }
        // The action is ACTION_SEND, so only the first collected Uri is attached; with none, no
        // stream extra is set.
        if (imageUris.size() > 0) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
        }
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("image/*");
        if (!TextUtils.isEmpty(shareTitle)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareTitle);
            shareIntent.putExtra("content", shareTitle);
        }
        return shareIntent;
    }

}
