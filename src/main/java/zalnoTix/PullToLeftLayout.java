/*
 * A container holding exactly one RecyclerView plus extra item views that lets the user drag the
 * content left once the list is scrolled to its end. Every touch goes through dispatchTouchEvent,
 * which either shifts the list and items by calling layout() directly or hands the event to the
 * children. onLayout records the resting bounds of the list and of each item, and both the pull
 * and reset() position everything from those bounds. reset() slides everything back over 200 ms,
 * and the listener hears about pulling, release and the end of that slide.
 */
package zalnoTix;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.ranges.RangesKt;

public final class PullToLeftLayout extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * True while the current gesture is being passed to the children, so ACTION_UP also reaches
     * them.
     */
    public boolean dispatchToChild;
    /**
     * Reference x for the drag; it follows the finger whenever no pull is possible, so dx counts
     * only from where pulling began.
     */
    public float startX;
    public boolean isPulled;
    public View recyclerView;
    public PullToLeftListener mOnPullToLeftListener;
    /**
     * The list's resting bounds in this layout's coordinates, the same space as the event x used
     * for hit tests.
     */
    public final Rect originalBounds = new Rect();
    public final List<View> itemViews = new ArrayList<>();
    /**
     * Parallel to itemViews: entry i is the resting bounds of item i.
     */
    public final List<Rect> itemBounds = new ArrayList<>();

    public PullToLeftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final void runDelayedReset(PullToLeftLayout layout) {
        layout.reset();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        boolean handled = true;
        // Runs for every event, including early returns, so no ancestor steals the drag.
        parent.requestDisallowInterceptTouchEvent(true);
        if (recyclerView == null) {
            return super.dispatchTouchEvent(ev);
        }
        // Touches outside the list's horizontal bounds only undo a pull
        if (ev.getX() >= originalBounds.right || ev.getX() <= originalBounds.left) {
            if (isPulled) {
                reset();
            }
            return true;
        }
        int action = ev.getAction();
        // startX is set first, so dx is 0 and the down event always reaches the children.
        if (action == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            handled = pullOrDispatch(ev);
        } else if (action == MotionEvent.ACTION_UP) {
            if (isPulled && mOnPullToLeftListener != null) {
                mOnPullToLeftListener.onReleased();
            }
            if (dispatchToChild) {
                handled = super.dispatchTouchEvent(ev);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            handled = pullOrDispatch(ev);
        }
        // Any other action, such as cancel, is consumed without reaching the children.
        return handled;
    }

    // Shifts the list and the items left while dragging left at the end of the list,
    // otherwise hands the event to the children.
    private boolean pullOrDispatch(MotionEvent ev) {
        // For example, startX 300 and x 200 give dx -100, offset -60, and the list is laid out 60
        // px left of rest.
        int dx = (int) (ev.getX() - startX);
        if (isAtEnd() && dx < 0) {
            // The content follows the finger at a reduced rate
            int offset = (int) (dx * 0.6F);
            Rect rect = originalBounds;
            recyclerView.layout(rect.left + offset, rect.top, rect.right + offset, rect.bottom);
            for (int i = 0; i < itemViews.size(); i++) {
                if (i < itemBounds.size() && itemViews.get(i) != null && itemBounds.get(i) != null) {
                    View item = itemViews.get(i);
                    Rect bounds = itemBounds.get(i);
                    item.layout(bounds.left + offset, bounds.top, bounds.right + offset, bounds.bottom);
                }
            }
            isPulled = true;
            dispatchToChild = false;
            if (mOnPullToLeftListener != null) {
                mOnPullToLeftListener.onPulling();
            }
            return true;
        }
        // Not pulling: the reference moves with the finger and any earlier pull is undone.
        startX = ev.getX();
        reset();
        isPulled = false;
        dispatchToChild = true;
        return super.dispatchTouchEvent(ev);
    }

    public final PullToLeftListener getMOnPullToLeftListener() {
        return mOnPullToLeftListener;
    }

    @Override
    public void onFinishInflate() {
        if (getChildCount() > 0) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i) instanceof RecyclerView) {
                    // A second RecyclerView child is rejected with an exception, as is having
                    // none.
                    if (recyclerView != null) {
                        throw new RuntimeException("\u53ea\u80fd\u5b58\u5728\u4e00\u4e2aRecyclerView");
                    }
                    recyclerView = getChildAt(i);
                }
            }
        }
        if (recyclerView == null) {
            throw new RuntimeException("\u5b50\u5bb9\u5668\u4e2d\u5fc5\u987b\u6709\u4e00\u4e2aRecyclerView");
        }
        // A one-shot listener: after the first global layout it requests another pass and then
        // removes itself.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        super.onFinishInflate();
    }

    @Override
    @RequiresApi(api = 16)
    public void onGlobalLayout() {
        // The extra pass runs onLayout again, so the bounds are recaptured once the tree has
        // settled.
        requestLayout();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        originalBounds.set(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(),
                recyclerView.getBottom());
        // Record the resting position of each item so it can be restored after a pull
        itemBounds.clear();
        for (int i = 0; i < itemViews.size(); i++) {
            View item = itemViews.get(i);
            Rect bounds = new Rect();
            bounds.set(item.getLeft(), item.getTop(), item.getRight(), item.getBottom());
            itemBounds.add(bounds);
        }
    }

    public final void setMOnPullToLeftListener(PullToLeftListener listener) {
        mOnPullToLeftListener = listener;
    }

    /**
     * Same field as setMOnPullToLeftListener.
     */
    public final void setOnPullToLeftListener(PullToLeftListener listener) {
        mOnPullToLeftListener = listener;
    }

    public final void resetDelayed() {
        // The reset is queued on this view's handler and runs 100 ms later.
        postDelayed(() -> runDelayedReset(this), 100L);
    }

    // True when the list has no adapter or its last item is fully visible
    public final boolean isAtEnd() {
        // The list must use a LinearLayoutManager, or the casts below throw.
        RecyclerView view = (RecyclerView) recyclerView;
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter == null) {
            return true;
        }
        int lastIndex = adapter.getItemCount() - 1;
        int lastVisible = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
        // For example, with 10 items, first visible 6 and last visible 9, the child at index 3 is
        // checked. With no children the index becomes -1, getChildAt returns null, and the result
        // is false.
        if (lastVisible >= lastIndex) {
            int visibleOffset = lastVisible
                    - ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
            int childIndex = RangesKt.coerceAtMost(visibleOffset, view.getChildCount() - 1);
            View lastChild = view.getChildAt(childIndex);
            if (lastChild != null) {
                // The child's right edge is in the list's own coordinates, so comparing it with
                // the list's width tests whether it is fully shown.
                return lastChild.getRight() <= recyclerView.getRight() - recyclerView.getLeft();
            }
        }
        return false;
    }

    // Width and height are in dp
    public final void addItem(View view, int width, int height) {
        // Converts dp to pixels and truncates: 48 dp at density 2.0 gives 96 px.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width,
                        getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
                        getResources().getDisplayMetrics())));
        itemViews.add(view);
        requestLayout();
    }

    public final void reset() {
        // Returning early when not pulled stops the many calls from non-pull events from
        // restarting animations.
        if (!isPulled) {
            return;
        }
        for (int i = 0; i < itemViews.size(); i++) {
            if (i < itemBounds.size() && itemBounds.get(i) != null) {
                View item = itemViews.get(i);
                Rect bounds = itemBounds.get(i);
                // The view is laid out at rest at once, and the animation starts from its pulled
                // offset, e.g. -60, then slides to 0.
                TranslateAnimation itemAnimation = new TranslateAnimation(item.getRight() - bounds.right, 0.0F, 0.0F, 0.0F);
                itemAnimation.setDuration(200L);
                item.startAnimation(itemAnimation);
                item.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
            }
        }
        float offset = recyclerView.getRight() - originalBounds.right;
        TranslateAnimation animation = new TranslateAnimation(offset, 0.0F, 0.0F, 0.0F);
        animation.setDuration(200L);
        recyclerView.startAnimation(animation);
        Rect rect = originalBounds;
        recyclerView.layout(rect.left, rect.top, rect.right, rect.bottom);
        isPulled = false;
        // Only the list's animation reports its end; the item animations have no listener.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                PullToLeftListener listener = PullToLeftLayout.this.getMOnPullToLeftListener();
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts; all routing is done in dispatchTouchEvent.
        return false;
    }

    /**
     * onPulling fires on each event that moves the pulled content, onReleased on the up event
     * after a pull, and onAnimationFinished when reset's slide ends.
     */
    public interface PullToLeftListener {

        /**
         * 动画结束后
         */
        void onAnimationFinished();

        /**
         * 拉动时
         */
        void onPulling();

        /**
         * 释放时
         */
        void onReleased();
    }
}
