/*
 * Shows a pull-to-refresh list of announcements fetched from the server, plus a reload view whose
 * status reflects empty and failed results. initViews gives the adapter the shared announcements
 * list and registers the refresh and reload listeners. lazyLoad makes the first fetch; later
 * fetches come from pull-to-refresh or the reload view. Each successful response refills the list
 * in place and notifies the adapter. The needsRefresh flag is passed into every request; it stays
 * true until the first success and is set back to true by a reload.
 */
package com.mivonor.brinodor.fragment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brinodor.common.base.BaseFragment;
import com.brinodor.common.bean.AnnouncementPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.view.AUReloadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.AnnouncementAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementFragment extends BaseFragment {

    @BindView(R.id.announcement_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.announcement_reload)
    AUReloadView mReloadView;
    @BindView(R.id.announcement_list)
    RecyclerView mRecyclerView;

    private AnnouncementAdapter adapter;
    /**
     * Shared with the adapter. It is cleared and refilled but never reassigned, so the adapter
     * keeps seeing the current data.
     */
    private List<AnnouncementPOJO> announcements = new ArrayList<>();
    /**
     * Handed to ApiSubscriber on each request. It becomes false after a successful load, which
     * also makes lazyLoad skip fetching again.
     */
    private boolean needsRefresh = true;
    private LinearLayoutManager layoutManager;

    /**
     * Wires up the refresh and reload listeners.
     */
    private void bindListeners() {
        // 刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadAnnouncements();
            }
        });

        // 重新请求
        mReloadView.setOnReloadListener(new AUReloadView.OnReloadListener() {
            @Override
            public void onReload() {
                // Set before loading so this retry goes out with the flag true, as the first load
                // did.
                needsRefresh = true;
                loadAnnouncements();
            }
        });
    }

    private void loadAnnouncements() {
        // The request runs on the io scheduler and its callbacks on the main thread, which the
        // view updates below require. The request body has no paging parameters.
        addSubscription(ApiClient.getService().listAnnouncements(ApiClient.buildRequest("announcement.queryAnnouncement", null))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<ArrayList<AnnouncementPOJO>>>(activity, needsRefresh) {
            @Override
            public void onFinish() {
                // Ends the pull-to-refresh indicator when the request finishes.
                super.onFinish();
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(GsonResult<ArrayList<AnnouncementPOJO>> info) {
                super.onSuccess(info);
                needsRefresh = false;
                List<AnnouncementPOJO> data = info.getData();
                // Clearing first means an empty response also empties the shown list. An empty
                // response sets the reload view to status 2; a non-empty one sets status 0.
                announcements.clear();
                if (ListUtils.isEmpty(data)) {
                    mReloadView.setStatus(2);
                } else {
                    announcements.addAll(data);
                    mReloadView.setStatus(0);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(GsonResult<ArrayList<AnnouncementPOJO>> info) {
                super.onFailure(info);
                // On failure the existing items stay in the list and needsRefresh stays as it was;
                // only the reload view changes, to status 3.
                mReloadView.setStatus(3);
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_announcement;
    }

    @Override
    protected void initViews(View parent) {
        // Load-more is turned off; each request fetches the whole list at once.
        mRefreshLayout.setEnableLoadMore(false);
        mReloadView.setEmptyDes("暂无公告");

        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AnnouncementAdapter(activity, announcements);
        mRecyclerView.setAdapter(adapter);

        bindListeners();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        // Skipped once a load has succeeded, so coming back to this fragment does not refetch.
        if (needsRefresh) {
            loadAnnouncements();
        }
    }

    /**
     * A synthetic cancel is sent so a touch in progress does not continue after the jump, and then
     * the list scrolls to the top.
     */
    public void scrollToTop() {
        // 取消正在进行的触摸事件
        mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // 重置位置
        layoutManager.scrollToPositionWithOffset(0, 0);
    }
}
