/*
 * A TextSwitcher that swaps text with accelerating in and out animations loaded from R.anim, and
 * that acts as its own view factory. Each TextView built by makeView is recorded in textViewList,
 * so setTextColor can recolor views that already exist, while later views pick up the textColor
 * field.
 */
package zalnoTix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class AnimatedTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {
    public List<TextView> textViewList;
    /**
     * -65536 is 0xFFFF0000 as an ARGB int, which is opaque red.
     */
    public int textColor = -65536;

    public AnimatedTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        Animation in = AnimationUtils.loadAnimation(context, R.anim.text_switch_in);
        in.setFillAfter(true);
        in.setInterpolator(new AccelerateInterpolator());
        Animation out = AnimationUtils.loadAnimation(context, R.anim.text_switch_out);
        out.setFillAfter(true);
        out.setInterpolator(new AccelerateInterpolator());
        this.setInAnimation(in);
        this.setOutAnimation(out);
        // setFactory calls makeView at once for both child views. For that reason makeView creates
        // the list lazily rather than assuming it already exists.
        this.setFactory(this);
        new LinkedHashMap<>();
    }

    public final List<TextView> getViewList() {
        return this.textViewList;
    }

    /**
     * Replacing the list drops the tracking of views built earlier. After that, setTextColor
     * reaches only the views in the new list.
     */
    public final void setViewList(List<TextView> list) {
        this.textViewList = list;
    }

    @Override
    public View makeView() {
        if (this.textViewList == null) {
            this.textViewList = new ArrayList<>();
        }

        TextView view = new TextView(this.getContext());
        view.setTextSize(16.0F);
        // 48 is the value of Gravity.TOP.
        view.setGravity(48);
        view.setLineSpacing(1.5F, 1.5F);
        view.getPaint().setFakeBoldText(true);
        view.setTextColor(this.textColor);
        view.setLines(5);
        List<TextView> list = this.textViewList;
        if (list != null) {
            list.add(view);
        }

        return view;
    }

    public final void setTextColor(int color) {
        this.textColor = color;
        List<TextView> list = this.textViewList;
        if (list != null) {
            for (TextView it : list) {
                it.setTextColor(color);
            }
        }

    }
}
