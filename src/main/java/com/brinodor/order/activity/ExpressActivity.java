/*
 * Shows the shipment tracking for one order, split into packages. initViews prepares the date
 * formats and the reload view, then loadExpress fetches the package list for orderNum. On the main
 * thread, loadExpress resets currentIndex and either shows an empty state or calls showPackage.
 * showPackage renders the package at currentIndex: its tip, a tab row when there are several
 * packages, its goods in one of two layouts, and its carrier groups with their tracking events.
 * Tapping a tab changes currentIndex and renders again, so expressDetails and currentIndex are the
 * state every render reads.
 */
package com.brinodor.order.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.ExpressDetailPOJO;
import com.brinodor.common.bean.ExpressGroupPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.ImageLoader;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.DeviceUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.ToastUtil;
import com.brinodor.common.view.AUExpressLayout;
import com.brinodor.common.view.AULinearLayout;
import com.brinodor.common.view.AUReloadView;
import com.brinodor.order.R;
import com.brinodor.order.R2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Route(path = "/order/ExpressDetailActivity")
public class ExpressActivity extends BaseActivity {

    /**
     * The views below are assigned by ExpressActivity_ViewBinding from the layout and set back to
     * null by its unbind.
     */
    @BindView(R2.id.express_detail_tip_layout)
    LinearLayout mTipLayout;
    @BindView(R2.id.express_detail_tip)
    TextView mTipInfoTextView;
    @BindView(R2.id.express_detail_package_no)
    TextView mPackageNoTextView;
    @BindView(R2.id.express_detail_package_scroll)
    HorizontalScrollView mPackageHorizontalScrollView;
    @BindView(R2.id.express_detail_package_container)
    AULinearLayout mPackageContainer;
    @BindView(R2.id.express_detail_goods_container_hotizontal)
    AULinearLayout mHorizontalGoodsContainer;
    @BindView(R2.id.express_detail_goods_container_vertical)
    AULinearLayout mVerticalGoodsContainer;
    @BindView(R2.id.express_detail_express_container)
    AULinearLayout mExpressContainer;
    @BindView(R2.id.express_detail_reload)
    AUReloadView mReloadView;

    /**
     * Filled from the launching Intent by the ARouter injector; it is the only request parameter.
     */
    @Autowired(name = "orderNum")
    String orderNum;
    /**
     * Both formats are created in initViews; they are used only from the render paths, which run
     * on the main thread.
     */
    private SimpleDateFormat outputDateFormat, inputDateFormat;
    private LayoutInflater inflater;
    /**
     * One entry per package of the order, replaced on each successful load; null or empty means
     * there is nothing to show.
     */
    private ArrayList<ExpressDetailPOJO> expressDetails;
    /**
     * Index into expressDetails of the package being shown.
     */
    private int currentIndex;

    /**
     * Rewrites a "yyyy-MM-dd HH:mm:ss" timestamp as the time on one line with the date below it.
     * Unparseable input is logged and yields an empty string, so a bad row shows a blank time
     * instead of failing. Both formats must already be set by initViews.
     */
    private String formatTime(String timeStr) {
        String timeStrNew = "";

        try {
            Date date = inputDateFormat.parse(timeStr);
            timeStrNew = outputDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeStrNew;
    }

    private void showTip(ExpressDetailPOJO detail) {
        // The tip is shown only when the order has several packages and this one carries attr
        // text; every other case reaches the hide call below.
        if (expressDetails.size() > 1) {
            String tipInfo = detail.getAttr();
            if (!TextUtils.isEmpty(tipInfo)) {
                ViewHelper.setVisibilityIfChanged(mTipLayout, View.VISIBLE);
                mTipInfoTextView.setText(tipInfo);

                String packageNo = detail.getPkgNo();
                // A null package number falls back to a fixed placeholder text inside the
                // formatted label.
                mPackageNoTextView.setText(String.format(getString(R.string.current_package_number), packageNo == null ? "暂无" : packageNo));
                return;
            }
        }

        ViewHelper.setVisibilityIfChanged(mTipLayout, View.GONE);
    }

    /**
     * Rebuilds one carrier's event list inside parent; null data leaves it empty. Children are
     * removed and added with the InLayout variants, which skip a layout pass per child, so the
     * single requestLayout and invalidate at the end are what make the new rows appear.
     */
    private void fillDetailList(AUExpressLayout parent, @Nullable List<ExpressGroupPOJO.ExpressItemPOJO> data) {
        parent.removeAllViewsInLayout();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                ExpressGroupPOJO.ExpressItemPOJO detail = data.get(i);
                View view = getLayoutInflater().inflate(R.layout.item_express, parent, false);

                TextView timeTextView = view.findViewById(R.id.item_express_time);
                TextView contentTextView = view.findViewById(R.id.item_express_content);
                ImageView imageView = view.findViewById(R.id.item_express_img);

                String time = detail.getUpdateTime();
                String content = detail.getDesc();
                int type = detail.getType();

                // Null or empty times show blank and are never passed to formatTime.
                timeTextView.setText(TextUtils.isEmpty(time) ? "" : formatTime(time));
                contentTextView.setText(content == null ? "" : content);
                // Types 1 and 3 get the avatar icon; every other type gets the small grey dot.
                imageView.setImageResource(type == 1 || type == 3 ? R.drawable.ic_default_avatar : R.drawable.shape_circle_999999_8dp);
                parent.addViewInLayout(view, i, view.getLayoutParams());
            }
        }

