/*
 * Builds the Android dialogs that answer a WebView page's JavaScript alerts, confirms and prompts,
 * and its geolocation, SSL-error and media-capture requests. Each button, back key or cancel
 * becomes one call on the result or callback object that was passed in. Standard requests use
 * AlertDialog.Builder with StringIds labels. Geolocation and media requests use PromptDialog: it
 * is shown first, then given its message and button texts, then updateViews() is called. Every
 * dialog method is static and keeps no state between calls, so the captured result or callback
 * object is the only link between a dialog and the page waiting on it.
 */
package app.web.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.widget.EditText;
import android.webkit.PermissionRequest;

import java.util.Enumeration;
import java.util.Vector;

import app.camera.home.StringLookup;
import app.web.res.StringIds;
import app.web.prompt.PromptDialog;

public class WebDialogs {

    /**
     * Alert with a single OK button. OK confirms the JsResult, and a dismissal by back key or
     * outside touch cancels it, so the page's waiting alert() call is released either way. A null
     * or empty title or message is left unset rather than shown blank.
     */
    public static void showAlert(Context context, String title, String message, final JsResult result){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if ( !TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if ( !TextUtils.isEmpty(message) ) {
            builder.setMessage(message);
        }
        builder.setPositiveButton( StringIds.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        builder.setOnCancelListener( new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        builder.show();
    }
    /**
     * Yes confirms the JsResult and No cancels it. A cancel by back key or outside touch also
     * cancels it, so the page's confirm() gets the same answer as for No.
     */
    public static final void showConfirm( Context context, String title, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if ( !TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if ( !TextUtils.isEmpty(message) ) {
            builder.setMessage(message);
        }
        builder.setPositiveButton( StringIds.common_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        builder.setNegativeButton( StringIds.common_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
            }
        });
        builder.setOnCancelListener( new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        builder.show();
    }

    /**
     * Asks whether origin may use location. The invoke flags are allow and retain, so Share grants
     * and remembers the choice, while Don't share or the back key denies without remembering it. A
     * null callback is tolerated: the dialog still appears, but no answer is reported.
     */
    public static final void showGeolocationPrompt( Activity activity, final String origin, final GeolocationPermissions.Callback geolocationCallback) {
        final PromptDialog prompt = new PromptDialog(activity);
        prompt.show();
        // The message is the origin, a single space, then the localized prompt text; for example,
        // origin "maps" gives "maps " followed by that text.
        prompt.setMessage(origin + " " + activity.getResources().getString(StringIds.geolocation_permissions_prompt_message));
        prompt.setPositive(StringIds.geolocation_permissions_prompt_share);
        prompt.setNegative(StringIds.geolocation_permissions_prompt_dont_share);
        prompt.updateViews();
        // Outside touches are ignored so the dialog cannot close without an answer; the back key
        // is handled in the listener below instead.
        prompt.setCanceledOnTouchOutside(false);

        prompt.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key counts as a refusal: the dialog is closed and the origin is denied
                // without being remembered. Returning false leaves the key event to the dialog's
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //按返回键认定为拒绝
                    prompt.dismiss();
                    if (geolocationCallback != null) geolocationCallback.invoke(origin, false, false);
                }
                return false;
            }
        });
        prompt.setCallback(new PromptDialog.Listener() {
            @Override
            public void onConfirm() {
                //共享
                if (geolocationCallback != null) geolocationCallback.invoke(origin, true, true);
            }

            @Override
            public void onCancel() {
                //拒绝
                if (geolocationCallback != null) geolocationCallback.invoke(origin, false, false);
            }

        });

    }
    /** A page's question with a text answer: OK hands the typed text back, cancel none. */
    public static void showPrompt(Context context, String url, String message, final JsPromptResult result) {
        // The field is read only when OK is pressed, so an untouched field sends an empty string
        // to the page. Cancel, the back key or an outside touch cancel the result instead.
        final EditText input = new EditText(context);
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setView(input)
                .setPositiveButton(StringIds.ok, (dialog, which) -> result.confirm(input.getText().toString()))
                .setNegativeButton(StringIds.cancel, (dialog, which) -> result.cancel())
                .setOnCancelListener(dialog -> result.cancel())
                .show();
    }

