/*
 * Implements every callback of the refresh layout's combined listener with an empty body. An
 * instance can be registered wherever such a listener is needed, and refresh, load-more, state
 * changes and header and footer events all cause nothing. The class is not final and its methods
 * can be overridden, so a subclass can supply only the callbacks it needs.
 */
package com.mivonor.brinodor.web;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;

public class EmptyRefreshListener implements OnMultiListener {

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    /**
     * The header and footer movement callbacks receive the drag percent, offset and heights on
     * each move, and this class ignores all of them.
     */
    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int offset, int extendHeight) {

    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int offset, int extendHeight) {

    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {

    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int offset, int extendHeight) {

    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int offset, int extendHeight) {

    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }
}