        parent.requestLayout();
        parent.invalidate();
    }

    /**
     * Shows goods as a row of fixed-size thumbnails and hides the vertical list; showPackage picks
     * this layout when a package has more than three items.
     */
    private void fillHorizontalGoods(final List<ExpressDetailPOJO.OrderItem> items) {
        ViewHelper.setVisibilityIfChanged(mHorizontalGoodsContainer, View.VISIBLE);
        ViewHelper.setVisibilityIfChanged(mVerticalGoodsContainer, View.GONE);

        // removeAllViews requests a layout itself, unlike the InLayout removal used for the event
        // list.
        mHorizontalGoodsContainer.removeAllViews();

        // Cells are 70dp wide and 74dp tall.
        final int width = DimensionUtils.dpToPx(70);
        final int height = DimensionUtils.dpToPx(74);
        for (int i = 0; i < items.size(); i++) {
            ExpressDetailPOJO.OrderItem item = items.get(i);
            ImageView imageView = new ImageView(activity);

            // The index is stored on the view so that one click handler can tell which item was
            // tapped: the third thumbnail stores 2 and opens items.get(2).
            imageView.setTag(R.id.id_position, i);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundResource(R.drawable.shape_transparent_border_dddddd_corner2dp);
            ImageLoader.load(activity, item.getImage()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = (int) v.getTag(R.id.id_position);
                    AppRouter.startGoodsDetail(activity, null, items.get(position).getId());

                }
            });
            // addViewInLayout defers layout, which is why requestLayout and invalidate follow the
            // loop.
            mHorizontalGoodsContainer.addViewInLayout(imageView, i, new ViewGroup.LayoutParams(width, height));
        }

        mHorizontalGoodsContainer.requestLayout();
        mHorizontalGoodsContainer.invalidate();
    }

    /**
     * Shows goods as full rows with image, name, channel, SKU, quantity and price, and hides the
     * thumbnail row; used for three items or fewer. Null text fields show as empty.
     */
    private void fillVerticalGoods(List<ExpressDetailPOJO.OrderItem> items) {
        ViewHelper.setVisibilityIfChanged(mHorizontalGoodsContainer, View.GONE);
        ViewHelper.setVisibilityIfChanged(mVerticalGoodsContainer, View.VISIBLE);

        mVerticalGoodsContainer.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            View view = inflater.inflate(R.layout.item_order_list_goods, mVerticalGoodsContainer, false);

            ImageView imgIv = view.findViewById(R.id.item_order_list_goods_img);
            TextView nameTv = view.findViewById(R.id.item_order_list_goods_name);
            TextView channelTv = view.findViewById(R.id.item_order_list_goods_channel);
            TextView skuTv = view.findViewById(R.id.item_order_list_goods_sku);
            TextView numTv = view.findViewById(R.id.item_order_list_goods_num);
            TextView priceTv = view.findViewById(R.id.item_order_list_goods_price);

            ExpressDetailPOJO.OrderItem orderItem = items.get(i);
            String img = orderItem.getImage();
            String name = orderItem.getName();
            String sku = orderItem.getSku();
            String price = orderItem.getPrice();
            String channelName = orderItem.getChannelName();

            ImageLoader.load(activity, img).into(imgIv);
            nameTv.setText(name == null ? "" : name);
            skuTv.setText(sku == null ? "" : sku);
            priceTv.setText(price == null ? "" : price);
            channelTv.setText(channelName == null ? "" : channelName);
            numTv.setText(String.format(getString(R.string.buy_count), orderItem.getBuyNum()));

            // The goods id travels on the image as a tag; the click handler unboxes it with a long
            // cast, so the stored id must be a Long.
            imgIv.setTag(R.id.id_tag, orderItem.getId());
            imgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long id = (long) v.getTag(R.id.id_tag);
                    AppRouter.startGoodsDetail(activity, null, id);
                }
            });

            mVerticalGoodsContainer.addViewInLayout(view, i, view.getLayoutParams());
        }

        mVerticalGoodsContainer.requestLayout();
        mVerticalGoodsContainer.invalidate();
    }

    /**
     * Renders the carrier groups of the current package. A null or empty list replaces everything
     * with one centred message 400dp tall. Otherwise each group gets a header with company and
     * tracking number, a copy button, and its event list built by fillDetailList.
     */
    private void showExpressGroups(List<ExpressGroupPOJO> expressInfoList) {
        if (ListUtils.isEmpty(expressInfoList)) {
            // Both branches clear the container first, so groups from a previously shown package
            // never remain.
            mExpressContainer.removeAllViewsInLayout();

            TextView textView = new TextView(this);
            textView.setTextSize(14);
            textView.setTextColor(0xFF333333);
            textView.setText(R.string.empty_express);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            mExpressContainer.addViewInLayout(textView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(400)));
        } else {
            mExpressContainer.removeAllViewsInLayout();

            for (int i = 0; i < expressInfoList.size(); i++) {
                ExpressGroupPOJO group = expressInfoList.get(i);
                View groupView = inflater.inflate(R.layout.item_express_group, mExpressContainer, false);

                TextView companyNameTextView = groupView.findViewById(R.id.express_company_name);
                TextView expressNumberTextView = groupView.findViewById(R.id.express_number);
                TextView expressCopyTextView = groupView.findViewById(R.id.express_copy);
                AUExpressLayout expressLayout = groupView.findViewById(R.id.express_container);

                String companyName = group.getExpressCompany();
                String expressNumber = group.getExpressNo();

                // A null company name or number becomes an empty string inside the formatted
                // label.
                companyNameTextView.setText(String.format(getString(R.string.express_company), companyName == null ? "" : companyName));
                expressNumberTextView.setText(String.format(getString(R.string.express_number), expressNumber == null ? "" : expressNumber));

                // The number rides on the copy button's tag, empty when null, so the click handler
                // copies the same number the header shows.
                expressCopyTextView.setTag(expressNumber == null ? "" : expressNumber);
                expressCopyTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String expressNumber = (String) v.getTag();
                        // Puts the number on the clipboard under a fixed label and confirms with a
                        // toast.
                        DeviceUtils.copyText(activity, "物流单号", expressNumber);
                        ToastUtil.showResToast(R.string.copy_success);
                    }
                });

                List<ExpressGroupPOJO.ExpressItemPOJO> detail = group.getDetailList();
                // Each group's events go into that group's own AUExpressLayout.
                fillDetailList(expressLayout, detail);

                mExpressContainer.addViewInLayout(groupView, i, groupView.getLayoutParams());
            }
        }

        mExpressContainer.requestLayout();
        mExpressContainer.invalidate();
    }

    /**
     * Requests the package list for orderNum through the order.getOrderExpress call, tagged with
     * statistics data. The work runs on the io scheduler, and results are delivered on the Android
     * main thread because both callbacks change views. It is called once from initViews and again
     * on each reload.
     */
    private void loadExpress() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNum", orderNum);

        addSubscription(ApiClient.getService().listExpressDetails(ApiClient.buildRequest("order.getOrderExpress", params, new StatisticalData("物流详情")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<ArrayList<ExpressDetailPOJO>>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<ArrayList<ExpressDetailPOJO>> data) {
                        // The base subscriber's handling runs before this screen's.
                        super.onSuccess(data);

                        // getData may be null or empty; then only the empty message shows.
                        expressDetails = data.getData();

                        mReloadView.setStatus(0);

                        // Reset before rendering so a reload that returns fewer packages cannot
                        // leave an index past the end of the new list.
                        currentIndex = 0;
                        // With no packages, every package-specific section is hidden and
                        // showExpressGroups(null) draws the empty message.
                        if (ListUtils.isEmpty(expressDetails)) {
                            ViewHelper.setVisibilityIfChanged(mTipLayout, View.GONE);
                            ViewHelper.setVisibilityIfChanged(mPackageHorizontalScrollView, View.GONE);
                            ViewHelper.setVisibilityIfChanged(mHorizontalGoodsContainer, View.GONE);
                            ViewHelper.setVisibilityIfChanged(mVerticalGoodsContainer, View.GONE);
                            showExpressGroups(null);
                            return;
                        }
                        showPackage();
                    }

                    @Override
                    public void onFailure(GsonResult<ArrayList<ExpressDetailPOJO>> data) {
                        super.onFailure(data);
                        mReloadView.setStatus(3);
                    }
                }));
    }

    /**
     * Renders the package at currentIndex; a null entry returns early and leaves the previous
     * render on screen. getOrderItems is used without a null check, so every package must carry a
     * list.
     */
    private void showPackage() {
        final ExpressDetailPOJO detail = expressDetails.get(currentIndex);
        if (detail == null) {
            return;
        }

        showTip(detail);
        // Tabs are rebuilt on every render so the highlight follows currentIndex.
        showPackageTabs();
        // Four or more items use the thumbnail row; three or fewer use full rows.
        if (detail.getOrderItems().size() > 3) {
            fillHorizontalGoods(detail.getOrderItems());
        } else {
            fillVerticalGoods(detail.getOrderItems());
        }
        showExpressGroups(detail.getExpressInfoList());
    }

    /**
     * Builds one tab per package when there are at least two, and otherwise hides the tab strip.
     * The selected tab gets a dark background with white text; the rest get a white bordered
     * background with dark text.
     */
    private void showPackageTabs() {
        final int size = expressDetails.size();

        if (size <= 1) {
            ViewHelper.setVisibilityIfChanged(mPackageHorizontalScrollView, View.GONE);
        } else {
            ViewHelper.setVisibilityIfChanged(mPackageHorizontalScrollView, View.VISIBLE);
            // Old tabs are removed first, so the tab count always matches expressDetails.
            mPackageContainer.removeAllViews();

            final int tabHeight = DimensionUtils.dpToPx(30);
            final int textPadding = DimensionUtils.dpToPx(10);

            for (int i = 0; i < size; i++) {
                ExpressDetailPOJO detail = expressDetails.get(i);
                TextView tabTextView = new TextView(activity);
                // Tabs are 30dp tall and as wide as their text plus 10dp of padding on each side.
                tabTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tabHeight));
                tabTextView.setGravity(Gravity.CENTER_VERTICAL);

                int textColor;
                if (i == currentIndex) {
                    tabTextView.setBackgroundResource(R.drawable.shape_333333_corner2dp);
                    textColor = 0xFFFFFFFF;
                } else {
                    tabTextView.setBackgroundResource(R.drawable.shape_white_border_999999_corner2dp);
                    textColor = 0xFF333333;
                }
                tabTextView.setTextColor(textColor);
                tabTextView.setPadding(textPadding, 0, textPadding, 0);
                tabTextView.setTextSize(14);

                tabTextView.setTag(R.id.id_position, i);
                String packageName = detail.getPkgName();
                // A tab without a name gets a fixed word plus its 1-based position, so the third
                // package's label ends in 3.
                tabTextView.setText(packageName == null ? "包裹" + (i + 1) : packageName);
                tabTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag(R.id.id_position);
                        // Tapping the tab already shown does nothing; any other tab re-renders the
                        // whole page, including this tab row.
                        if (position != currentIndex) {
                            currentIndex = position;
                            showPackage();
                        }
                    }
                });

                mPackageContainer.addView(tabTextView);
            }
        }
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setLightStatusBar(activity);
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);

        inflater = LayoutInflater.from(activity);
        // The output pattern puts the time above the date. Both formats use the device locale and
        // must exist before loadExpress, since rendering calls formatTime.
        outputDateFormat = new SimpleDateFormat("HH:mm:ss\nyyyy-MM-dd", Locale.getDefault());
        inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        mReloadView.setStatus(1);
        // A reload repeats the same request, and a successful result starts again from the first
        // package.
        mReloadView.setOnReloadListener(new AUReloadView.OnReloadListener() {
            @Override
            public void onReload() {
                loadExpress();
            }
        });

        loadExpress();
    }

    @OnClick({R2.id.navigation_back})
    public void doClick(View view) {
        // Only the back button is bound to this handler, and it closes the screen.
        if (view.getId() == R.id.navigation_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only sets the content layout; loading starts from initViews.
        setContentView(R.layout.activity_express_detail);
    }
}
