package com.brinodor.common.helper;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * 让RecyclerView的滚动行为像ViewPager一样，一页一页的滚到每个child的左边，并停止
 */
public class LeftSnapHelper extends SnapHelper {

    /**
     * Created lazily from the first layout manager seen and never replaced, so attaching a
     * different layout manager keeps the old helper.
     */
    @Nullable
    private OrientationHelper orientationHelper;
    /**
     * Must be set through attachToRecyclerView before any smooth scroll, because the scroller
     * reads its context and layout manager from here.
     */
    private RecyclerView recyclerView;

    /**
     * 获取targetView的偏移量
     */
    private int getDistanceFromStart(@NonNull View targetView, @NonNull OrientationHelper helper) {
        // Zero means the view already lines up with the start padding; a positive value scrolls
        // forward.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    /**
     * 根据fling速度估算需要跨过的item数量。
     */
    private int calculateSnapOffset(@NonNull RecyclerView.LayoutManager lm, @NonNull OrientationHelper helper, int velocityX, int velocityY) {
        // Only the horizontal component is used.
        int[] distances = calculateScrollDistance(velocityX, velocityY);
        float distancePerChild = getDistancePerChild(lm, helper);
        // Guards against division by zero when no usable child width exists.
        if (distancePerChild <= 0) {
            return 0;
        }
        int distance = distances[0];
        int offset;
        // Rounding toward zero means a fling must cover at least a full item's width to move a
        // page. Example: 250 px at 100 px per item gives 2; −250 gives −2.
        if (distance > 0) {
            offset = (int) Math.floor(distance / distancePerChild);
        } else {
            offset = (int) Math.ceil(distance / distancePerChild);
        }
        return offset;
    }

    /**
     * 找到需要对齐到左边的View：第一个可见的View露出不少于一半时取它，否则取下一个；
     * 最后一个item已完全可见时返回null。
     *
     * @param lm
     * @param helper
     * @return the view to snap.
     */
    private View findStartView(RecyclerView.LayoutManager lm, OrientationHelper helper) {
        if (!(lm instanceof LinearLayoutManager)) {
            return null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) lm;
        int firstChildPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // -1 means no visible item, so there is nothing to snap to.
        if (firstChildPosition == -1) {
            return null;
        }

        int end = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        // Once the last item is fully visible, snapping stops so the list can rest against its end
        // instead of pulling the last items left.
        if (end == lm.getItemCount() - 1) {
            return null;
        }

        View child = lm.findViewByPosition(firstChildPosition);
        // The first view is kept if at least half of it is still on screen; otherwise the next
        // item is chosen.
        if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0) {
            return child;
        } else {
            return lm.findViewByPosition(firstChildPosition + 1);
        }
    }

    /**
     * Estimate a good alignment distance per child view.
     *
     * @param lm
     * @param helper
     * @return distance
     */
    private float getDistancePerChild(RecyclerView.LayoutManager lm, OrientationHelper helper) {
        // Average item size from the visible span. Example: positions 3 to 5 covering 0 to 300 px
        // give 100 px per item.
        int childCount = lm.getChildCount();
        if (childCount == 0) {
            // Falling back to 1 keeps callers away from division by zero.
            return 1f;
        }
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = lm.getChildAt(i);
            int pos = lm.getPosition(child);
            // Skips views being removed or not yet bound, whose positions are meaningless.
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            if (pos < minPos) {
                minPos = pos;
                minPosView = child;
            }
            if (pos > maxPos) {
                maxPos = pos;
                maxPosView = child;
            }
        }

        if (minPosView == null || maxPosView == null) {
            return 1f;
        }

