/*
 * Stand-in for the page-indicator library's base view, which no registry here serves: the page
 * count and the current page that its indicators draw from. Nothing in the tree attaches a pager
 * to an indicator, so both stay at their starting values.
 */
package app.camera.indicator.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseCollector extends View {
    private int pageSize;
    private int currentPosition;

    public BaseCollector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final int getCurrentPosition() {
        return currentPosition;
    }
}