    /**
     * Three separate exits for the SSL dialog: confirm for OK, cancel for the Cancel button and
     * onCancel for a dismissal by back key or outside touch. This lets a caller tell a button
     * choice apart from a dismissal.
     */
    public interface PromptCallback {
        void confirm();
        void cancel();
        void onCancel();
    }
    /**
     * Title and message come from fixed string resources, not from the error details. The callback
     * must be non-null, since every listener calls it without a check.
     */
    public static void showSslError( Context context, final PromptCallback callback){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(StringIds.ssl_dialog_error_title));
        builder.setMessage(context.getString(StringIds.ssl_dialog_error_message));
        builder.setPositiveButton(StringIds.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.confirm();
            }
        });
        builder.setNegativeButton(StringIds.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.cancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callback.onCancel();
            }
        });
    builder.show();
    }

    /**
     * Turns a WebView PermissionRequest into a PromptDialog that lists readable names for the
     * resources requested. A null request, or one where no resource matches the three looked-up
     * strings, returns without showing a dialog and without calling grant or deny.
     */
    @SuppressLint("NewApi")
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public static final void showMediaPermission( Activity activity, final PermissionRequest permissionRequest ) {
        if ( permissionRequest == null ){
            return ;
        }
        String []resources = permissionRequest.getResources();

        Vector<String> permissions = new Vector<String>() ;
        // permissions holds the display names for the message, and listed holds the matching raw
        // resource strings to grant. Both are filled together, one entry per matched resource and
        // in the same order.
        final Vector<String> listed = new Vector<String>() ;

        // Each resource is compared with three looked-up strings in turn and takes at most the
        // first branch it matches. The branches add the video capture, audio capture and protected
        // media id labels respectively.
        for(String res : resources ){
            if(res.equals(StringLookup.lookupString(""))) {
                permissions.add(activity.getResources().getString(StringIds.resource_video_capture));
                listed.add(res);
            } else if(res.equals(StringLookup.lookupString(""))) {
                permissions.add(activity.getResources().getString(StringIds.resource_audio_capture));
                listed.add(res);
            } else if(res.equals(StringLookup.lookupString(""))) {
                permissions.add(activity.getResources().getString(StringIds.resource_protected_media_id));
                listed.add(res);
            }
        }

        if ( permissions.isEmpty() ){
            return;
        }
        StringBuilder permissionStr= null;
        // The first name starts the builder, and each later name is preceded by a looked-up
        // separator. The emptiness check above guarantees that the first nextElement() call has an
        // element. For example, names [video, audio] become video, separator, audio.
        Enumeration<String> reses = permissions.elements();
        permissionStr = new StringBuilder(reses.nextElement());
        while(reses.hasMoreElements()) {
            permissionStr.append(StringLookup.lookupString(""));
            permissionStr.append(reses.nextElement());
        }
        // The origin is joined directly in front of the names, with no separator of its own.
        String message = permissionRequest.getOrigin() + permissionStr.toString();
        final PromptDialog prompt = new PromptDialog(activity);
        prompt.show();
        prompt.setMessage(message);
        prompt.setPositive( StringIds.common_accept );
        prompt.setNegative( StringIds.common_decline );
        prompt.updateViews();
        prompt.setCanceledOnTouchOutside(false);
        prompt.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //按返回键认定为拒绝
                    prompt.dismiss();
                    permissionRequest.deny();
                }
                return false;
            }
        });
        // Accept grants only the matched resources in listed, not everything the page asked for.
        // Decline denies the whole request.
        prompt.setCallback(new PromptDialog.Listener() {
            @Override
            public void onConfirm() {
                //共享
                permissionRequest.grant( listed.toArray(new String[0]) );
            }

            @Override
            public void onCancel() {
                //拒绝
                permissionRequest.deny();
            }

        });
    }
}
