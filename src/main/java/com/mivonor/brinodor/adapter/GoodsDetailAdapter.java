/*
 * Builds the goods detail page as one RecyclerView list of typed rows. bindData turns each typed
 * JSON section into one or more DetailItem rows followed by a divider, addRecommendGoods appends
 * goods rows, and the create and bind methods pick a holder per view type. In a grid, goods rows
 * take one span and all others two. The SKU row's index is kept so setSkuJumpText can update it in
 * place, and binding an info row with act type 2 or 3 registers a shared tick listener that
 * refreshes banner countdowns.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.timer.TickManager;
import com.brinodor.common.bean.GoodsDetailInfoPOJO;
import com.brinodor.common.bean.GoodsDetailRecommendPOJO;
import com.brinodor.common.bean.GoodsDetailSkuUnitsPOJO;
import com.brinodor.common.bean.GoodsDetailTipsUnitsPOJO;
import com.brinodor.common.bean.GoodsDetailTitlePOJO;
import com.brinodor.common.bean.GoodsDetailUnitPOJO;
import com.brinodor.common.bean.GoodsDetailWebPOJO;
import com.brinodor.common.bean.GoodsPOJO;
import com.brinodor.common.bean.ItemStylePOJO;
import com.brinodor.common.bean.TextPOJO;
import com.brinodor.common.bean.TypeDataPOJO;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.view.AUHorizontalGoodsView;
import com.brinodor.common.view.AUVerticalGoodsView;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.holder.DividerViewHolder;
import com.mivonor.brinodor.adapter.holder.GoodsDetailBannerViewHolder;
import com.mivonor.brinodor.adapter.holder.GoodsDetailRecommendViewHolder;
import com.mivonor.brinodor.adapter.holder.GoodsDetailTipsViewHolder;
import com.mivonor.brinodor.adapter.holder.GoodsDetailWebViewHolder;
import com.mivonor.brinodor.adapter.holder.HorizontalGoodsViewHolder;
import com.mivonor.brinodor.adapter.holder.TitleViewHolder;
import com.mivonor.brinodor.adapter.holder.VerticalGoodsViewHolder;
import com.mivonor.brinodor.divider.GoodsItemDecoration;
import com.mivonor.brinodor.utils.TrackingHelper;
import com.mivonor.brinodor.view.ClickableTitleView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Flat row list; each row's viewType selects which of its fields is filled.
     */
    private List<DetailItem> items = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * Passed to every tips holder when it is created.
     */
    private int tipsType;
    /**
     * Read when a web holder is created and again on each bind, so a change shows on the next
     * bind.
     */
    private int webStyle;
    /**
     * Index of the SKU unit row in items, or -1 when the current data has none.
     */
    private int skuPosition = -1;

    /**
     * Created and added to the RecyclerView at most once.
     */
    private GoodsItemDecoration itemDecoration;
    /**
     * Null until the first info row with act type 2 or 3 is bound.
     */
    private TickManager.TickListener tickListener;

    public GoodsDetailAdapter(Context context, RecyclerView recycler, int tipsType) {
        this.context = context;
        this.recyclerView = recycler;
        this.inflater = LayoutInflater.from(this.context);
        this.tipsType = tipsType;
    }

    /**
     * 添加标题
     *
     * @param title 标题
     */
    private void addTitle(GoodsDetailTitlePOJO title) {
        if (title != null) {
            DetailItem item = new DetailItem(VIEW_TYPE.TYPE_TITLE);
            item.title = title;
            items.add(item);
        }
    }

    /**
     * 添加事项
     *
     * @param unit 事项
     */
    private void addUnit(GoodsDetailUnitPOJO unit) {
        if (unit != null) {
            DetailItem item = new DetailItem(VIEW_TYPE.TYPE_TIPS);
            item.unit = unit;
            items.add(item);
        }
    }

    /**
     * 添加事项
     *
     * @param units 事项列表
     */
    private void addUnits(List<GoodsDetailUnitPOJO> units) {
        // A null list adds nothing; each element becomes one tips row.
        if (units != null) {
            for (GoodsDetailUnitPOJO bean : units) {
                DetailItem item = new DetailItem(VIEW_TYPE.TYPE_TIPS);
                item.unit = bean;
                items.add(item);
            }
        }
    }

    /**
     * 注册一个有规律的刷新
     */
    private void registerTickListener() {
        if (this.tickListener == null) {
            // One listener object serves all banner rows; each tick scans the attached children
            // instead of tracking holders.
            this.tickListener = new TickManager.TickListener() {
                @Override
                public void onTick() {
                    // Skips the tick while a fling is settling; only holders currently attached as
                    // children are visited.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        return;
                    }
                    for (int i = 0; i < recyclerView.getChildCount(); ++i) {
                        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                        if (viewHolder instanceof GoodsDetailBannerViewHolder) {
                            ((GoodsDetailBannerViewHolder) viewHolder).refreshCountdown();
                        }
                    }
                }
            };
            // Added only once; unregisterTickListener must be called to remove it from the
            // shared TickManager.
            TickManager.getInstance().addListener(this.tickListener);
        }
    }

    /**
     * 添加一个分割线
     */
    private void addDivider() {
        DetailItem item = new DetailItem(VIEW_TYPE.TYPE_DIVIDER);
        items.add(item);
    }

    /**
     * 添加ItemDecoration，主要使用针对推荐Item中间分割的Decoration
     */
    private void addItemDecoration() {
        if (this.itemDecoration == null) {
            this.itemDecoration = new GoodsItemDecoration(DimensionUtils.dpToPx(10f));
            this.recyclerView.addItemDecoration(this.itemDecoration);
        }
    }

    /**
     * 获取商品详情的信息对象
     */
    public GoodsDetailInfoPOJO getInfo() {
        // Returns the first info row's data, or null when the rows hold no info row.
        for (DetailItem item : items) {
            if (item.viewType == VIEW_TYPE.TYPE_INFO) {
                return item.info;
            }
        }
        return null;
    }

    /**
     * 设置网页的处理样式
     *
     * @param style 样式
     */
    public void setWebStyle(int style) {
        this.webStyle = style;
    }

    /**
     * 添加推荐
     * @param style 推荐RV的ItemStyle
     * @param list 推荐数据
     * @param addTitle 是否增加标题
     */
    public void addRecommendGoods(ItemStylePOJO style, List<GoodsPOJO> list, boolean addTitle) {
        // Title and decoration are added only when a title is requested and the list has goods;
        // the goods rows go after the existing rows, and bindData clears all rows, so calling
        // bindData afterwards drops them.
        if (addTitle && !ListUtils.isEmpty(list)) {
            addItemDecoration();
            addTitle(new GoodsDetailTitlePOJO("为您推荐"));
        }
        for (GoodsPOJO goods : list) {
            DetailItem item = new DetailItem(VIEW_TYPE.TYPE_GOODS);
            item.goods = goods;
            items.add(item);
        }
    }

    /**
     * 设置SKU选择跳转文本
     * @param text 跳转文本
     */
    public void setSkuJumpText(String text) {
        // The check is > 0, so a SKU row at index 0 is never refreshed, and -1 means there is no
        // SKU row. A unit without a jump text gets a new one.
        if (this.skuPosition > 0) {
            TextPOJO jumpText = this.items.get(this.skuPosition).unit.getJumpText();
            if (jumpText == null) {
                jumpText = new TextPOJO();
                this.items.get(this.skuPosition).unit.setJumpText(jumpText);
            }
            jumpText.setText(text);
            // Redraws only the SKU row, which is bound with its SKU flag true because its position
            // equals skuPosition.
            this.notifyItemChanged(skuPosition);
        }
    }

    /**
     * 绑定列表数据
     *
     * @param dataList 列表数据
     */
    public void bindData(List<TypeDataPOJO> dataList) {
        // A null list keeps the current rows; otherwise all rows and the SKU index are reset. This
        // method only rebuilds items and calls no notify method.
        if (dataList == null) return;
        this.items.clear();
        this.skuPosition = -1;
        // One Gson instance parses every section of this call.
        Gson gson = new Gson();
        for (TypeDataPOJO data : dataList) {
            JsonObject obj = data.getData();
            // Section types: 1 info, 2 web, 3 SKU units, 4 tips units, 5 recommend; any other
            // type, and a section parsing to null, hits continue and gets no divider. Example:
            // types [1, 3], where section 3 has two pre units, a SKU unit and one post unit, give
            // info 0, divider 1, pre 2 and 3, SKU 4 (skuPosition 4), post 5, divider 6.
            switch (data.getType()) {
                case 1: {
                    DetailItem item = new DetailItem(VIEW_TYPE.TYPE_INFO);
                    item.info = gson.fromJson(obj, GoodsDetailInfoPOJO.class);
                    items.add(item);
                }
                break;
                case 2: {
                    DetailItem item = new DetailItem(VIEW_TYPE.TYPE_WEB);
                    item.web = gson.fromJson(obj, GoodsDetailWebPOJO.class);
                    items.add(item);
                }
                break;
                case 3: {
                    GoodsDetailSkuUnitsPOJO skuUnits = gson.fromJson(obj, GoodsDetailSkuUnitsPOJO.class);
                    if (skuUnits == null) continue;
                    addUnits(skuUnits.getPreUnits());

                    // 需要刷新的UNIQUE部分。
                    GoodsDetailUnitPOJO skuUnit = skuUnits.getSkuUnit();
                    // Taken before addUnit, so it equals the index the SKU row is about to get.
                    if (skuUnit != null) this.skuPosition = items.size();
                    addUnit(skuUnit);

                    List<GoodsDetailUnitPOJO> postUnits = skuUnits.getPostUnits();
                    addUnits(postUnits);
                }
                break;
                case 4: {
                    GoodsDetailTipsUnitsPOJO tipsUnits = gson.fromJson(obj, GoodsDetailTipsUnitsPOJO.class);
                    if (tipsUnits == null) continue;
                    List<GoodsDetailUnitPOJO> units = tipsUnits.getUnits();
                    addUnits(units);
                }
                break;
                case 5: {
                    GoodsDetailRecommendPOJO recommend = gson.fromJson(obj, GoodsDetailRecommendPOJO.class);
                    if (recommend == null) continue;
                    // Each recommend section gets a title row from its head text, then one
                    // recommend row.
                    addTitle(new GoodsDetailTitlePOJO(recommend.getHead().getTitle().getText()));

                    DetailItem item = new DetailItem(VIEW_TYPE.TYPE_RECOMMEND);
                    item.recommend = recommend;
                    items.add(item);
                }
                break;
                default:
                    continue;
            }
            addDivider();
        }
    }

    public void unregisterTickListener() {
        TickManager.getInstance().removeListener(this.tickListener);
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(items);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A negative position maps to 0, which matches no view type.
        return position >= 0 ? items.get(position).viewType : 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Any other layout manager type makes this cast throw; a null manager gets no span lookup.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (manager != null) {
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with a span count of 2, goods rows sit two per line while every
                    // other row fills the width.
                    if (getItemViewType(position) == VIEW_TYPE.TYPE_GOODS) {
                        return 1;
                    }
                    return 2;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Each case casts to the holder type that onCreateViewHolder makes for that view type, so
        // the two switches must stay in step.
        DetailItem item = items.get(position);
        switch (item.viewType) {
            case VIEW_TYPE.TYPE_INFO: {
                GoodsDetailBannerViewHolder h = (GoodsDetailBannerViewHolder) holder;
                h.bindInfo(item.info);
                // Act types 2 and 3 start the countdown ticks; registerTickListener adds the
                // listener only once, so repeated binds add no second listener.
                switch (item.info.getActType()) {
                    case 2:
                    case 3:
                        registerTickListener();
                        break;
                }
            }
            break;
            // Only the row at skuPosition is bound as the SKU row.
            case VIEW_TYPE.TYPE_TIPS: {
                ((GoodsDetailTipsViewHolder) holder).bind(position == skuPosition, item.unit);
            }
            break;
            case VIEW_TYPE.TYPE_RECOMMEND: {
                ((GoodsDetailRecommendViewHolder) holder).bind(item.recommend);
            }
            break;
            case VIEW_TYPE.TYPE_TITLE: {
                ((TitleViewHolder) holder).bindData(item.title);
            }
            break;
            case VIEW_TYPE.TYPE_DIVIDER: {
                ((DividerViewHolder) holder).bind(null);
            }
            break;
            case VIEW_TYPE.TYPE_WEB: {
                TrackingHelper.reportEvent("===----","viewType == GoodsDetailViewType.TYPE_WEB");
                GoodsDetailWebViewHolder h = (GoodsDetailWebViewHolder) holder;
                // Height is set from the current web style before the data is bound.
                h.setWebViewHeight(this.webStyle);
                h.bind(item.web);
            }
            break;
            case VIEW_TYPE.TYPE_GOODS: {
                ((VerticalGoodsViewHolder) holder).bind(item.goods);
            }break;
            case VIEW_TYPE.TYPE_GOODS_HORIZONTAL: {
                ((HorizontalGoodsViewHolder) holder).bindGoods(item.goods);
            }break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows built in code get their size or padding here; unknown view types, including the 0
        // from getItemViewType, fall through to return null.
        switch (viewType) {
            case VIEW_TYPE.TYPE_INFO: {
                View view = inflater.inflate(R.layout.item_goods_detail_banner, parent, false);
                return new GoodsDetailBannerViewHolder(view);
            }
            case VIEW_TYPE.TYPE_TIPS: {
                ClickableTitleView view = new ClickableTitleView(context);
                // Tips rows use 12dp side and 15dp top and bottom padding, converted to pixels.
                int paddingHorizontal = DimensionUtils.dpToPx(12f);
                int paddingVertical = DimensionUtils.dpToPx(15f);
                view.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                return new GoodsDetailTipsViewHolder(view, this.tipsType);
            }
            case VIEW_TYPE.TYPE_RECOMMEND: {
                View view = inflater.inflate(R.layout.item_goods_detail_recommend, parent, false);
                return new GoodsDetailRecommendViewHolder(view);
            }
            case VIEW_TYPE.TYPE_DIVIDER: {
                View view = new View(this.context);
                // Divider rows are full width, 10dp tall and filled with a light grey.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DimensionUtils.dpToPx(10f)));
                view.setBackgroundColor(0xfff5f5f5);
                return new DividerViewHolder(view);
            }
            case VIEW_TYPE.TYPE_TITLE: {
                View view = inflater.inflate(R.layout.item_title, parent, false);
                return new TitleViewHolder(view);
            }
            case VIEW_TYPE.TYPE_WEB: {
                View view = inflater.inflate(R.layout.item_goods_detail_web, parent, false);
                return new GoodsDetailWebViewHolder(view, this.webStyle);
            }
            // Goods views are built in code with a white background.
            case VIEW_TYPE.TYPE_GOODS: {
                View view = new AUVerticalGoodsView(this.context);
                view.setBackgroundColor(0xffffffff);
                return new VerticalGoodsViewHolder(view, null);
            }
            case VIEW_TYPE.TYPE_GOODS_HORIZONTAL: {
                AUHorizontalGoodsView view = new AUHorizontalGoodsView(this.context);
                return new HorizontalGoodsViewHolder(view, null);
            }
        }
        return null;
    }

    /**
     * 详情ITEM的信息，可以支持多个信息ITEM的逻辑处理
     */
    class DetailItem {
        /**
         * Only the field matching viewType is set; the rest stay null, and divider rows set none.
         */
        private GoodsDetailInfoPOJO info;
        private GoodsDetailUnitPOJO unit;
        private GoodsDetailRecommendPOJO recommend;
        private GoodsDetailTitlePOJO title;
        private GoodsDetailWebPOJO web;
        private GoodsPOJO goods;

        private int viewType;

        DetailItem(int viewType) {
            this.viewType = viewType;
        }
    }

    class VIEW_TYPE {
        /**
         * Values 1, 2, 4 and 5 are the types for data-section rows, with section types 3 and 4
         * both mapping to TYPE_TIPS; 800 to 803 mark the goods, title and divider rows the adapter
         * adds around or after the sections.
         */
        public static final int TYPE_INFO = 1;
        public static final int TYPE_TIPS = 4;
        public static final int TYPE_RECOMMEND = 5;
        public static final int TYPE_WEB = 2;

        public static final int TYPE_TITLE = 802;
        public static final int TYPE_DIVIDER = 803;

        public static final int TYPE_GOODS = 800;
        public static final int TYPE_GOODS_HORIZONTAL = 801;
    }
}
