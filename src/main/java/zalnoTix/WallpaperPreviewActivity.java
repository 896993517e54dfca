/*
 * Shows one photo for preview and offers three buttons that pass it to PictureLoader. The photo
 * comes either from a network path in the "netPhoto" extra, loaded asynchronously by Glide, or
 * from a content Uri in the "Photo" extra, decoded synchronously. Both paths write the bitmap into
 * one Ref.ObjectRef that the three click listeners also hold, so each listener uses whatever
 * bitmap is there at the moment of the click. Each listener's callback shows a success toast and
 * ends the activity.
 */
package zalnoTix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.camera.databinding.WallpaperSetBinding;
import app.util.core.ext.AppContext;
import app.util.core.state.ConnectivityChecker;
import app.common.util.helper.BitmapUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import ui.base.BaseBindingActivity;

public final class WallpaperPreviewActivity extends BaseBindingActivity<WallpaperSetBinding> {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {}

        /**
         * Both extras are written even when null. onBindingCreated prefers a non-empty str and
         * falls back to uri, so a caller must supply at least one of them.
         */
        public final void start(Context context, Uri uri, String str) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, WallpaperPreviewActivity.class);
            intent.putExtra("Photo", uri);
            intent.putExtra("netPhoto", str);
            context.startActivity(intent);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public WallpaperSetBinding inflateBinding(LayoutInflater layoutInflater) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        WallpaperSetBinding viewBinding = WallpaperSetBinding.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(inflater)");
        return viewBinding;
    }

    @Override
    public void onBindingCreated(WallpaperSetBinding viewBinding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(viewBinding, "binding");

        ConnectivityChecker.register(this);
        ConnectivityChecker.check(this);

        String netPhotoPath = getIntent().getStringExtra("netPhoto");
        Ref.ObjectRef<Bitmap> ref = new Ref.ObjectRef<>();
        // TextUtils.isEmpty is true for both null and "", so either case sends control to the Uri
        // branch.
        if (!TextUtils.isEmpty(netPhotoPath)) {
            Glide.with(this)
                    .asBitmap()
                    .load(netPhotoPath)
                    .into(new BitmapLoadTarget(ref, viewBinding));
        } else {
            Uri photoUri = (Uri) getIntent().getParcelableExtra("Photo");
            // With no net path and no "Photo" Uri, this throws NullPointerException and the screen
            // fails to open.
            Intrinsics.checkNotNull(photoUri);
            Ref.ObjectRef<Bitmap> bitmapRef = ref;
            try {
                // openInputStream declares the checked FileNotFoundException. The catch passes any
                // throwable to rethrow, which lets it escape unchanged without this method
                // declaring it.
                bitmapRef.element = BitmapUtils.decodeStream(getContentResolver().openInputStream(photoUri));
                viewBinding.ivPhoto.setImageBitmap((Bitmap) bitmapRef.element);
                viewBinding.llMain.setVisibility(View.VISIBLE);
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        TextView tvHomeScreen = viewBinding.tvHomeScreen;
        Intrinsics.checkNotNullExpressionValue(tvHomeScreen, "tvHomeScreen");
        // Each button reads ref only when clicked, so a net photo still loading leaves ref.element
        // null at that moment.
        AppContext.throttleClick(tvHomeScreen, 0L, new HomeScreenClickListener(ref, this), 1, null);

        TextView tvLockScreen = viewBinding.tvLockScreen;
        Intrinsics.checkNotNullExpressionValue(tvLockScreen, "tvLockScreen");
        AppContext.throttleClick(tvLockScreen, 0L, new LockScreenClickListener(ref, this), 1, null);

        TextView tvBothScreen = viewBinding.tvBothScreen;
        Intrinsics.checkNotNullExpressionValue(tvBothScreen, "tvBothScreen");
        AppContext.throttleClick(tvBothScreen, 0L, new BothScreenClickListener(ref, this), 1, null);

        viewBinding.ivBack.setOnClickListener(view -> onBackClicked(this, view));
    }

    public static final void onBackClicked(
            WallpaperPreviewActivity activity,
            View view
    ) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    // Throws the given throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // Because T is erased, the cast does nothing at run time and th is thrown as it is. The
        // RuntimeException return type lets callers write throw rethrow(th), so the compiler
        // treats that branch as ending there.
        throw (T) th;
    }
}
