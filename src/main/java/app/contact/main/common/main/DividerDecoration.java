/*
 * Draws a solid bar of fixed height and color under each visible RecyclerView child.
 * getItemOffsets reserves that height below every item, and onDrawOver then fills exactly the
 * reserved strip, spanning the parent's width minus its left and right padding.
 */
package app.contact.main.common.main;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.home.StringLookup;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    static {
        StringLookup.lookupString("");
    }

    /**
     * Shared by every drawRect call; its color is set once in the constructor.
     */
    public final Paint paint;
    public final int height;

    public DividerDecoration(@ColorInt int color, int height) {
        this.height = height;
        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites whatever the superclass set: no space on the left, top or right, and height
        // pixels below, so items are pushed apart by exactly the bar height.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Only attached children are walked, so bars are drawn for on-screen items, not the whole
        // adapter.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The bar starts below the child's bottom margin; for a child bottom of 200, margin 8
            // and height 2, it covers 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + height;
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
