package zalnoTix;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.RequestManager;
import com.vanniktech.emoji.Emoji;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

/** One emoji of a share card, drawn from the emoji set's own picture by the given loader. */
public class PreviewView extends AppCompatImageView {
    private static final GoogleEmojiProvider EMOJI = new GoogleEmojiProvider();

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void render(RequestManager loader, Emoji emoji, Object extra) {
        setContentDescription(emoji.getUnicode());
        loader.load(EMOJI.getDrawable(emoji, getContext())).into(this);
    }
}