        int start = Math.min(
                helper.getDecoratedStart(minPosView),
                helper.getDecoratedStart(maxPosView));
        int end = Math.max(
                helper.getDecoratedEnd(minPosView),
                helper.getDecoratedEnd(maxPosView));
        int distance = end - start;
        if (distance == 0) {
            return 1f;
        }
        return 1f * distance / (maxPos - minPos + 1);
    }

    /**
     * 获取OrientationHelper
     */
    private OrientationHelper getOrientationHelper(@NonNull RecyclerView.LayoutManager lm) {
        // Always horizontal, matching calculateDistanceToFinalSnap, which handles only horizontal
        // scrolling.
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(lm);
        }
        return orientationHelper;
    }

    /**
     * Create the SmoothScroller for a {@link RecyclerView.LayoutManager}.
     *
     * @param layoutManager the {@link RecyclerView.LayoutManager} to create the SmoothScroller for.
     * @return a new SmoothScroller, or null if the layoutManager cannot be smoothly scrolled.
     */
    @Nullable
    protected LinearSmoothScroller createSmoothScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 40 ms per inch of travel, so the snap speed is the same on screens of any
                // density.
                return 40f / displayMetrics.densityDpi;
            }

            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int[] snapDistances = calculateDistanceToFinalSnap(layoutManager, targetView);

                if (snapDistances == null) {
                    return;
                }

                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                // A zero duration means there is no distance left, so the action is not updated.
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }
        };
    }

    /**
     * 保存RecyclerView，供创建SmoothScroller时使用。
     *
     * @param recyclerView
     * @throws IllegalStateException
     */
    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        this.recyclerView = recyclerView;
        // Stored before the superclass attaches, since attaching may trigger an immediate snap
        // that needs this field.
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * Calculate the distance to the final snap position when the view corresponding to the snap
     * position is aligned. Only horizontal scrolling is handled.
     *
     * @param layoutManager the {@link RecyclerView.LayoutManager} associated with the attached {@link RecyclerView}
     * @param targetView    the target view that is chosen as the view to snap
     * @return the output coordinates the put the result into. out[0] is the distance
     * on horizontal axis and out[1] is the distance on vertical axis.
     */
    @NonNull
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = getDistanceFromStart(targetView, getOrientationHelper(layoutManager));
        }
        return out;
    }

    /**
     * 使用自定义的SmoothScroller完成对齐滚动。
     */
    @Nullable
    @Override
    protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        return createSmoothScroller(layoutManager);
    }

    /**
     * 要求寻找这样的一个View：ViewPager中滚动停止时停留的View。
     *
     * @param layoutManager the {@link RecyclerView.LayoutManager} associated with the {@link RecyclerView}
     * @return the View to be snapped.
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return findStartView(layoutManager, getOrientationHelper(layoutManager));
    }

    /**
     * 根据fling速度计算需要对齐到的位置。
     *
     * @param layoutManager the {@link RecyclerView.LayoutManager} associated with the attached {@link RecyclerView}
     * @param velocityX
     * @param velocityY
     * @return the adapter position of the target item to snap to. {@link RecyclerView#NO_POSITION} if
     * no such position exists.
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            // An empty adapter has no position to target.
            return RecyclerView.NO_POSITION;
        }

        View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        // A negative x means the layout is reversed, so the jump direction is flipped below.
        PointF vectorForEnd = ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager).computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            return RecyclerView.NO_POSITION;
        }

        int deltaJump;
        if (layoutManager.canScrollHorizontally()) {
            deltaJump = calculateSnapOffset(layoutManager, getOrientationHelper(layoutManager), velocityX, 0);
            if (vectorForEnd.x < 0) {
                deltaJump = -deltaJump;
            }
        } else {
            deltaJump = 0;
        }
        // A fling too weak to cross one item returns NO_POSITION, which leaves the snap to
        // findSnapView.
        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

        int position = currentPosition + deltaJump;
        // Clamped to the adapter range so a strong fling lands on the first or last item.
        if (position < 0) {
            position = 0;
        }
        if (position >= itemCount) {
            position = itemCount - 1;
        }
        return position;
    }
}
