/*
 * Shows the notification list with pull-to-refresh and load-more, fetching 20 notices per request
 * and marking each unread notice read as soon as its row is bound. The first lazy load,
 * pull-to-refresh and the reload view all request page 1 and replace the list. Load-more requests
 * the page after the last loaded one and appends to it. The flags isRefresh and needLoad are
 * shared between the listeners and the response callbacks, which read them when the response
 * arrives. The notices list is the same object the adapter displays, so every change to it is
 * followed by a notify call.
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
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.NotificationPOJO;
import com.brinodor.common.bean.PagePOJO;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.view.AUReloadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.NotificationAdapter;
import com.mivonor.brinodor.divider.MessageItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

public class NotificationFragment extends BaseFragment {

    @BindView(R.id.notification_refresh)SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.notification_reload) AUReloadView mReloadView;
    @BindView(R.id.notification_list)RecyclerView mRecyclerView;

    private NotificationAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Passed by reference to the adapter in initViews; replacing this reference instead of
     * mutating it would leave the adapter showing the old list.
     */
    private List<NotificationPOJO>notices=new ArrayList<>();

    /**
     * Last page number loaded successfully: 0 before any success, reset to 1 on refresh, and
     * incremented on each appended page.
     */
    private int page;
    /**
     * Stays true until the first successful response, and the reload view sets it back to true.
     */
    private boolean needLoad=true;//是否需要加载
    /**
     * Read in onSuccess and onFinish when the response arrives, not captured when the request is
     * sent.
     */
    private boolean isRefresh=true;
    /**
     * Fixed once per view creation and sent with every request, so later pages are queried against
     * the same moment as the first one; refreshing does not update it.
     */
    private long lastNoticeTimeStamp;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    protected void initViews(View root) {
        lastNoticeTimeStamp=System.currentTimeMillis();
        mReloadView.setEmptyDes("暂无通知");
        layoutManager=new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new MessageItemDecoration(activity));
        adapter=new NotificationAdapter(activity, notices);
        mRecyclerView.setAdapter(adapter);
        bindListeners();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // lazyLoad can run each time the fragment becomes visible; only the first successful load
        // clears needLoad and stops these automatic fetches.
        if (needLoad){//第一次进来加载
            loadNotices();
        }
    }

    public void scrollToTop(){
        // A synthetic ACTION_CANCEL ends any touch or fling in progress, so it cannot carry on
        // scrolling after the jump to position 0.
        mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        layoutManager.scrollToPositionWithOffset(0,0);
    }

    private void bindListeners(){
        adapter.setOnItemBindListener(new OnItemBindListener() {
            @Override
            public void bindView(View itemView, int position) {
                NotificationPOJO item=notices.get(position);
                // The local flag is set before the request is sent, so rebinding the same row
                // never sends a second mark-read request even if the server call fails.
                if (item.isRead()==0){
                    item.setRead(1);
                    adapter.notifyItemChanged(position);
                    markNoticeRead(item.getId());
                }
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Must be cleared before loadNotices so the request asks for page+1 and the
                // callback appends instead of replacing.
                isRefresh=false;
                loadNotices();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh=true;
                loadNotices();
            }
        });
        mReloadView.setOnReloadListener(new AUReloadView.OnReloadListener() {
            @Override
            public void onReload() {
                // Treated like a first load, so needLoad is passed to the subscriber again.
                isRefresh=true;
                needLoad=true;
                loadNotices();
            }
        });
    }

    private void loadNotices(){
        Map<String,Object>dataMap=new HashMap<>();
        // For example, after pages 1 and 2 have loaded (page=2), load-more requests page 3, and
        // refresh always requests page 1.
        dataMap.put("page",isRefresh?1:(page+1));
        dataMap.put("limit",20);
        dataMap.put("lastNoticeTimeStamp",lastNoticeTimeStamp);

        Map<String, Object> dataAsJson= ApiClient.buildRequest("notice.queryNotice",dataMap,null);

        Observable observable=ApiClient.getService().getNotificationPage(dataAsJson)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());


        // needLoad is passed as the subscriber's second constructor argument, so the first load
        // and later loads may be handled differently by ApiSubscriber.
        Subscription subscription=observable.subscribe(new ApiSubscriber<GsonResult<PagePOJO<NotificationPOJO>>>(activity,needLoad) {

            @Override
            public void onSuccess(GsonResult<PagePOJO<NotificationPOJO>> result) {
                super.onSuccess(result);
                needLoad=false;
                PagePOJO<NotificationPOJO>pojo=result.getData();
                List<NotificationPOJO> notifications=pojo.getDataList();
                if (isRefresh){
                    // Refresh resets the counter and clears the list even when the new result is
                    // empty; an empty result and a non-empty result set different reload-view
                    // statuses.
                    page=1;
                    notices.clear();
                    if (ListUtils.isEmpty(notifications)){
                        mReloadView.setStatus(2);
                    }else {
                        notices.addAll(notifications);
                        mReloadView.setStatus(0);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    page++;
                    // New rows start at the old size: with 20 rows shown and 20 received, rows 20
                    // to 39 are inserted.
                    int start=notices.size();
                    notices.addAll(notifications);
                    adapter.notifyItemRangeInserted(start,notifications.size());
                    adapter.notifyItemRangeChanged(start,notifications.size());
                }
                // For example, with totalPage 3, load-more is disabled once page 3 has loaded; it
                // is re-evaluated after every success.
                mRefreshLayout.setNoMoreData(page>=pojo.getTotalPage());
            }

            @Override
            public void onFailure(GsonResult<PagePOJO<NotificationPOJO>> result) {
                super.onFailure(result);
                // Any failure sets this status, whether it came from a refresh or from a load-more
                // over an existing list.
                mReloadView.setStatus(3);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends whichever animation matches the request kind, so the refresh header or
                // load-more footer stops spinning on success and on failure alike.
                if (isRefresh){
                    mRefreshLayout.finishRefresh();
                }else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });

        // Registered with the base fragment so the request can be tracked together with the
        // fragment's other subscriptions.
        addSubscription(subscription);
    }

    /**
     * Sends one mark-read request for the given id; nothing in the UI depends on its response,
     * since the row is already updated locally.
     */
    private void markNoticeRead(long id){

        Map<String,Object>dataMap=new HashMap<>();
        dataMap.put("id",id);

        Map<String, Object> dataAsJson= ApiClient.buildRequest("notice.updateNoticeStatus",dataMap,null);

        Observable observable=ApiClient.getService().submitForm(dataAsJson)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        Subscription subscription=observable.subscribe(new ApiSubscriber<GsonResult<String>>(activity,false) {

            @Override
            public void onSuccess(GsonResult<String> result) {
                super.onSuccess(result);
            }

            @Override
            public void onErrorMessage(String s) {

            }

            @Override
            public void onFailure(GsonResult<String> result) {

            }
        });

        addSubscription(subscription);

    }
}
