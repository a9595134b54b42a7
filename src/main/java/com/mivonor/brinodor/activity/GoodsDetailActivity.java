/*
 * Shows a product's detail page and drives its purchase actions. A logged-out user is sent to
 * login from onCreate; otherwise initViews sets up the navigation bar, grid list and listeners,
 * then starts a request chain: goods detail, then the SKU list, then the first page of recommended
 * goods. The goods detail step stops the chain early for an off-shelf item opened from "shopcar".
 * The detail's rich HTML loads into a hidden cache WebView at the same time. refreshContentHeight
 * waits until both webLoaded and listLoaded are set before it sizes the web section and clears the
 * loading state. The cart and buy buttons open a reused SkuDialog, whose callbacks call addToCart
 * or goToSettlement.
 */
package com.mivonor.brinodor.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.GoodsDetailInfoPOJO;
import com.brinodor.common.bean.GoodsDetailLimitPOJO;
import com.brinodor.common.bean.GoodsDetailPOJO;
import com.brinodor.common.bean.GoodsDetailWebPOJO;
import com.brinodor.common.bean.GoodsListPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.ImageListPOJO;
import com.brinodor.common.bean.ImagePOJO;
import com.brinodor.common.bean.SettlementPOJO;
import com.brinodor.common.bean.SkuPOJO;
import com.brinodor.common.bean.StaticResourceInfoPOJO;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.bean.TypeDataPOJO;
import com.brinodor.common.dialog.QRCodeDialog;
import com.brinodor.common.event.GoodsDetailSKUViewOpreateEvent;
import com.brinodor.common.event.RxEventBus;
import com.brinodor.common.event.ShopcarCountEvent;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.util.ToastUtil;
import com.brinodor.common.view.AUBetterRecyclerView;
import com.brinodor.common.view.AUNavigationBar;
import com.brinodor.common.view.AUReloadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.web.WebViewListener;
import com.mivonor.brinodor.adapter.GoodsDetailAdapter;
import com.mivonor.brinodor.dialog.SkuDialog;
import com.mivonor.brinodor.utils.DialogHelper;
import com.brinodor.common.util.DeviceUtils;
import com.mivonor.brinodor.utils.TrackingHelper;
import com.mivonor.brinodor.view.MyWebView;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fields marked Autowired are filled from intent extras by the generated injector, so goodsId,
 * isOnShelf and from keep their defaults (0, 0, null) when nothing is passed.
 */
