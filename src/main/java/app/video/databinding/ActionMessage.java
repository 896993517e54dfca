/*
 * Binding for the video edit layout: inflate builds the root LinearLayout with no parent, and the
 * constructor looks each child up once by id, so callers use the public fields instead of
 * findViewById.
 */
package app.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.video.R;

/** The video edit screen's views: the preview, four adjust bars and the four buttons. */
public final class ActionMessage implements ViewBinding {
    public final LinearLayout rootView;
    public final TextureView textureView;
    public final SeekBar saturationSeekBar;
    public final SeekBar brightnessSeekBar;
    public final SeekBar contrastSeekBar;
    public final SeekBar vignetteSeekBar;
    public final Button rotationButton;
    public final Button flipButton;
    public final Button cropButton;
    public final Button saveButton;

    /**
     * findViewById gives null for an id the layout lacks. The fields are final, so they hold the
     * views found at inflate time.
     */
    private ActionMessage(LinearLayout rootView) {
        this.rootView = rootView;
        textureView = rootView.findViewById(R.id.textureView);
        saturationSeekBar = rootView.findViewById(R.id.saturationSeekBar);
        brightnessSeekBar = rootView.findViewById(R.id.brightnessSeekBar);
        contrastSeekBar = rootView.findViewById(R.id.contrastSeekBar);
        vignetteSeekBar = rootView.findViewById(R.id.vignetteSeekBar);
        rotationButton = rootView.findViewById(R.id.rotationButton);
        flipButton = rootView.findViewById(R.id.flipButton);
        cropButton = rootView.findViewById(R.id.cropButton);
        saveButton = rootView.findViewById(R.id.saveButton);
    }

    @NonNull
    public static ActionMessage inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToRoot false, the layout params from the XML are not applied
        // until a caller adds getRoot() to a container. The cast needs the layout's root to be a
        // LinearLayout.
        return new ActionMessage((LinearLayout) inflater.inflate(R.layout.nc_camerax_fragment_video_edit, null, false));
    }

    @NonNull
    @Override
    public View getRoot() {
        // The same root the constructor received.
        return rootView;
    }
}
