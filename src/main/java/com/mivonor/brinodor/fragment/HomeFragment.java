/*
 * Shows the home screen: a header with search box and message icon over a two-column goods list
 * that supports pull-to-refresh and load-more. Loading is a chain. loadIndexTab fetches the header
 * info, and on success calls loadGoodsList, which fetches one page of goods. The fields isRefresh,
 * pageIndex and loadingPending are shared by every callback and decide whether a page replaces the
 * list or is appended. A scroll listener adds up the vertical offset, and updateAlpha turns it
 * into the header's background opacity and message icon. Hot search keywords are fetched once at
 * start to set the search hint.
 */
package com.mivonor.brinodor.fragment;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinodor.common.base.BaseHomeFragment;
import com.brinodor.common.bean.GoodsListPOJO;
import com.brinodor.common.bean.GoodsPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.HomePOJO;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.bean.TextPOJO;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.PreferenceStore;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.event.LoginNotifyEvent;
import com.brinodor.common.event.RxEventBus;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.view.AUBetterRecyclerView;
import com.brinodor.common.view.AUReloadView;
import com.brinodor.common.view.AUSearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.mivonor.brinodor.R;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.mivonor.brinodor.adapter.HomeAdapter;
import com.mivonor.brinodor.utils.DialogHelper;
import com.mivonor.brinodor.utils.TrackingHelper;
import com.brinodor.common.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseHomeFragment {

	@BindView(R.id.home_header) RelativeLayout mHeaderLayout;
	@BindView(R.id.home_header_search) AUSearchView mSearchView;
	@BindView(R.id.home_header_message_count) TextView mMessageCountTextView;
	@BindView(R.id.home_header_message_img) ImageView mMessageImageView;
	@BindView(R.id.home_refresh) SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.home_reload) AUReloadView mReloadView;
	@BindView(R.id.home_list) AUBetterRecyclerView mRecyclerView;
	@BindView(R.id.header) LinearLayout header;
	private HomeAdapter adapter;
	private GridLayoutManager layoutManager;
	private HomePOJO headerInfo;
	/**
	 * Number of goods pages loaded so far; the next load-more asks for pageIndex + 1.
	 */
	private int pageIndex;
	/**
	 * True when the next goods response should replace the list and restart paging at page 1;
	 * false when it should be appended.
	 */
	private boolean isRefresh = true;
	/**
	 * While true, loadIndexTab shows the blocking dialog. It is cleared only by a successful index
	 * response, so after a failure the next attempt shows the dialog again.
	 */
	private boolean loadingPending = true;
	/**
	 * Running total of vertical scroll since the last resetAlpha, fed to updateAlpha.
	 */
	private int scrollOffset;
	public int scrollThreshold;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_home;
	}

	@Override
	protected void initViews(View view) {
		// Example: a 1920-pixel-tall screen gives a threshold of 640, so the header becomes fully
		// opaque after 640 pixels of scrolling.
		scrollThreshold = DeviceUtils.getScreenSize().y / 3;//标志位设置滑动x/3之后，发生颜色变化
		applyHeaderPadding();
		mReloadView.setStatus(1);
		setupRecyclerView();
		bindListeners();
		loadIndexTab();
		loadHotKeywords();
		// After a login notification the index tab and goods list are loaded again as a refresh,
		// starting from page 1.
		RxEventBus.getInstance().subscribe(activity, 2, new RxEventBus.OnMessageListener<LoginNotifyEvent>() {
			@Override
			public void onReceive(LoginNotifyEvent event) {
				TrackingHelper.reportEvent("LOGINNOTIFYREFRESH","homefragment 刷新数据");
				isRefresh = true;
				loadIndexTab();
			}
		});
	}

	@Override
	public void onVisible() {
		super.onVisible();
		StatusBarUtils.applyStatusBarStyle(activity);
	}

	/**
	 * Maps a scroll ratio to header opacity. Above 1 the header is fully opaque with the gray
	 * icon, and below 0 it is transparent with the white icon. Otherwise opacity is 255 times the
	 * ratio, and the icon turns gray once the ratio passes 0.5. Example: 0.5 gives alpha 127 with
	 * the white icon, and 0.75 gives 191 with the gray icon.
	 */
	public void updateAlpha(float alpha) {
		int a = 0;
		if (alpha > 1) {
			a = 255;
			mMessageImageView.setImageResource(R.drawable.icon_message_gary);
		} else if (alpha < 0) {
			mMessageImageView.setImageResource(R.drawable.icon_message_white);
			a = 0;
		} else {
			a = (int) (255 * alpha);
			if (alpha > 0.5) {
				mMessageImageView.setImageResource(R.drawable.icon_message_gary);
			} else {
				mMessageImageView.setImageResource(R.drawable.icon_message_white);
			}
		}

		header.setBackgroundColor(Color.argb(a, 0xFF, 0xFF, 0xFF));

	}

	/**
	 * Zeroes the accumulated offset so later scroll deltas count from the list's top again.
	 */
	public void resetAlpha(float alpha) {
		scrollOffset = 0;
		updateAlpha(alpha);
	}

	@Override
	public void scrollToTop() {
		// Sends a synthetic cancel event first so that any touch gesture in progress on the list
		// is ended before the jump.
		mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(
				SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
		layoutManager.scrollToPositionWithOffset(0, 0);
	}

	@OnClick({R.id.home_header_message_count, R.id.home_header_message_img})
	public void doClick(View view) {
		// The click goes through only when ClickUtils.isValidClick() allows it. Both message views
		// lead to the message screen when logged in, or to login otherwise.
		if (ClickUtils.isValidClick()) {
			switch (view.getId()) {
				case R.id.home_header_message_count:
				case R.id.home_header_message_img:
					if (UserSessionHelper.isLoggedIn())
						AppRouter.startMessage(activity, new StatisticalData("首页"));
					else
						AppRouter.startLogin(activity, null);
					break;
			}
		}
	}

	private void applyHeaderPadding() {
		// Pads the header's top by the status bar height.
		header.setPadding(0, DeviceUtils.getStatusBarHeight(activity), 0, 0);
	}

	private void setupRecyclerView() {
		layoutManager = new GridLayoutManager(activity, 2);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setHasFixedSize(true);
		// View types 800 and 801 may each keep up to 20 recycled views in the pool.
		mRecyclerView.getRecycledViewPool().setMaxRecycledViews(800, 20);
		mRecyclerView.getRecycledViewPool().setMaxRecycledViews(801, 20);
		adapter = new HomeAdapter(activity, mRecyclerView);
		adapter.setHasStableIds(true);
		mRecyclerView.setAdapter(adapter);
	}

	private void bindListeners() {
		mSearchView.setOnSearchActionListener(new AUSearchView.OnSearchActionListener() {
			@Override
			public void onMenuClick(View view) {

			}

			@Override
			public void onSearch(String keyword, String hint) {

			}

			@Override
			public void onEditTextClick(View view) {
				AppRouter.startSearch(activity, new StatisticalData("首页"));
			}
		});
		mReloadView.setOnReloadListener(new AUReloadView.OnReloadListener() {
			@Override
			public void onReload() {
				// A manual reload behaves like a first load: it shows the dialog and replaces the
				// list.
				HomeFragment.this.loadingPending = true;
				HomeFragment.this.isRefresh = true;
				loadIndexTab();
			}
		});
		mRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				HomeFragment.this.isRefresh = false;
				// Load-more appends, so pageIndex + 1 is requested.
				loadGoodsList();
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				HomeFragment.this.isRefresh = true;
				loadIndexTab();
			}

			@Override
			public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
				TrackingHelper.reportEventDetail("setOnMultiPurposeListener", offset + "");
				//下拉刷新隐藏头部
				ViewHelper.setVisibilityIfChanged(HomeFragment.this.mHeaderLayout, offset > 0 ? View.GONE : View.VISIBLE);
			}
		});
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				TrackingHelper.reportEventDetail("recyclerView_dy", dy + "");
				// Accumulates dy so the offset reflects total distance scrolled, not just the last
				// step.
				HomeFragment.this.scrollOffset += dy;
				TrackingHelper.reportEventDetail("onScrolled", scrollOffset + "");
				updateAlpha(scrollOffset * 1.0f / scrollThreshold);
				TrackingHelper.reportEventDetail("setHeaderAlpha---", scrollOffset * 1.0f / scrollThreshold + "");
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
	}

	/**
	 * The first element of the index response becomes the header info, and only then is a goods
	 * page requested. An empty list sets reload status 2, and a failure sets status 3 and ends the
	 * refresh indicator.
	 */
	private void loadIndexTab() {
		if (loadingPending) {
			DialogHelper.showDialog();
		}
		addSubscription(ApiClient.getService().listHomeItems(ApiClient.buildRequest("index.getIndexTab", new StatisticalData("首页")))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiSubscriber<GsonResult<ArrayList<HomePOJO>>>(activity, false) {
					@Override
					public void onFinish() {

					}

					@Override
					public void onSuccess(GsonResult<ArrayList<HomePOJO>> r) {
						super.onSuccess(r);
						HomeFragment.this.loadingPending = false;
						ArrayList<HomePOJO> list = r.getData();
						if (!ListUtils.isEmpty(list)) {
							HomeFragment.this.headerInfo = list.get(0);
							loadGoodsList();
						} else {
							mReloadView.setStatus(2);
							DialogHelper.dismissDialog();
						}

					}

					@Override
					public void onFailure(GsonResult<ArrayList<HomePOJO>> r) {
						super.onFailure(r);
						mReloadView.setStatus(3);
						DialogHelper.dismissDialog();
						mRefreshLayout.finishRefresh();

					}
				}));
	}

	/**
	 * Requests 20 goods per page. A refresh asks for page 1, and load-more asks for the page after
	 * pageIndex.
	 */
	private void loadGoodsList() {
		Map<String, Object> params = new HashMap<>();

		params.put("page", isRefresh ? 1 : pageIndex + 1);
		params.put("limit", 20);

		addSubscription(ApiClient.getService().getGoodsList(ApiClient.buildRequest("item.search", params, new StatisticalData("首页")))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiSubscriber<GsonResult<GoodsListPOJO>>(activity, false) {
					@Override
					public void onFinish() {
						// Dismisses the dialog, then ends whichever indicator matches the current
						// mode. A refresh also sets the reload view to status 0.
						DialogHelper.dismissDialog();
						if (HomeFragment.this.isRefresh) {
							HomeFragment.this.mReloadView.setStatus(0);
							mRefreshLayout.finishRefresh();
						} else {
							mRefreshLayout.finishLoadMore();
						}
					}

					@Override
					public void onSuccess(GsonResult<GoodsListPOJO> r) {
						super.onSuccess(r);
						// a refresh loads page 1, so paging starts over
						if (HomeFragment.this.isRefresh) {
							HomeFragment.this.pageIndex = 0;
						}
						HomeFragment.this.pageIndex++;
						GoodsListPOJO info = r.getData();
						if (HomeFragment.this.isRefresh) {
							adapter.setHomeData(headerInfo);
							adapter.setGoodsData(info.getItemStyle(), info.getDataList());
							adapter.notifyDataSetChanged();
							// A refresh shows the new header and goods, returns to the top, and
							// makes the header transparent again to match.
							mRecyclerView.scrollTo(0, 0);
							resetAlpha(0);
						} else {
							List<GoodsPOJO> list = info.getDataList();
							// The item count before adding is where the new rows begin. Example:
							// 22 items plus 20 new notifies positions 22 to 41.
							int start = adapter.getItemCount();
							adapter.addGoods(list);
							adapter.notifyItemRangeInserted(start, list.size());
						}
						mRefreshLayout.setNoMoreData(pageIndex >= info.getTotalPage());
					}

					@Override
					public void onFailure(GsonResult<GoodsListPOJO> r) {
						super.onFailure(r);
						// A failed refresh still shows the newly fetched header info, even though
						// no goods arrived.
						if (HomeFragment.this.isRefresh) {
							adapter.setHomeData(headerInfo);
							adapter.notifyDataSetChanged();
						}
					}
				}));
	}

	private void loadHotKeywords() {
		addSubscription(ApiClient.getService().listTexts(ApiClient.buildRequest("hotkeyword.getHotKeywords", new StatisticalData("首页")))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiSubscriber<GsonResult<ArrayList<TextPOJO>>>(activity, false) {
					@Override
					public void onFinish() {

					}

					@Override
					public void onSuccess(GsonResult<ArrayList<TextPOJO>> r) {
						super.onSuccess(r);
						ArrayList<TextPOJO> list = r.getData();
						// The keywords are saved under "pre_hot_search", and one entry chosen at
						// random becomes the search box hint.
						if (!ListUtils.isEmpty(list)) {
							PreferenceStore.putList("pre_hot_search", list);
							mSearchView.setTextHint(list.get(new Random().nextInt(list.size())).getText());
						}
					}
				}));
	}

	@Override
	public void onDestroy() {
		// The adapter is released before the base class tears down.
		if (null != adapter) {
			adapter.release();
		}
		super.onDestroy();
	}
}
