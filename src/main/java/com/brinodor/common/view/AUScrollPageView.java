/*
 * Shows a horizontal, snapping list of pages whose views come from a caller-supplied
 * ScrollPageProvider, inside a FrameLayout. setScrollPageProvider wraps the provider in a
 * ScrollPageAdapter and attaches it. A scroll listener waits for the list to settle and reports
 * the new page index through OnPageChangedListener. Padding reads and writes are redirected to the
 * inner list, and setDivider adds a transparent horizontal item decoration.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.adapter.ScrollPageAdapter;
import com.brinodor.common.divider.AUDividerItemDecoration;
import com.brinodor.common.helper.LeftSnapHelper;

public class AUScrollPageView extends FrameLayout {

    private OnPageChangedListener pageListener;
    private RecyclerView recyclerView;
    /**
     * Last page reported to the listener. It starts at 0, so first settling on page 0 produces no
     * callback.
     */
    private int currentPage;
    private ScrollPageProvider provider;
    private ScrollPageAdapter adapter;

    public AUScrollPageView(Context context) {
        this(context, null);
    }

    public AUScrollPageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUScrollPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = new RecyclerView(getContext());
        // Full width, with height following the pages.
        recyclerView.setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        addView(recyclerView);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Tells RecyclerView its own size does not depend on adapter content, so item changes need
        // not relayout the list itself.
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The page is computed only once a scroll or fling has fully come to rest.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;

                LinearLayoutManager manager = (LinearLayoutManager) AUScrollPageView.this.recyclerView.getLayoutManager();
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (manager == null || adapter == null) return;

                // Prefers the right-most page that is fully on screen. When none fits completely,
                // for example a page wider than the list, it falls back to the first partly
                // visible one. With pages 2 and 3 fully visible, the page becomes 3.
                int position = manager.findLastCompletelyVisibleItemPosition();
                if (position == RecyclerView.NO_POSITION) position = manager.findFirstVisibleItemPosition();
                boolean changed = currentPage != position;
                // Repeated settles on the same page and NO_POSITION (-1) results are ignored.
                if (!changed || position < 0) return;
                currentPage = position;
                if (pageListener != null) pageListener.onPageChanged(position);
            }
        });
        new LeftSnapHelper().attachToRecyclerView(recyclerView);
    }

    @Override
    public int getPaddingBottom() {
        return recyclerView.getPaddingBottom();
    }

    @Override
    public int getPaddingEnd() {
        return recyclerView.getPaddingEnd();
    }

    @Override
    public int getPaddingLeft() {
        return recyclerView.getPaddingLeft();
    }

    @Override
    public int getPaddingRight() {
        return recyclerView.getPaddingRight();
    }

    @Override
    public int getPaddingStart() {
        return recyclerView.getPaddingStart();
    }

    @Override
    public int getPaddingTop() {
        return recyclerView.getPaddingTop();
    }

    public void setDivider(int width) {
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        // A rectangle painted fully transparent (alpha 0) whose intrinsic width is the requested
        // width, used as the divider drawable so it paints nothing visible.
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.getPaint().setColor(0x00000000);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.setIntrinsicWidth(width);
        AUDividerItemDecoration decoration = new AUDividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL, false);
        decoration.setDivider(drawable);
        recyclerView.addItemDecoration(decoration);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.pageListener = listener;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding is applied to the inner list, not to this FrameLayout.
        recyclerView.setPadding(left, top, right, bottom);
    }

    public void setScrollPageProvider(ScrollPageProvider scrollPageProvider) {
        if (scrollPageProvider == null) throw new NullPointerException("Null ScrollPageProvider");
        // Every provider gets a new adapter built with it, which replaces the one the list was
        // showing.
        provider = scrollPageProvider;
        adapter = new ScrollPageAdapter(provider);
        // Must be set before setAdapter, because RecyclerView.Adapter rejects changes to stable
        // ids once it has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    public interface OnPageChangedListener {
        void onPageChanged(int currentPage);
    }

    /**
     * Supplies the page count and creates and binds each page view for ScrollPageAdapter.
     */
    public interface ScrollPageProvider {

        int getItemCount();

        View createItemView(ViewGroup parent, int position);

        void bindItemView(View rowView, int position);
    }
}