@Route(path = "/main/GoodsDetail")
public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.goods_detail_refresh) SmartRefreshLayout   mRefreshLayout;
    @BindView(R.id.goods_detail_list) AUBetterRecyclerView mRecyclerView;
    @BindView(R.id.goods_detail_header) AUNavigationBar mNavigationBar;
    @BindView(R.id.goods_detail_cart_count) TextView          mShopCartCount;
    @BindView(R.id.goods_detail_btn_prepay) TextView          mPrepayTextView;
    @BindView(R.id.goods_detail_btn_cart) TextView          mAddToCartTextView;
    @BindView(R.id.goods_detail_btn_buy) TextView          mBuyNowTextView;
    @BindView(R.id.item_goods_detail_web_cache)
    MyWebView mCacheWebView;
    @BindView(R.id.goods_detail_reload) AUReloadView mReloadView;

    @BindView(R.id.lin_bottom_right)
    LinearLayout lin_bottom_right;
    @BindView(R.id.operate_lin)
    LinearLayout operate_lin;
    @Autowired(name = "goodsId") long   goodsId;
    /**
     * A value of 0 together with from equal to "shopcar" switches the page to the off-shelf
     * layout. The value also reaches the adapter only in that "shopcar" case.
     */
    @Autowired(name = "isOnShelf") int    isOnShelf;
    @Autowired(name = "from") String from;
    /**
     * One third of the screen height, set in initViews. This is the scroll distance over which the
     * navigation bar fades from transparent to opaque.
     */
    public int scrollThreshold;
    /**
     * 1-based page of recommended goods. Load-more increments it before the request, and reload
     * resets it to 1.
     */
    private int  pageNumber  = 1;
    /**
     * Running sum of vertical scroll deltas rather than a measured position. It is reset to 0 when
     * the list comes to rest with its first item fully visible.
     */
    private int  scrollOffset;
    /**
     * These two flags gate refreshContentHeight, which runs only once both are true. This one is
     * set when the cache WebView finishes loading, or at once when the detail has no rich
     * description.
     */
    private boolean webLoaded;
    /**
     * Set by any successful recommended-goods response, even one with an empty list.
     */
    private boolean listLoaded;

    private GoodsDetailPOJO goodsDetail;
    private SkuPOJO         skuInfo;
    /**
     * Purchase limits from the detail response. While this is null, both the cart and buy buttons
     * only show a toast.
     */
    private GoodsDetailLimitPOJO limitInfo;
    private GoodsDetailAdapter goodsDetailAdapter;
    private GridLayoutManager  gridLayoutManager;
    /**
     * Created lazily by initSkuDialog on first use and reused afterwards; only its dialog type
     * changes between shows.
     */
    private SkuDialog skuDialog;


    /**
     * Downloads the image through Glide on an IO thread, then inserts the file into the device
     * image gallery on the main thread. An empty or null URL does nothing.
     */
    private void saveImage(final String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            Observable.create(new Observable.OnSubscribe<File>() {
                @Override
                public void call(Subscriber<? super File> subscriber) {

                    try {
                        // get() blocks until the download finishes, which is why this runs under
                        // subscribeOn(Schedulers.io()).
                        File file = Glide.with(activity)
                                .asFile()
                                .load(imageUrl)
                                //按原始尺寸下载到本地
                                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .get();

                        // Only a file that exists on disk is emitted. Otherwise the error path is
                        // signalled.
                        if (file != null && file.exists()) {
                            subscriber.onNext(file);
                        } else {
                            subscriber.onError(null);
                        }
                    } catch (Exception e) {
                        subscriber.onError(e);
                    } finally {
                        // Completion is signalled in every path, including after an error or an
                        // exception.
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<File>() {
                        @Override
                        public void onCompleted() {
//                            要在 onCompleted() 回调方法里发送保存完成提示
                            ToastUtil.showToast("图片已保存在相册中");
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(File file) {
                            try {
                                // The file path is inserted as a gallery image, with the file name
                                // as its title. A FileNotFoundException is only printed.
                                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //没有登录先跳转到登录
        if (!UserSessionHelper.isLoggedIn()) {
            // The activity finishes before the login screen opens, and the return skips
            // setContentView, so no detail layout is ever inflated for a logged-out user.
            finish();
            AppRouter.startLogin(activity, null);
            return;
        }
        setContentView(R.layout.activity_goods_detail);
    }

    private void initRecyclerView() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRecyclerView.setHasFixedSize(true);
        // The real isOnShelf is passed to the adapter only when the page was opened from
        // "shopcar"; every other source passes 1. For example, from "shopcar" with isOnShelf 0
        // gives 0, while from null gives 1.
        goodsDetailAdapter = "shopcar".equals(from) ? new GoodsDetailAdapter(activity, mRecyclerView,isOnShelf):new GoodsDetailAdapter(activity, mRecyclerView,1);

        goodsDetailAdapter.setHasStableIds(true);
        // Two-column grid. Pull-to-refresh is disabled above, and only load-more pages the
        // recommended goods.
        gridLayoutManager = new GridLayoutManager(activity, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(goodsDetailAdapter);
    }

    /**
     * Transparent status bar; the navigation bar is padded by the status bar height
     */
    private void initNavigationBar() {
        StatusBarUtils.setTransparentStatusBar(activity, null);
        StatusBarUtils.setLightStatusBar(activity);
        int statusBarHeight = DeviceUtils.getStatusBarHeight(activity);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mNavigationBar.getLayoutParams();
        // The bar grows by the status bar height and takes the same amount as top padding, so its
        // own content keeps its size below the now-transparent status bar. For example, a 48 px
        // bar with a 24 px status bar becomes 72 px tall with 24 px of padding.
        lp.height += statusBarHeight;
        mNavigationBar.setLayoutParams(lp);
        mNavigationBar.setPadding(0, statusBarHeight, 0, 0);
    }

    private void setListeners() {

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so loadRecommendGoods asks for the next
                // page and appends it.
                pageNumber++;
                loadRecommendGoods();
            }
        });
        mReloadView.setOnReloadListener(new AUReloadView.OnReloadListener() {
            @Override
            public void onReload() {
                pageNumber = 1;
                // Reload restarts the whole chain of detail, SKU list and recommendations from
                // page 1.
                loadGoodsDetail();
            }
        });
        mCacheWebView.setWebViewListener(new WebViewListener() {
            @Override
            public void onPageFinished() {
                super.onPageFinished();
                // Marks the web part as ready. refreshContentHeight does nothing unless the
                // recommended list has also loaded.
                webLoaded = true;
                TrackingHelper.reportEvent("checkFinsh", "setWebViewHeight---setWebViewListener");
                refreshContentHeight();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                final float alpha;
                if (scrollOffset < scrollThreshold) {
                    // The fraction of the threshold scrolled so far. For example, with a threshold
                    // of 600 and an offset of 150, alpha is 0.25, which setNavigationAlpha turns
                    // into 63. A negative offset gives a negative alpha, which becomes 0.
                    alpha = scrollOffset * 1f / scrollThreshold;
                } else {
                    alpha = 1f;
                }
                setNavigationAlpha(alpha);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Resets the accumulated offset whenever the list rests at its very top, so
                    // summed deltas cannot leave the bar partly opaque there.
                    if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        scrollOffset = 0;
                    }
                }
            }
        });
    }
    /**
     * Gives the SKU dialog the first product image, or null if there are no images, together with
     * the product price. Nothing is set when the adapter has no info yet.
     */
    private void prepareSkuData() {
        GoodsDetailInfoPOJO info = goodsDetailAdapter.getInfo();
        if (info != null) {
            ImageListPOJO imageListInfo = info.getImages();
            ImagePOJO     imageInfo     = null;
            if (imageListInfo != null) {
                List<ImagePOJO> images = imageListInfo.getImages();
                if (!ListUtils.isEmpty(images)) {
                    imageInfo = images.get(0);
                }
            }
            skuDialog.setPreviewData(imageInfo, info.getPrice(), 1);
        }
    }

    /**
     * Collects the URL of every product image in order. The list is empty, never null, when info,
     * the image list or its images are missing.
     */
    private ArrayList<String> getGoodsImageUrls() {
        ArrayList<String> urls = new ArrayList<>();
        GoodsDetailInfoPOJO info = goodsDetailAdapter.getInfo();
        if (info != null) {
            ImageListPOJO imageListInfo = info.getImages();
            if (imageListInfo != null) {
                List<ImagePOJO> images = imageListInfo.getImages();
                if (!ListUtils.isEmpty(images)) {
                    for (ImagePOJO image : images) {
                        urls.add(image.getUrl());
                    }
                }
            }
        }
        return urls;
    }

    @Override
    protected void initViews() {
        // This must be computed before setListeners, because the scroll listener divides by it.
        scrollThreshold = DeviceUtils.getScreenSize().y / 3;
        initNavigationBar();
        mReloadView.setStatus(1);
        mCacheWebView.setAutoMeasure(true);
        // Any GoodsDetailSKUViewOpreateEvent posted under tag 0 updates the adapter's SKU jump
        // text.
        RxEventBus.getInstance().subscribe(this, 0, new RxEventBus.OnMessageListener<GoodsDetailSKUViewOpreateEvent>() {
            @Override
            public void onReceive(GoodsDetailSKUViewOpreateEvent event) {
                Log.i("=====","接受---"+event.getDes());
                goodsDetailAdapter.setSkuJumpText(event.getDes());
            }
        });
        // The adapter must exist before loadGoodsDetail, because its callbacks bind data into
        // goodsDetailAdapter.
        initRecyclerView();
        setListeners();
        loadGoodsDetail();
    }

    /**
     * Shows the loading dialog and requests the goods detail. On success it binds the modules,
     * starts the rich HTML load, applies the purchase limits, and either shows the off-shelf
     * layout or continues with loadSkuList. On failure it sets reload status 3 and dismisses the
     * dialog.
     */
    private void loadGoodsDetail() {
        DialogHelper.showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", goodsId);
        addSubscription(
                ApiClient.getService().getGoodsDetail(ApiClient.buildRequest("item.getItemDetail", params, new StatisticalData("商品详情"))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<GsonResult<GoodsDetailPOJO>>(activity, false) {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(GsonResult<GoodsDetailPOJO> goodsDetailPOJO) {
                                super.onSuccess(goodsDetailPOJO);
                                goodsDetail = goodsDetailPOJO.getData();
                                goodsDetailAdapter.bindData(goodsDetail.getModules());

                                GoodsDetailWebPOJO webPOJO = getWebDetail();
                                if (webPOJO != null && !TextUtils.isEmpty(webPOJO.getRichDesc())) {
                                    // The HTML loads in the background. Its onPageFinished
                                    // listener later sets webLoaded and calls
                                    // refreshContentHeight.
                                    mCacheWebView.loadHtml(webPOJO.getRichDesc());
                                } else {
                                    // With no rich description there is nothing to wait for, so
                                    // the web side counts as loaded at once.
                                    webLoaded = true;
                                }

                                limitInfo = goodsDetail.getOpsLimit();
                                // A button is selected only when limitInfo exists and its disable
                                // flag is exactly 0.
                                mAddToCartTextView.setSelected(limitInfo != null && limitInfo.getDisableCartBuy() == 0);
                                mBuyNowTextView.setSelected(limitInfo != null && limitInfo.getDisableDirectBuy() == 0);
                                TrackingHelper.reportEvent("isonshelf", isOnShelf+"");
                                // Off-shelf item opened from the cart: no SKU or recommendation
                                // requests are made, so loading is ended here directly and the
                                // alternate bottom bar is shown.
                                if (isOnShelf==0&&"shopcar".equals(from)){
                                    mRefreshLayout.setNoMoreData(true);
                                    DialogHelper.dismissDialog();
                                    lin_bottom_right.setVisibility(View.VISIBLE);
                                    operate_lin.setVisibility(View.INVISIBLE);
                                    mReloadView.setStatus(0);
                                }else{
                                    loadSkuList();
                                }
                            }

                            @Override
                            public void onFailure(GsonResult<GoodsDetailPOJO> goodsDetailPOJO) {
                                super.onFailure(goodsDetailPOJO);
                                mReloadView.setStatus(3);
                                DialogHelper.dismissDialog();
                            }
                        }));
    }

    /**
     * Stores the SKU data, then requests recommended goods for the current pageNumber. When
     * showSkuDialog calls this because skuInfo was null, a success also requests that
     * recommendation page again. A failure sets reload status 3.
     */
    private void loadSkuList() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", goodsId);
        addSubscription(
                ApiClient.getService().getSku(ApiClient.buildRequest("item.getItemSkus", params, new StatisticalData("商品详情"))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<GsonResult<SkuPOJO>>(activity, false) {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(GsonResult<SkuPOJO> poJoGsonResult) {
                                super.onSuccess(poJoGsonResult);
                                skuInfo = poJoGsonResult.getData();
                                loadRecommendGoods();
                            }

                            @Override
                            public void onFailure(GsonResult<SkuPOJO> poJoGsonResult) {
                                super.onFailure(poJoGsonResult);
                                mReloadView.setStatus(3);
                                DialogHelper.dismissDialog();
                            }
                        }));
    }
    /**
     * Requests 20 recommended goods per page for this item. Page 1 replaces the recommendations
     * and resizes the content. Later pages are appended with range notifications and end the
     * load-more spinner.
     */
    private void loadRecommendGoods() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNumber);
        params.put("limit", 20);
        params.put("itemId", goodsId);
        addSubscription(ApiClient.getService().getGoodsList(ApiClient.buildRequest("item.getRecommendItems", params, new StatisticalData("商品详情")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<GoodsListPOJO>>(activity, false) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(GsonResult<GoodsListPOJO> goodsListPOJOGsonResult) {
                        super.onSuccess(goodsListPOJOGsonResult);
                        listLoaded = true;
                        if (pageNumber == 1 && skuInfo != null) {
                            // On the first page, showing and then hiding the dialog builds the
                            // SkuDialog through initSkuDialog ahead of any button tap, without
                            // leaving it on screen.
                            showSkuDialog(0);
                            skuDialog.hide();
                        }
                        GoodsListPOJO info = goodsListPOJOGsonResult.getData();
                        if (info != null && !ListUtils.isEmpty(info.getDataList())) {
                            if (pageNumber > 1) {
                                int oldCount = goodsDetailAdapter.getItemCount();
                                goodsDetailAdapter.addRecommendGoods(info.getItemStyle(), info.getDataList(), false);
                                // Insert is notified from oldCount for every item appended in
                                // this batch; the range change then covers the same items.
                                goodsDetailAdapter.notifyItemRangeInserted(oldCount, goodsDetailAdapter.getItemCount() - oldCount);
                                goodsDetailAdapter.notifyItemRangeChanged(oldCount, goodsDetailAdapter.getItemCount() - oldCount);
                                mRefreshLayout.finishLoadMore();
                                DialogHelper.dismissDialog();
                            } else {
                                // Page 1 is added with the replace flag. refreshContentHeight then
                                // finishes loading once the web content is also ready.
                                goodsDetailAdapter.addRecommendGoods(info.getItemStyle(), info.getDataList(), true);
                                TrackingHelper.reportEvent("checkFinsh", "setWebViewHeight---page==1");
                                refreshContentHeight();
                            }
                            // Paging stops once the current page reaches the total. For example,
                            // page 3 of 3 gives no more data, while page 2 of 3 leaves load-more
                            // enabled.
                            mRefreshLayout.setNoMoreData(pageNumber >= info.getTotalPage());
                        } else {
                            // An empty or missing list ends paging and still calls
                            // refreshContentHeight, so the page can leave its loading state.
                            mRefreshLayout.setNoMoreData(true);
                            TrackingHelper.reportEvent("checkFinsh", "setWebViewHeight---设置推荐数据");
                            refreshContentHeight();
                        }
                    }

                    @Override
                    public void onFailure(GsonResult<GoodsListPOJO> goodsListPOJOGsonResult) {
                        super.onFailure(goodsListPOJOGsonResult);
                        // Any failure, including one from a load-more page, switches the reload
                        // view to status 3.
                        mReloadView.setStatus(3);
                        DialogHelper.dismissDialog();
                    }
                }));
    }


    /**
     * Fetches the cart item count. A count of zero or less hides the badge, and a positive count
     * shows the number. A failure leaves the badge as it was.
     */
    private void refreshCartCount() {
        addSubscription(
                ApiClient.getService().getLongResult(ApiClient.buildRequest("cart.getCartItemNum", null)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<GsonResult<Long>>(activity, false) {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(GsonResult<Long> poJoGsonResult) {
                                super.onSuccess(poJoGsonResult);
                                final long count = poJoGsonResult.getData();
                                if (count <= 0) {
                                    mShopCartCount.setVisibility(View.GONE);
                                } else {
                                    mShopCartCount.setVisibility(View.VISIBLE);
                                    mShopCartCount.setText(String.valueOf(count));
                                }
                            }

                            @Override
                            public void onFailure(GsonResult<Long> poJoGsonResult) {
                            }
                        }));
    }


    /**
     * 从详情数据中提取图文详情数据
     */
    private GoodsDetailWebPOJO getWebDetail() {
        for (TypeDataPOJO data : goodsDetail.getModules()) {
            if (data.getType() == 2) {
                return new Gson().fromJson(data.getData(), GoodsDetailWebPOJO.class);
            }
        }
        return null;
    }

    /**
     * 通知RecyclerView底部内容区域高度变化刷新
     */
    private void refreshContentHeight() {
        // Whichever of the two loads finishes last passes this check. Each later call while both
        // flags are true measures the web content again.
        if (webLoaded && listLoaded) {
            float scale = mCacheWebView.getScale();
            // When the WebView reports a scale of 0, the display density is used instead.
            if (scale == 0.0f) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                scale = metrics.density;
            }
            // Converts the WebView content height into pixels. For example, a content height of
            // 1200 with a scale of 3 gives 3600 px for the web section.
            int webH = (int) (mCacheWebView.getContentHeight() * scale);
            goodsDetailAdapter.setWebStyle(webH);
            goodsDetailAdapter.notifyDataSetChanged();

            TrackingHelper.reportEvent("checkFinsh", "setWebViewHeight---" + webH);
            DialogHelper.dismissDialog();
            // Loading ends here: the dialog is dismissed and the reload view is set to status 0.
            mReloadView.setStatus(0);
        }
    }

    /**
     * Fades the navigation bar's white background by scroll fraction. It expects the bar
     * background to be a ColorDrawable, because the cast fails otherwise.
     */
    public void setNavigationAlpha(final float alpha) {
        int color = ((ColorDrawable) mNavigationBar.getBackground()).getColor();
        int oldAlpha = Color.alpha(color);

        int newAlpha;
        if (alpha <= 0) {
            newAlpha = 0;
        } else {
            // The fraction maps to 0–255. The caller caps alpha at 1, so the value never exceeds
            // 255. For example, 0.5 gives 127.
            newAlpha = (int) (alpha * 255f);
        }
        // Only a real change in alpha updates the bar. The title appears above 200, that is above
        // roughly 78% opacity: 0.8 gives 204 and shows the title, while 0.78 gives 198 and clears
        // it.
        if (oldAlpha != newAlpha) {
            mNavigationBar.setBackgroundColor(Color.argb(newAlpha, 255, 255, 255));
            mNavigationBar.setTitle(newAlpha > 200 ? "商品详情" : "");
        }
    }

    @OnClick({R.id.navigation_back, R.id.navigation_menu, R.id.goods_detail_btn_cart, R.id.goods_detail_btn_prepay,
            R.id.goods_detail_btn_buy, R.id.goods_detail_cart, R.id.goods_detail_tab_service, R.id.lin_bottom_right})
    public void doClick(final View view) {
        // Clicks are ignored whenever ClickUtils.isValidClick returns false.
        if (!ClickUtils.isValidClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;
            case R.id.navigation_menu:
                ArrayList<String> urls = getGoodsImageUrls();
                // A non-empty URL list implies that the adapter info exists, so
                // getInfo().getName() below is reached only with info present.
                if (!ListUtils.isEmpty(urls)) {
                    AppRouter.startMultiImageShare(activity, new StatisticalData("商品详情"), urls, goodsDetailAdapter.getInfo().getName());
                }
                break;
            //购物车
            case R.id.goods_detail_cart:
                if (!UserSessionHelper.isLoggedIn()) {
                    AppRouter.startLogin(activity, null);
                    return;
                }
                AppRouter.startShopCart(activity, null);
                break;
            case R.id.goods_detail_tab_service:
                /**联系客服*/
                StaticResourceInfoPOJO serviceInfo = UserSessionHelper.getStaticResources();
                 // Shows the service QR code in a dialog. A long press saves that same image to
                 // the gallery through saveImage.
                 new QRCodeDialog(activity, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        saveImage(serviceInfo.getResources().getServiceQRCode());
                        return false;
                    }
                },serviceInfo.getResources().getServiceQRCode()).show();
                break;
            case R.id.goods_detail_btn_cart:
                if (!UserSessionHelper.isLoggedIn()) {
                    AppRouter.startLogin(activity, null);
                    return;
                }
                // Dialog type 1 is used for adding to the cart. A missing limitInfo or a flag of 1
                // or more shows a toast instead.
                if (limitInfo != null && limitInfo.getDisableCartBuy() < 1) {
                    showSkuDialog(1);
                } else {
                    ToastUtil.showToast("该商品不可加入购物车");
                }
                break;
            case R.id.goods_detail_btn_buy:
                if (!UserSessionHelper.isLoggedIn()) {
                    AppRouter.startLogin(activity, null);
                    return;
                }
                // Dialog type 2 is used for direct purchase, with the same limit rule applied to
                // the direct-buy flag.
                if (limitInfo != null && limitInfo.getDisableDirectBuy() < 1) {
                    showSkuDialog(2);
                } else {
                    ToastUtil.showToast("该商品不可购买");
                }
                break;
        }
    }

    /**
     * Builds the SKU dialog from skuInfo and the preview data. Both of its actions first copy the
     * selected options into the adapter's jump text, then send a logged-out user to login instead
     * of making the request.
     */
    public void initSkuDialog(){
        skuDialog = new SkuDialog(activity);
        skuDialog.setSku(skuInfo);
        prepareSkuData();
        skuDialog.setListener(new SkuDialog.OnSkuActionListener() {
            @Override
            public void onAddToCart(final long skuId,final int number,final int channelType) {
                goodsDetailAdapter.setSkuJumpText(skuDialog.getSelectedInfo());
                if (!UserSessionHelper.isLoggedIn()) {
                    AppRouter.startLogin(activity,null);
                } else {
                    addToCart(skuId,number,channelType);
                }
            }

            @Override
            public void onBuyNow(final long skuId,final int buyNum,final int channelType) {
                goodsDetailAdapter.setSkuJumpText(skuDialog.getSelectedInfo());
                if (!UserSessionHelper.isLoggedIn()) {
                    AppRouter.startLogin(activity,null);
                } else {
                    goToSettlement(skuId,buyNum,channelType);
                }
            }
        });
    }

    /**
     * Without SKU data nothing is shown: the SKU list is requested instead, and the user must tap
     * again after it arrives. Otherwise the dialog is created once, given the requested type and
     * shown.
     */
    public void showSkuDialog(int dialogType) {
        if (skuInfo == null) {
            loadSkuList();
        } else {
            if (skuDialog == null) {
               initSkuDialog();
            }
            skuDialog.setDialogType(dialogType);
            skuDialog.show();
        }
    }

    /**
     * Adds the chosen SKU and quantity to the cart. On success it shows a toast, posts a
     * ShopcarCountEvent under tag 1 on the event bus and refreshes the badge here.
     */
    public void addToCart(final long skuId,final int number,final int channelType) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", goodsId);
        params.put("skuId", skuId);
        params.put("number", number);
        params.put("channelType", channelType);
        addSubscription(
                ApiClient.getService().submitForm(ApiClient.buildRequest("cart.addCartItem", params, new StatisticalData("商品详情"))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<GsonResult<String>>(activity, true) {
                            @Override
                            public void onSuccess(GsonResult<String> stringGsonResult) {
                                super.onSuccess(stringGsonResult);
                                ToastUtil.showToast("已加入购物车");
                                RxEventBus.getInstance().post(1, new ShopcarCountEvent());
                                refreshCartCount();
                            }
                        }));
    }

    /**
     * Requests settlement data for a direct purchase, then opens the settlement screen with that
     * data and the same item, SKU, channel and quantity.
     */
    public void goToSettlement(final long skuId,final int buyNum,final int channelType) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", goodsId);
        params.put("skuId", skuId);
        params.put("buyNum", buyNum);
        params.put("channelType", channelType);
        addSubscription(
                ApiClient.getService().getSettlement(ApiClient.buildRequest("settlement.fromDetail", params, new StatisticalData("商品详情"))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<GsonResult<SettlementPOJO>>(activity, true) {
                            @Override
                            public void onSuccess(GsonResult<SettlementPOJO> settlementPOJOGsonResult) {
                                super.onSuccess(settlementPOJOGsonResult);
                                AppRouter.startSettlement(activity, null, settlementPOJOGsonResult.getData(), goodsId, skuId, channelType, buyNum);
                            }
                        }));
    }


    public void setPrepayVisible(boolean visible){
        // Maps the flag to VISIBLE or GONE through ViewHelper.setVisibilityIfChanged.
        ViewHelper.setVisibilityIfChanged(mPrepayTextView,visible ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (UserSessionHelper.isLoggedIn()) {
            // The badge refreshes on every resume, for example after returning from the cart or
            // the login screen.
            refreshCartCount();
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is null if initRecyclerView never ran, such as when onCreate finished early
        // for a logged-out user.
        if (goodsDetailAdapter != null) {
            goodsDetailAdapter.unregisterTickListener();
        }
        super.onDestroy();
    }
}
