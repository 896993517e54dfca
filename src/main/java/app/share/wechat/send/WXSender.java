/*
 * Turns a ShareParams into a WeChat SendMessageToWX request and sends it. doSend creates and
 * registers an API instance, checks that WeChat is installed, and maps the params type to a scene.
 * buildMessage then dispatches on the bundled share type to a text, image or webpage builder. Each
 * builder fills the message, sets the request's transaction id, and reports success. A single
 * shared instance is reached through the companion's getInstance.
 */
package app.share.wechat.send;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.share.wechat.ImageCompressor;
import app.share.wechat.ShareParams;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WXSender {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls to getInstance still yield
     * one instance.
     */
    public static final Lazy<WXSender> instanceHolder = LazyKt.lazy(WXSender$1.INSTANCE);
    public static final Companion companion = new Companion(null);

    public WXSender() {
    }

    public WXSender(DefaultConstructorMarker marker) {
        this();
    }

    public static final Lazy getInstanceHolder() {
        return instanceHolder;
    }

    public static final class Companion {
        public Companion() {
        }

        public final WXSender getInstance() {
            return (WXSender) WXSender.getInstanceHolder().getValue();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Because no callback is passed, a missing WeChat app does not stop the send.
     */
    public void share(Context context, ShareParams shareParams) {
        doSend(context, shareParams, null);
    }

    public boolean doSend(Context context, ShareParams shareParams, Function0<Unit> callback) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The early false return happens only when a callback is given. Without one, the request
        // is still built and sent.
        if (!api.isWXAppInstalled()) {
            if (callback != null) {
                callback.invoke();
                return false;
            }
        }
        // In the SDK, scene 1 is the timeline and scene 0 is the chat session.
        int scene = shareParams.getType() == 1 ? 1 : 0;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXMediaMessage wxMsg = buildMessage(req, shareParams.getBundle());
        // Null arises for an unknown share type or for a webpage share without a thumbnail.
        // Nothing is sent in that case.
        if (wxMsg == null) {
            return false;
        }
        req.message = wxMsg;
        req.scene = scene;
        api.sendReq(req);
        return true;
    }

    public final WXMediaMessage buildMessage(SendMessageToWX.Req req, Bundle bundle) {
        WXMediaMessage msg = new WXMediaMessage();
        // A missing key reads as 0, which matches no branch and makes the build fail.
        int shareType = bundle.getInt("key_wx_share_type");
        boolean failed;
        if (shareType != 2) {
            if (shareType != 3) {
                if (shareType != 6) {
                    failed = true;
                } else {
                    failed = !buildWebpageMessage(req, msg, bundle);
                }
            } else {
                failed = !buildImageMessage(req, msg, bundle);
            }
        } else {
            failed = !buildTextMessage(req, msg, bundle);
        }
        if (failed) {
            return null;
        }
        return msg;
    }

    public final boolean buildWebpageMessage(SendMessageToWX.Req req, WXMediaMessage msg, Bundle bundle) {
        // The webpage share needs a thumbnail. Without one the whole send is abandoned.
        Bitmap thumb = (Bitmap) bundle.getParcelable("key_wx_bitmap");
        if (thumb == null) {
            return false;
        }
        String url = bundle.getString("key_wx_web_url");
        String title = bundle.getString("key_wx_title");
        String description = bundle.getString("key_wx_summary");
        WXWebpageObject web = new WXWebpageObject();
        web.webpageUrl = url;
        msg.title = title;
        msg.description = description;
        // The thumbnail is re-encoded as JPEG, targeting 32 KB by the compressor's KB rounding.
        msg.thumbData = ImageCompressor.companion.compressToSize(thumb, 32);
        msg.mediaObject = web;
        req.transaction = ImageCompressor.companion.createTransaction("webpage");
        return true;
    }

    public final boolean buildTextMessage(SendMessageToWX.Req req, WXMediaMessage wxMsg, Bundle bundle) {
        // If the key is absent, the text is null and the method still reports success.
        String text = bundle.getString("key_wx_text");
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        wxMsg.mediaObject = textObj;
        wxMsg.description = text;
        req.transaction = ImageCompressor.companion.createTransaction("text");
        return true;
    }

    /**
     * If there is neither a bitmap nor a non-empty path, no media object is set, yet the method
     * still returns true.
     */
    public final boolean buildImageMessage(SendMessageToWX.Req req, WXMediaMessage wxMsg, Bundle data) {
        byte[] thumbData;
        Bitmap image = (Bitmap) data.getParcelable("key_wx_bitmap");
        String path = data.getString("key_wx_bitmap_path");
        if (image != null) {
            wxMsg.mediaObject = new WXImageObject(image);
            // The full bitmap becomes the image, and a JPEG copy compressed toward 128 KB becomes
            // the thumbnail.
            thumbData = ImageCompressor.companion.compressToSize(image, 128);
            wxMsg.thumbData = thumbData;
        } else if (path != null && path.length() > 0) {
            WXImageObject imageObj = new WXImageObject();
            imageObj.imagePath = path;
            wxMsg.mediaObject = imageObj;
        }
        req.transaction = ImageCompressor.companion.createTransaction("img");
        return true;
    }

    /**
     * API level 24 is Android 7.0 (Nougat).
     */
    public final boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
