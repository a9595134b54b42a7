/*
 * Builds the user center tab: a collapsing header with avatar, nickname and balance, four order
 * shortcuts, and a single-column list whose item clicks come back to this fragment's onClick. As
 * the app bar collapses, the offset listener shrinks and shifts the avatar, fades the header and
 * records appBarState. When scrolling stops, the scroll listener uses that state to snap the bar
 * fully open or closed. scrollToTop and the scroll listener share scrollToTopPending, so a jump
 * requested during a scroll is finished once the list goes idle. User info is shown from the
 * session cache first, then reloaded from the server on lazyLoad and on onResume.
 */
package com.mivonor.brinodor.fragment;

import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinodor.common.base.BaseHomeFragment;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.StaticResourceInfoPOJO;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.bean.UserInfoPOJO;
import com.brinodor.common.dialog.QRCodeDialog;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.router.MainService;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.ImageLoader;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.util.ToastUtil;
import com.brinodor.common.view.AUTabItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.UserCenterAdapter;
import com.brinodor.common.util.DeviceUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class UserCenterHomeFragment extends BaseHomeFragment implements View.OnClickListener {
    @BindView(R.id.user_center_appBar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.user_center_header_layout)
    FrameLayout mHeaderBgLayout;
    @BindView(R.id.user_center_header_content_layout)
    LinearLayout mHeaderContentLayout;
    @BindView(R.id.user_center_toolBar)
    Toolbar mToolbar;
    @BindView(R.id.user_center_collapsing)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.user_center_avatar)
    ImageView mAvatarImageView;


    @BindView(R.id.user_center_top_name)
    TextView mSmallNameTextView;

    @BindView(R.id.user_center_name)
    TextView mNameTextView;//用户昵称
    @BindView(R.id.item_user_center_balance)
    TextView mBalanceTextView;//余额
    @BindView(R.id.item_user_center_card_official)
    LinearLayout item_user_center_card_official;
    @BindView(R.id.user_center_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.user_center_message_num)
    TextView mMessageNumTextView;
    @BindView(R.id.user_center_order_pay)
    AUTabItem mOrderPayView;
    @BindView(R.id.user_center_order_send)
    AUTabItem mOrderSendView;
    @BindView(R.id.user_center_order_receive)
    AUTabItem mHistoryView;
    @BindView(R.id.user_center_order_finish)
    AUTabItem mOrderFinishView;

    private UserCenterAdapter adapter;
    private GridLayoutManager gridLayoutManager;

    private UserInfoPOJO userInfo;

    /**
     * Computed in a posted runnable after layout and 0 until then, so early offset changes do not
     * move the avatar.
     */
    private int avatarTranslationRange;
    /**
     * 0 when fully expanded or fully collapsed, -1 when less than half collapsed, and 1 when half
     * or more is collapsed.
     */
    private int appBarState;
    /**
     * The latest RecyclerView scroll state; scrollToTop checks it to decide whether the bar can
     * expand at once.
     */
    private int scrollState;

    private MainService mainService;
    private boolean scrollToTopPending;//如果列表正在滑动时，改变Toolbar位置。最后的变化延迟到滑动停止时。
    /**
     * True until the first successful server load, and while it is true lazyLoad first shows the
     * cached session user.
     */
    private boolean isFirstLoad = true;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    protected void initViews(View root) {
        // Looked up by route path; onResume relies on this reference.
        mainService = (MainService) ARouter.getInstance().build("/service/Main").navigation();
        adjustToolbarPadding();
        initRecyclerView();
        initScrollListeners();
    }


    /**
     * Downloads the image at url on the io scheduler and inserts the file into the system gallery
     * on the main thread, with a toast on completion; an empty url does nothing.
     */
    private void saveImage(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    // submit(...).get() blocks until Glide has downloaded the original-size file,
                    // which is acceptable only because this runs on the io scheduler.
                    File file = Glide.with(activity)
                            .downloadOnly().load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    if (file != null && file.exists()) {
                        subscriber.onNext(file);
                    } else {
                        subscriber.onError(null);
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
            @Override
            public void onCompleted() {
                ToastUtil.showToast("图片已保存在相册中");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(File file) {
                try {
                    // Adds the downloaded file to the gallery, using the file name as the title.
                    MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @OnClick({R.id.user_center_order_pay, R.id.user_center_order_send, R.id.user_center_order_receive,
            R.id.user_center_order_finish, R.id.user_center_setting, R.id.user_center_message,
            R.id.user_center_message_num, R.id.user_center_avatar, R.id.user_center_name, R.id.user_center_top_name,
            R.id.item_user_center_card_balance, R.id.item_user_center_card_official})
    public void doClick(View view) {
        // Clicks that ClickUtils rejects as too soon after the previous one are dropped.
        if (!ClickUtils.isValidClick()) return;
        switch (view.getId()) {
            // The four order shortcuts open the order list with 1 to 4, in the order pay, send,
            // receive, finish.
            case R.id.user_center_order_pay:
                AppRouter.startOrderList(activity, 1);
                break;
            case R.id.user_center_order_send:
                AppRouter.startOrderList(activity, 2);
                break;
            case R.id.user_center_order_receive:
                AppRouter.startOrderList(activity, 3);
                break;
            case R.id.user_center_order_finish:
                AppRouter.startOrderList(activity, 4);
                break;
            case R.id.item_user_center_card_balance:
                AppRouter.startBalance(activity, null);
                break;
            case R.id.user_center_message:
            // The message entry and its unread-count badge both open the message screen.
            case R.id.user_center_message_num:
                AppRouter.startMessage(activity, new StatisticalData("个人中心"));
                break;
            case R.id.user_center_setting:
                AppRouter.startSetting(activity, new StatisticalData("个人中心"));
                break;
            case R.id.item_user_center_card_official:
                // The URL comes from the static resources cached in the user session.
                AppRouter.startWeb(activity, null, UserSessionHelper.getStaticResources().getResources().getGuaranteeAgreement());
                break;
        }
    }

    /**
     * Receives clicks from list items, because this fragment is passed to the adapter as its click
     * listener in initRecyclerView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_user_center_balance:
                AppRouter.startBalance(activity, null);
                break;
            case R.id.item_user_center_address:
                AppRouter.startAddressList(activity, null);
                break;
            case R.id.item_user_center_coupon:
                AppRouter.startMyCoupon(activity, null);
                break;
            case R.id.item_user_center_help:
                final StaticResourceInfoPOJO pojo = UserSessionHelper.getStaticResources();
                AppRouter.startWeb(activity, null, pojo.getResources().getHelpUrl());
                break;
            case R.id.item_user_center_service:
                final StaticResourceInfoPOJO staticResources = UserSessionHelper.getStaticResources();
                // A long press on the dialog saves the service QR code image; returning false
                // leaves the long press unconsumed.
                QRCodeDialog dialog = new QRCodeDialog(activity, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        saveImage(staticResources.getResources().getServiceQRCode());
                        return false;
                    }
                }, staticResources.getResources().getServiceQRCode());
                dialog.show();
                break;
        }
    }

    private void initRecyclerView() {
        // A span count of 1 makes the grid behave as a plain vertical list.
        gridLayoutManager = new GridLayoutManager(activity, 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new UserCenterAdapter(activity, this);
        mRecyclerView.setAdapter(adapter);
    }


    private void initScrollListeners() {
        //监听列表的滚动事件
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                // Once scrolling stops, a pending scrollToTop comes first; otherwise the bar snaps
                // open if less than half collapsed and closed if more. State 0 leaves it as it is.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滚动停止
                    if (scrollToTopPending) {
                        gridLayoutManager.scrollToPositionWithOffset(0, 0);
                        mAppBarLayout.setExpanded(true, true);
                        scrollToTopPending = false;
                    } else if (appBarState < 0) {//Toolbar收起不到一半
                        mAppBarLayout.setExpanded(true, true);
                    } else if (appBarState > 0) {//Toolbar关闭了一半多
                        mAppBarLayout.setExpanded(false, true);
                    }
                }
            }
        });

        //监听AppBar的偏移
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // For example, with scrollRange 300 and offset -150, fraction is 0.5, scale 0.75,
                // translation half of avatarTranslationRange, and alpha 1 - 0.9 = 0.1.
                int verticalOffsetAbsolute = Math.abs(verticalOffset);
                int scrollRange = appBarLayout.getTotalScrollRange();//可滚动的总距离
                float fraction = verticalOffsetAbsolute * 1f / scrollRange;

                //头像随收起缩小，并向下偏移
                float scale = 1.0f - 0.5f * fraction;
                // The pivot is at the left edge and vertical centre, so the avatar shrinks toward
                // its left side and stays vertically centred.
                mAvatarImageView.setPivotX(0.0f);
                mAvatarImageView.setPivotY(mAvatarImageView.getHeight() * 1f / 2);
                mAvatarImageView.setScaleX(scale);
                mAvatarImageView.setScaleY(scale);
                // Scale falls from 1 to 0.5, so (1 - scale) / 0.5 goes from 0 to 1 and the avatar
                // moves down by up to avatarTranslationRange when fully collapsed.
                mAvatarImageView.setTranslationY(avatarTranslationRange * (1.0f - scale) / 0.5f);


                //头部内容的渐变消失
                float alpha = 1.0f - fraction * 1.8f;
                // Because of the 1.8 factor, the header becomes fully transparent once a little
                // over 55% of the range is collapsed, and alpha is clamped there.
                if (alpha < 0f) alpha = 0f;
                mHeaderContentLayout.setAlpha(alpha);

                //完全展开
                if (verticalOffset == 0) {
                    // Setting the state to 0 at either end means no snap animation runs when
                    // scrolling stops here.
                    appBarState = 0;
                    setSmallNameVisible(false);
                    return;
                }

                //完全收起
                if (verticalOffsetAbsolute >= scrollRange) {
                    appBarState = 0;
                    //显示Toolbar上的小标题
                    setSmallNameVisible(true);
                    return;
                }

                //部分收缩
                appBarState = verticalOffsetAbsolute < scrollRange / 2 ? -1 : 1;

                //未完全收起时隐藏小标题
                setSmallNameVisible(false);
            }
        });

        //App界面初始化后计算头像位置偏移距离
        mAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                // This runs after layout, when real heights exist. For example, bar height 600,
                // avatar top 100, bottom 200 and status bar 60 give (600 - 200 - 100 + 60) / 2 =
                // 180.
                avatarTranslationRange = (mAppBarLayout.getHeight() - mAvatarImageView.getBottom() - mAvatarImageView.getTop() + DeviceUtils.getStatusBarHeight(activity)) / 2;
            }
        });
    }

    /**
     * 小标题是否显示
     *
     * @param visible true为显示
     */
    private void setSmallNameVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        ViewHelper.setVisibilityIfChanged(mSmallNameTextView, visibility);
    }

    /**
     * 调整Toolbar上面的顶区域内容View，设置状态栏高度的paddingTop
     */
    private void adjustToolbarPadding() {
        int statusBarHeight = DeviceUtils.getStatusBarHeight(activity);
        // Pads the header by the status bar height so its content sits below the status bar.
        mHeaderBgLayout.setPadding(0, statusBarHeight, 0, 0);

        //Toolbar下移状态栏的高度
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mToolbar.getLayoutParams();
        // The toolbar is moved down by the same height so it lines up with the padded header.
        layoutParams.topMargin = statusBarHeight;
        mToolbar.setLayoutParams(layoutParams);

    }

    private void showUserInfo(UserInfoPOJO userInfo) {
        // A null user leaves the views as they are; a null nickname or balance is shown as an
        // empty string.
        if (userInfo != null) {
            String nickName = userInfo.getNickname();
            mNameTextView.setText(nickName == null ? "" : nickName);
            mSmallNameTextView.setText(nickName == null ? "" : nickName);
            String logoUrl = userInfo.getLogoUrl();
            ImageLoader.load(activity, logoUrl).into(mAvatarImageView);
            String balance = userInfo.getBalance();
            mBalanceTextView.setText(balance == null ? "" : balance);
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Reapplied on every lazyLoad, so the status bar style is restored each time this tab is
        // shown.
        StatusBarUtils.applyStatusBarStyle(activity);
        if (UserSessionHelper.isLoggedIn()) {
            // Shows cached info immediately on the first visit, and loadUserInfo then replaces it
            // with the server data.
            if (isFirstLoad) showUserInfo(UserSessionHelper.getUserInfo());
            loadUserInfo();
        }
    }

    @Override
    public void scrollToTop() {
        // gridLayoutManager is null until initViews has run, and only then is the list scrolled.
        if (null != gridLayoutManager) {
            mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
            gridLayoutManager.scrollToPositionWithOffset(0, 0);
        }
        // An idle list expands the bar now. The pending flag is set in every case, so the next
        // change to idle also jumps to the top and expands.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            mAppBarLayout.setExpanded(true, true);
        }
        //如果这时候列表正在滚动，这个触发的动画需要延迟到滚动停止。
        scrollToTopPending = true;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    private void loadUserInfo() {
        // The request carries StatisticalData naming the user center as its source.
        Map<String, Object> dataAsJson = ApiClient.buildRequest("user.getUserInfo", new StatisticalData("个人中心"));
        Observable observable = ApiClient.getService().getUserInfo(dataAsJson)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        Subscription subscription = observable.subscribe(new ApiSubscriber<GsonResult<UserInfoPOJO>>(activity, false) {
            @Override
            public void onSuccess(GsonResult<UserInfoPOJO> result) {
                super.onSuccess(result);
                // Cleared on the first success, so later lazyLoad calls skip the cached display.
                isFirstLoad = false;
                UserInfoPOJO pojo = result.getData();
                // Saves and redraws only when the result differs from the last one kept here; on
                // the first success userInfo is null, so it is always applied.
                if (!pojo.equals(userInfo)) {
                    userInfo = pojo;
                    UserSessionHelper.saveSession(userInfo);
                    showUserInfo(userInfo);
                }
            }
        });

        addSubscription(subscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when attachFragment returns true for this fragment and a user is logged in.
        if (mainService.attachFragment(activity, this) && UserSessionHelper.isLoggedIn()) {
            loadUserInfo();
        }
    }
}
