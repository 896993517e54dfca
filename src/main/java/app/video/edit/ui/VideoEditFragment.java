/*
 * Runs a video editing screen. A TextureView shows a looping preview that Mp4Editor renders
 * through an AdjustFilter, four seek bars set saturation, brightness, contrast and vignette, and
 * buttons rotate, flip, crop and save. onBindingCreated builds the editor, filter, Transformation2
 * and Mp4Processor and then registers listeners. When the texture surface appears, the editor gets
 * the surface and a callback, and setupEditor runs on a shared background thread to load the video
 * and size the transformation. Edit values live in fields that drive the live preview and are read
 * again when Save rebuilds a separate filter and transformation for the export.
 */
package app.video.edit.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.core.os.BundleKt;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ui.base.view.fragment.AppContext;

import app.video.R;
import app.video.databinding.ActionMessage;

import app.media.gallery.Video;

import app.video.editor.filter.adjust.AdjustFilter;
import app.video.editor.filter.EditorCallback;
import app.video.editor.filter.Mp4Editor;
import app.video.editor.filter.Mp4Processor;
import app.video.editor.filter.Transformation2;
import app.video.editor.gl.GlUtils;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VideoEditFragment extends AppContext<ActionMessage> implements TextureView.SurfaceTextureListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Because this is static, one worker thread is shared by every instance of the fragment, and
     * queued setupEditor calls run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public AdjustFilter adjustFilter;
    /**
     * The flip handler cycles this through 2001, 2002, 2003 and back to 2001, starting from 2001.
     */
    public int flipMode = 2001;
    /**
     * Stays null until the crop button is pressed while videoSize is known; the export applies a
     * crop only when this is non-null.
     */
    public Transformation2.Rect cropRect;
    /**
     * Held in degrees; the rotate handler keeps it at 0, 90, 180 or 270.
     */
    public int rotation;
    public Surface surface;
    /**
     * Set from the editor's output size in setupEditor; the crop handler does nothing while this
     * is still null.
     */
    public Size videoSize;
    /**
     * Set from the TextureView callbacks before setupEditor is queued, so setupEditor can pass it
     * to Transformation2.setSizes.
     */
    public Size surfaceSize;
    public Transformation2 transformation;
    public Mp4Editor mp4Editor;
    public Video video;
    public Mp4Processor mp4Processor;
    /**
     * The defaults match seek bar positions under the mappings in onProgressChanged: saturation
     * and contrast are 1.0 at position 10, brightness is 0 at position 10, and vignette is 0.75 at
     * position 0.
     */
    public float saturation = 1.f;
    public float brightness;
    public float contrast = 1.f;
    public float vignette = 0.75f;

    public static final class Companion {
        public Companion() {
        }

        public final VideoEditFragment newInstance(Video video) {
            Intrinsics.checkNotNullParameter(video, "video");
            VideoEditFragment fragment = new VideoEditFragment();
            // Stores the video under the key "Video", the same key that onBindingCreated reads
            // back with requireArguments, which throws when a fragment was given no arguments.
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Video", video)));
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Built through the marker constructor, which only delegates to the no-argument one.
     */
    public static final Companion Companion = new Companion(null);

    // Static accessors used by the click handlers and editor callbacks.
    public static final Transformation2.Rect getCropRect(VideoEditFragment fragment) {
        return fragment.cropRect;
    }

    public static final void setRotation(VideoEditFragment fragment, int rotation) {
        fragment.rotation = rotation;
    }

    public static final void setCropRect(VideoEditFragment fragment, Transformation2.Rect rect) {
        fragment.cropRect = rect;
    }

    public static final Transformation2 getTransformation(VideoEditFragment fragment) {
        return fragment.transformation;
    }

    public static final Video getVideo(VideoEditFragment fragment) {
        return fragment.video;
    }

    public static final Size getVideoSize(VideoEditFragment fragment) {
        return fragment.videoSize;
    }

    public static final int getFlipMode(VideoEditFragment fragment) {
        return fragment.flipMode;
    }

    public static final float getBrightness(VideoEditFragment fragment) {
        return fragment.brightness;
    }

    public static final AdjustFilter getAdjustFilter(VideoEditFragment fragment) {
        return fragment.adjustFilter;
    }

    public static final Mp4Processor getMp4Processor(VideoEditFragment fragment) {
        return fragment.mp4Processor;
    }

    public static final float getVignette(VideoEditFragment fragment) {
        return fragment.vignette;
    }

    public static final float getSaturation(VideoEditFragment fragment) {
        return fragment.saturation;
    }

    public static final float getContrast(VideoEditFragment fragment) {
        return fragment.contrast;
    }

    public static final int getRotation(VideoEditFragment fragment) {
        return fragment.rotation;
    }

    public static final void setFlipMode(VideoEditFragment fragment, int flipMode) {
        fragment.flipMode = flipMode;
    }

    public static final Mp4Editor getMp4Editor(VideoEditFragment fragment) {
        return fragment.mp4Editor;
    }

    @Override
    public void onPause() {
        // mp4Editor is built in onBindingCreated. Reaching this point without it throws
        // UninitializedPropertyAccessException, so the throw null after it never runs.
        if (mp4Editor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
            throw null;
        }
        mp4Editor.pause();
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Each branch turns the bar's integer position into a value, stores it in a field for the
        // export and pushes it to the live preview filter. Bars with any other id are ignored, and
        // the change applies whether or not the user made it.
        if (seekBar.getId() == getBinding().saturationSeekBar.getId()) {
            // Position 10 gives 1.0, and position 5 gives 0.5.
            saturation = (float) i / 10.0f;
            AdjustFilter adjustFilter = this.adjustFilter;
            if (adjustFilter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adjustFilter");
                throw null;
            }
            adjustFilter.saturationFilter().setValue(saturation);
            return;
        }
        if (seekBar.getId() == getBinding().brightnessSeekBar.getId()) {
            // Offset so that position 10 gives 0; position 0 gives -1.0 and position 20 gives 1.0.
            brightness = ((float) (i - 10)) / 10.0f;
            AdjustFilter adjustFilter2 = this.adjustFilter;
            if (adjustFilter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adjustFilter");
                throw null;
            }
            adjustFilter2.brightnessFilter().setValue(brightness);
            return;
        }
        if (seekBar.getId() == getBinding().contrastSeekBar.getId()) {
            // Uses the same scale as saturation, so position 15 gives 1.5.
            contrast = (float) i / 10.0f;
            AdjustFilter adjustFilter3 = this.adjustFilter;
            if (adjustFilter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adjustFilter");
                throw null;
            }
            adjustFilter3.contrastFilter().setValue(contrast);
            return;
        }
        if (seekBar.getId() == getBinding().vignetteSeekBar.getId()) {
            // Inverted scale: position 0 gives 0.75, 25 gives 0.5 and 75 gives 0, and positions
            // past 75 go negative.
            vignette = ((float) (75 - i)) / 100.0f;
            AdjustFilter adjustFilter4 = this.adjustFilter;
            if (adjustFilter4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adjustFilter");
                throw null;
            }
            adjustFilter4.vignetteFilter().setValue(vignette);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // This only null-checks; values are applied continuously in onProgressChanged while the
        // user drags.
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surface");
        // Recorded before setupEditor is queued at the end of this method, because setupEditor
        // reads it for Transformation2.setSizes.
        surfaceSize = new Size(i, i2);
        // The Surface is kept in a field so onSurfaceTextureSizeChanged can hand the same one back
        // to the editor with new dimensions.
        this.surface = new Surface(surfaceTexture);
        Mp4Editor mp4Editor = this.mp4Editor;
        if (mp4Editor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
            throw null;
        }
        mp4Editor.setSurface(this.surface, i, i2);
        Mp4Editor mp4Editor2 = this.mp4Editor;
        if (mp4Editor2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
            throw null;
        }
        // Forwards the editor's rendering lifecycle to the preview AdjustFilter; each method
        // throws UninitializedPropertyAccessException if adjustFilter was never built.
        mp4Editor2.setCallback(new EditorCallback() {
            @Override
            public void create() {
                AdjustFilter filter = getAdjustFilter(VideoEditFragment.this);
                if (filter != null) {
                    filter.create();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adjustFilter");
                    throw null;
                }
            }

            @Override
            public void destroy() {
                AdjustFilter filter = getAdjustFilter(VideoEditFragment.this);
                if (filter != null) {
                    filter.destroy();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adjustFilter");
                    throw null;
                }
            }

            @Override
            public void onError(int i) {
                AdjustFilter filter = getAdjustFilter(VideoEditFragment.this);
                if (filter != null) {
                    filter.onError(i);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adjustFilter");
                    throw null;
                }
            }

            @Override
            public void onSizeChanged(int i, int i2) {
                AdjustFilter filter = getAdjustFilter(VideoEditFragment.this);
                if (filter != null) {
                    filter.onSizeChanged(i, i2);
                    // After the filter takes the new size, its preview size is passed to
                    // GlUtils.flip with true and false, and then to GlUtils.rotate with 90
                    // degrees, in that order.
                    GlUtils.flip(getAdjustFilter(VideoEditFragment.this).getPreviewSize(), true, false);
                    GlUtils.rotate(getAdjustFilter(VideoEditFragment.this).getPreviewSize(), 90.0f);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adjustFilter");
                throw null;
            }
        });

        // The editor is prepared on this thread with the surface and callback already set. Loading
        // the input and sizing the transformation are then handed to the background executor.
        mp4Editor.prepare();
        executor.execute(() -> setupEditor(this));
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surface");
        try {
            Mp4Editor mp4Editor = this.mp4Editor;
            if (mp4Editor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
                throw null;
            }
            // The editor is released before the preview filter is destroyed. If release is
            // interrupted, the exception is swallowed, the filter is not destroyed and true is
            // still returned, which tells the TextureView to release the SurfaceTexture itself.
            mp4Editor.release();
            AdjustFilter adjustFilter = this.adjustFilter;
            if (adjustFilter != null) {
                adjustFilter.destroy();
                return true;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adjustFilter");
            throw null;
        } catch (InterruptedException e) {
            return true;
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surface");
        // surfaceSize is updated and the editor gets the new dimensions with the same Surface;
        // Transformation2.setSizes runs only in setupEditor.
        surfaceSize = new Size(i, i2);
        Mp4Editor mp4Editor = this.mp4Editor;
        if (mp4Editor != null) {
            mp4Editor.setSurface(this.surface, i, i2);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
            throw null;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surface");
    }

    @Override
    public void onBindingCreated(ActionMessage binding, Bundle bundle) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // Reads the Video stored by Companion.newInstance; checkNotNull throws
        // NullPointerException if nothing is stored under that key.
        Parcelable parcelable = requireArguments().getParcelable("Video");
        Intrinsics.checkNotNull(parcelable);
        video = (Video) parcelable;
        // All four collaborators are built before any listener is registered, because the surface
        // and seek bar callbacks dereference them.
        mp4Editor = new Mp4Editor();
        adjustFilter = new AdjustFilter(getResources());
        transformation = new Transformation2();
        mp4Processor = new Mp4Processor();
        // Nothing is loaded into the editor until this listener's onSurfaceTextureAvailable fires.
        binding.textureView.setSurfaceTextureListener(this);
        binding.saturationSeekBar.setOnSeekBarChangeListener(this);
        binding.brightnessSeekBar.setOnSeekBarChangeListener(this);
        binding.contrastSeekBar.setOnSeekBarChangeListener(this);
        binding.vignetteSeekBar.setOnSeekBarChangeListener(this);
        Button button = binding.rotationButton;
        Intrinsics.checkNotNullExpressionValue(button, "binding.rotationButton");
        // Each button handler is a Function1 over the clicked View that returns Unit and is handed
        // to throttleClick.
        final class RotateClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                rotate((View) o);
                return Unit.INSTANCE;
            }

            public final void rotate(View view) {
                Intrinsics.checkNotNullParameter(view, "it");
                VideoEditFragment videoEditFragment = VideoEditFragment.this;
                // Steps through 0, 90, 180, 270 and back to 0. The new angle goes into the shared
                // Transformation2, which is then pushed to the editor so the preview follows.
                setRotation(videoEditFragment, (getRotation(videoEditFragment) + 90) % 360);
                Transformation2 transformation = getTransformation(VideoEditFragment.this);
                if (transformation != null) {
                    transformation.setRotation(VideoEditFragment.getRotation(VideoEditFragment.this));
                    Mp4Editor editor = getMp4Editor(VideoEditFragment.this);
                    if (editor == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
                        throw null;
                    }
                    Transformation2 transformation2 = getTransformation(VideoEditFragment.this);
                    if (transformation2 != null) {
                        editor.setTransformation(transformation2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("transformation");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("transformation");
                    throw null;
                }
            }

            public RotateClick() {
                super(1);
            }
        }
        app.util.core.ext.AppContext.throttleClick(button, 0L, new RotateClick(), 1, null);
        Button button2 = binding.flipButton;
        Intrinsics.checkNotNullExpressionValue(button2, "binding.flipButton");
        final class FlipClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                flip((View) o);
                return Unit.INSTANCE;
            }

            public final void flip(View view) {
                Intrinsics.checkNotNullParameter(view, "it");
                VideoEditFragment videoEditFragment = VideoEditFragment.this;
                // cycle through flip modes 2001..2003
                setFlipMode(videoEditFragment, getFlipMode(videoEditFragment) + 1);
                // A value past 2003 wraps to 2001, so three presses from the start bring the mode
                // back to 2001.
                if (getFlipMode(VideoEditFragment.this) > 2003) {
                    setFlipMode(VideoEditFragment.this, 2001);
                }
                Transformation2 transformation = getTransformation(VideoEditFragment.this);
                if (transformation != null) {
                    transformation.setFlip(VideoEditFragment.getFlipMode(VideoEditFragment.this));
                    Mp4Editor editor = getMp4Editor(VideoEditFragment.this);
                    if (editor == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
                        throw null;
                    }
                    Transformation2 transformation2 = getTransformation(VideoEditFragment.this);
                    if (transformation2 != null) {
                        editor.setTransformation(transformation2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("transformation");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("transformation");
                    throw null;
                }
            }

            public FlipClick() {
                super(1);
            }
        }
        app.util.core.ext.AppContext.throttleClick(button2, 0L, new FlipClick(), 1, null);
        Button button3 = binding.cropButton;
        Intrinsics.checkNotNullExpressionValue(button3, "binding.cropButton");
        final class CropClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                crop((View) o);
                return Unit.INSTANCE;
            }

            public final void crop(View view) {
                Transformation2.Rect rect;
                Intrinsics.checkNotNullParameter(view, "it");
                Size size = getVideoSize(VideoEditFragment.this);
                if (size != null) {
                    // The rect depends on the video's shape. A portrait 1080x1920 gives 1080/1920
                    // = 0.5625 and Rect(0, 0, 1, 0.5625), a landscape 1920x1080 gives Rect(0, 0,
                    // 0.5625, 1), and a square takes the else branch and gives Rect(0, 0, 1, 1).
                    // If videoSize is still null, the click does nothing.
                    if (size.getHeight() > size.getWidth()) {
                        float width = ((float) size.getWidth()) / ((float) size.getHeight());
                        rect = new Transformation2.Rect(0.0f, 0.0f, 1.0f, width);
                    } else {
                        float height = ((float) size.getHeight()) / ((float) size.getWidth());
                        rect = new Transformation2.Rect(0.0f, 0.0f, height, 1.0f);
                    }
                    // The rect is also stored in the field, because the export's create reads
                    // cropRect rather than this Transformation2.
                    cropRect = rect;
                    Transformation2 transformation = getTransformation(VideoEditFragment.this);
                    if (transformation != null) {
                        transformation.setCrop(getCropRect(VideoEditFragment.this));
                        Transformation2 transformation2 = getTransformation(VideoEditFragment.this);
                        if (transformation2 != null) {
                            // The target is a square whose side is the shorter video edge.
                            // 1080x1920 gives 1080x1080, and 1920x1080 gives 1080x1080.
                            int side = Math.min(size.getWidth(), size.getHeight());
                            // The target size goes only to the preview transformation; the
                            // export's Transformation2 is built from crop, flip and rotation
                            // alone.
                            transformation2.setTargetSize(new Size(side, side));
                            Mp4Editor editor = getMp4Editor(VideoEditFragment.this);
                            if (editor == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
                                throw null;
                            }
                            Transformation2 transformation3 = getTransformation(VideoEditFragment.this);
                            if (transformation3 != null) {
                                editor.setTransformation(transformation3);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("transformation");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("transformation");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("transformation");
                        throw null;
                    }
                }
            }

            public CropClick() {
                super(1);
            }
        }
        app.util.core.ext.AppContext.throttleClick(button3, 0L, new CropClick(), 1, null);
        Button button4 = binding.saveButton;
        Intrinsics.checkNotNullExpressionValue(button4, "binding.saveButton");
        final class SaveClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                save((View) o);
                return Unit.INSTANCE;
            }

            public final void save(View view) {
                Intrinsics.checkNotNullParameter(view, "it");
                ProgressDialog progressDialog = new ProgressDialog(requireActivity());
                // Style 1 is the horizontal bar, and a max of 100 matches the percentage that
                // ProgressCallbackImpl computes. The dialog cannot be cancelled, so it stays up
                // until onFinish dismisses it or start throws an IOException.
                progressDialog.setProgressStyle(1);
                progressDialog.setMax(100);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setTitle(getString(R.string.nc_camerax_processing));
                progressDialog.setProgress(0);
                Mp4Processor processor = getMp4Processor(VideoEditFragment.this);
                if (processor != null) {
                    Video video = VideoEditFragment.this.video;
                    if (video != null) {
                        // The output URI is the same URI the video was read from. setupEditor
                        // likewise passes that URI to the preview editor's setOutput.
                        // The source video is read, and the export goes to a new file of its own.
                        processor.setInputUri(video.getUri());
                        // Each export writes a new file in the app's external Movies directory,
                        // named by the current time in milliseconds with an .mp4 extension.
                        processor.setOutputUri(Uri.fromFile(new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES), System.currentTimeMillis() + ".mp4")));
                        Mp4Processor processor2 = getMp4Processor(VideoEditFragment.this);
                        if (processor2 != null) {
                            // Rotation is given to the processor directly and is also placed in
                            // the export Transformation2 that create builds.
                            processor2.setRotation(VideoEditFragment.getRotation(VideoEditFragment.this));
                            Mp4Processor processor3 = getMp4Processor(VideoEditFragment.this);
                            if (processor3 != null) {
                                // This callback keeps its own AdjustFilter, separate from the
                                // preview's, so export rendering shares no filter state with the
                                // live view.
                                processor3.setEditorCallback(new EditorCallback() {

                                    private AdjustFilter adjustFilter;

                                    @Override
                                    public void create() {
                                        AdjustFilter adjustFilter2 = new AdjustFilter(VideoEditFragment.this.getResources());
                                        VideoEditFragment videoEditFragment = VideoEditFragment.this;
                                        adjustFilter2.saturationFilter().setValue(getSaturation(videoEditFragment));
                                        adjustFilter2.brightnessFilter().setValue(getBrightness(videoEditFragment));
                                        adjustFilter2.contrastFilter().setValue(getContrast(videoEditFragment));
                                        adjustFilter2.vignetteFilter().setValue(getVignette(videoEditFragment));
                                        Transformation2 transformation = new Transformation2();
                                        // Crop is applied only if the crop button was pressed;
                                        // flip and rotation are always applied.
                                        if (getCropRect(videoEditFragment) != null) {
                                            transformation.setCrop(getCropRect(videoEditFragment));
                                        }
                                        transformation.setFlip(getFlipMode(videoEditFragment));
                                        transformation.setRotation(getRotation(videoEditFragment));
                                        adjustFilter2.transformFilter().apply(transformation);
                                        adjustFilter2.create();
                                        Unit unit = Unit.INSTANCE;
                                        adjustFilter = adjustFilter2;
                                    }

                                    @Override
                                    public void destroy() {
                                        AdjustFilter adjustFilter2 = adjustFilter;
                                        // destroy, onError and onSizeChanged need create to have
                                        // run first; otherwise checkNotNull throws
                                        // NullPointerException.
                                        Intrinsics.checkNotNull(adjustFilter2);
                                        adjustFilter2.destroy();
                                    }

                                    @Override
                                    public void onError(int i) {
                                        AdjustFilter adjustFilter2 = adjustFilter;
                                        Intrinsics.checkNotNull(adjustFilter2);
                                        adjustFilter2.onError(i);
                                    }

                                    @Override
                                    public void onSizeChanged(int i, int i2) {
                                        AdjustFilter adjustFilter2 = adjustFilter;
                                        Intrinsics.checkNotNull(adjustFilter2);
                                        adjustFilter2.onSizeChanged(i, i2);
                                    }
                                });
                                Mp4Processor processor4 = getMp4Processor(VideoEditFragment.this);
                                if (processor4 != null) {

                                    // The same Mp4Processor instance serves every save, so each
                                    // press overwrites the input, output, rotation and callbacks
                                    // set by the one before.
                                    processor4.setProgressCallback(new ProgressCallbackImpl(progressDialog, VideoEditFragment.this));
                                    try {
                                        // The dialog is shown before start. An IOException from
                                        // start dismisses it here; otherwise ProgressCallbackImpl
                                        // dismisses it when the export finishes.
                                        progressDialog.show();
                                        Mp4Processor processor5 = getMp4Processor(VideoEditFragment.this);
                                        if (processor5 != null) {
                                            processor5.start(requireContext());
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("mp4Processor");
                                            throw null;
                                        }
                                    } catch (IOException e) {
                                        progressDialog.dismiss();
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mp4Processor");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mp4Processor");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mp4Processor");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("video");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mp4Processor");
                    throw null;
                }
            }

            public SaveClick() {
                super(1);
            }
        }
        app.util.core.ext.AppContext.throttleClick(button4, 0L, new SaveClick(), 1, null);
    }

    /**
     * Runs on executor. The order matters: reset, looping, setInput, reading the output size
     * (valid only after setInput), setSizes with the surface size, then setTransformation. The
     * preview writes nothing; only the export writes, to a file of its own.
     */
    public static final void setupEditor(VideoEditFragment videoEditFragment) {
        if (videoEditFragment.mp4Editor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
            throw null;
        }
        // reset and setLooping run before the context check, so a detached fragment still has its
        // editor reset but gets no input.
        videoEditFragment.mp4Editor.reset();

        if (videoEditFragment.mp4Editor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
            throw null;
        }
        videoEditFragment.mp4Editor.setLooping(true);
        Mp4Editor mp4Editor = videoEditFragment.mp4Editor;
        if (mp4Editor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
            throw null;
        }
        Context context = videoEditFragment.getContext();
        // getContext returns null once the fragment is detached. The method then returns with no
        // input loaded, leaving videoSize null so crop clicks do nothing.
        if (context == null) {
            return;
        }
        Video video = videoEditFragment.video;
        if (video != null) {
            mp4Editor.setInput(context, video.getUri());
            Mp4Editor mp4Editor6 = videoEditFragment.mp4Editor;
            if (mp4Editor6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
                throw null;
            }
            // Written here on the executor thread and read by the crop handler when the button is
            // clicked.
            videoEditFragment.videoSize = mp4Editor6.getOutputSize();
            Transformation2 transformation2 = videoEditFragment.transformation;
            if (transformation2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("transformation");
                throw null;
            }
            // surfaceSize comes from onSurfaceTextureAvailable, which sets it before queuing this
            // task.
            transformation2.setSizes(videoEditFragment.videoSize, videoEditFragment.surfaceSize, 2);

            Mp4Editor mp4Editor7 = videoEditFragment.mp4Editor;
            if (mp4Editor7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mp4Editor");
                throw null;
            }
            Transformation2 transformation22 = videoEditFragment.transformation;
            if (transformation22 != null) {
                mp4Editor7.setTransformation(transformation22);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("transformation");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("video");
            throw null;
        }
    }

    @Override // core.ui.base.fragment.AppContext
    public ActionMessage createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated from the inflater alone and not attached to the container.
        ActionMessage inflate = ActionMessage.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }


}
