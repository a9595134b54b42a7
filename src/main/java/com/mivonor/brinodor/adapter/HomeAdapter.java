/*
 * Turns a home-page server response into a flat list of typed rows and renders them in a grid.
 * setHomeData clears the rows, parses each module's JSON with Gson into the POJO for its layout
 * type, and adds an optional title row, the module row and an optional divider row. setGoodsData
 * then appends a recommendation title and goods cards. The view type drives holder creation,
 * binding and span size, and goods cards (800) take one span while all other types take the full
 * width. Binding a flash-sale row registers a TickManager listener that refreshes visible
 * countdowns, and release removes it and stops the timer. Neither data setter notifies the
 * adapter.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.timer.TickManager;
import com.brinodor.common.bean.DividerPOJO;
import com.brinodor.common.bean.GoodsPOJO;
import com.brinodor.common.bean.HomeBannerPOJO;
import com.brinodor.common.bean.HomeBaseItemPOJO;
import com.brinodor.common.bean.HomeClosetPOJO;
import com.brinodor.common.bean.HomeFlashSalePOJO;
import com.brinodor.common.bean.HomeGalleryPOJO;
import com.brinodor.common.bean.HomeItemPOJO;
import com.brinodor.common.bean.HomeMagicPOJO;
import com.brinodor.common.bean.HomePOJO;
import com.brinodor.common.bean.HomeScrollPagePOJO;
import com.brinodor.common.bean.HomeTitlePOJO;
import com.brinodor.common.bean.ItemStylePOJO;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.view.AUBannerView;
import com.brinodor.common.view.AUClosetView;
import com.brinodor.common.view.AUFlashSaleView;
import com.brinodor.common.view.AUGalleryView;
import com.brinodor.common.view.AUHorizontalGoodsView;
import com.brinodor.common.view.AUMagicView;
import com.brinodor.common.view.AUVerticalGoodsView;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.holder.DividerViewHolder;
import com.mivonor.brinodor.adapter.holder.HomeBannerViewHolder;
import com.mivonor.brinodor.adapter.holder.HomeClosetViewHolder;
import com.mivonor.brinodor.adapter.holder.HomeFlashSaleViewHolder;
import com.mivonor.brinodor.adapter.holder.HomeGalleryViewHolder;
import com.mivonor.brinodor.adapter.holder.HomeMagicViewHolder;
import com.mivonor.brinodor.adapter.holder.HomeScrollPageViewHolder;
import com.mivonor.brinodor.adapter.holder.HomeTitleViewHolder;
import com.mivonor.brinodor.adapter.holder.HorizontalGoodsViewHolder;
import com.mivonor.brinodor.adapter.holder.VerticalGoodsViewHolder;
import com.mivonor.brinodor.divider.GoodsItemDecoration;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept so that the tick listener can walk the visible children and the spacing decoration can
     * be added.
     */
    private RecyclerView recyclerView;
    private List<HomeItem> items = new ArrayList<>();
    // 首页 商品数据配置
    private ItemStylePOJO itemStyle;
    // 偏移量
    private GoodsItemDecoration itemDecoration;
    // 秒杀定时刷新监听
    private TickManager.TickListener listener;

    /**
     * Built lazily. Every closet holder shares one pool and every flash-sale holder shares the
     * other, so inner item views can be reused across those rows.
     */
    private RecyclerView.RecycledViewPool closetPool, flashSalePool;

    /**
     * Called on every flash-sale bind, but the null check under the lock registers only one
     * listener for the adapter's lifetime.
     */
    private synchronized void registerTickListener() {
        if (this.listener == null) {
            this.listener = new TickManager.TickListener() {
                @Override
                public void onTick() {
                    // Ticks that arrive while the list is settling after a fling are dropped, and
                    // the countdowns catch up on the next tick after that.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        return;
                    }
                    RecyclerView.ViewHolder viewHolder;
                    // Only attached children are visited, so flash-sale rows that are off screen
                    // get their time when they are bound again.
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                        if (viewHolder instanceof HomeFlashSaleViewHolder) {
                            ((HomeFlashSaleViewHolder) viewHolder).refreshTime();
                        }
                    }
                }
            };
            TickManager.getInstance().addListener(this.listener);
        }
    }

    private synchronized RecyclerView.RecycledViewPool getClosetPool() {
        if (this.closetPool == null) {
            this.closetPool = new RecyclerView.RecycledViewPool();
        }
        return this.closetPool;
    }

    private synchronized RecyclerView.RecycledViewPool getFlashSalePool() {
        if (this.flashSalePool == null) {
            this.flashSalePool = new RecyclerView.RecycledViewPool();
        }
        return this.flashSalePool;
    }

    public HomeAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only the first call adds a decoration, and later calls ignore their spacing. A spacing of 0
     * or below becomes 10 dp and 8 becomes 8 dp, converted to pixels.
     */
    private void addDecoration(int spacing) {
        if (itemDecoration == null) {
            if (spacing <= 0) {
                // 默认间距
                spacing = 10;
            }
            itemDecoration = new GoodsItemDecoration(DimensionUtils.dpToPx(spacing));
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Call when the page goes away so that the timer no longer calls into this adapter or its
     * RecyclerView.
     */
    public void release() {
        TickManager.getInstance().removeListener(listener);
        TickManager.getInstance().stopTimer();
    }

    private void addTitle(long id, HomeTitlePOJO title) {
        // A missing title or empty title text adds no row.
        if (title == null || TextUtils.isEmpty(title.getTitleText())) {
            return;
        }
        // 802 is the title type used by onCreateViewHolder and onBindViewHolder.
        HomeItem item = new HomeItem(802);
        item.id = id;
        item.title = title;
        items.add(item);
    }

    /**
     * A divider row is added only when hideDividers is below 1, a divider is present and its
     * height is above 0; for example, a height of 0 adds nothing.
     */
    private void addDivider(HomeBaseItemPOJO homeItem) {
        if (homeItem == null) {
            return;
        }
        int hideDividers = homeItem.getHideDividers();
        // 小于1时显示分割线
        if (hideDividers < 1) {
            // 分割线
            DividerPOJO divider = homeItem.getDivider();
            if (divider == null) {
                return;
            }
            int height = divider.getHeight();
            if (height > 0) {
                HomeItem item = new HomeItem(803);
                // Only the height and color are carried into the row.
                item.divider = new DividerPOJO(height, divider.getColor());
                items.add(item);
            }
        }
    }

    /**
     * A module whose content is empty, or whose layout type is not 1, 2, 4, 5, 6 or 7, adds
     * nothing at all: no title, no module row and no divider.
     */
    private void addModule(HomeItemPOJO homeItem) {
        if (homeItem == null) {
            return;
        }
        int layoutType = homeItem.getLayoutType();
        JsonObject data = homeItem.getStyleAndData();
        long id = homeItem.getId();
        // 解析json
        Gson gson = new Gson();
        HomeBaseItemPOJO baseItem;
        HomeItem item;
        switch (layoutType) {
            case 1: {
                HomeBannerPOJO banner = gson.fromJson(data, HomeBannerPOJO.class);
                baseItem = banner;
                if (ListUtils.isEmpty(banner.getImageList())) {
                    return;
                }
                item = new HomeItem(1);
                item.id = id;
                item.banner = banner;

                // 标题
                addTitle(id, homeItem.getTitle());
                break;
            }
            case 2: {
                HomeClosetPOJO closet = gson.fromJson(data, HomeClosetPOJO.class);
                baseItem = closet;
                // A closet is kept if it has either a header image or a non-empty item list.
                if (closet.getHeaderImage() == null && ListUtils.isEmpty(closet.getItemList())) {
                    return;
                }
                item = new HomeItem(2);
                item.id = id;
                item.closet = closet;

                // 标题
                addTitle(id, homeItem.getTitle());
                break;
            }
            case 4: {
                HomeFlashSalePOJO flash = gson.fromJson(data, HomeFlashSalePOJO.class);
                baseItem = flash;
                if (ListUtils.isEmpty(flash.getItemList())) {
                    return;
                }
                item = new HomeItem(4);
                item.id = id;
                item.flashSale = flash;
                // Flash sale and scroll page rows carry the title inside the row, with no separate
                // title row, and their holders receive it in bind.
                item.title = homeItem.getTitle();
                break;
            }
            case 5: {
                HomeScrollPagePOJO scrollPage = gson.fromJson(data, HomeScrollPagePOJO.class);
                baseItem = scrollPage;
                if (ListUtils.isEmpty(scrollPage.getImageList())) {
                    return;
                }
                item = new HomeItem(5);
                item.id = id;
                item.scrollPage = scrollPage;
                item.title = homeItem.getTitle();
                break;
            }
            case 6: {
                HomeGalleryPOJO gallery = gson.fromJson(data, HomeGalleryPOJO.class);
                baseItem = gallery;
                if (ListUtils.isEmpty(gallery.getImageList())) {
                    return;
                }
                item = new HomeItem(6);
                item.id = id;
                item.gallery = gallery;

                // 标题
                addTitle(id, homeItem.getTitle());
                break;
            }
            case 7: {
                HomeMagicPOJO magic = gson.fromJson(data, HomeMagicPOJO.class);
                baseItem = magic;
                if (ListUtils.isEmpty(magic.getMagicItems())) {
                    return;
                }
                item = new HomeItem(7);
                item.id = id;
                item.magic = magic;

                // 标题
                addTitle(id, homeItem.getTitle());
                break;
            }
            default:
                return;
        }
        // 根布局模块
        items.add(item);

        // 分割线
        addDivider(baseItem);
    }

    public void setHomeData(HomePOJO serverResult) {
        // Rows are cleared even when the response is null or has no modules, which leaves the list
        // empty.
        items.clear();
        if (serverResult == null) {
            return;
        }
        List<HomeItemPOJO> modules = serverResult.getModuleList();
        if (ListUtils.isEmpty(modules)) {
            return;
        }
        // 构建列表
        for (HomeItemPOJO module : modules) {
            addModule(module);
        }
    }

    /**
     * This appends without clearing, so calling it twice adds a second title and a second set of
     * goods.
     */
    public void setGoodsData(ItemStylePOJO itemStyle, List<GoodsPOJO> list) {
        this.itemStyle = itemStyle;
        String name = "为您推荐";
        if (!ListUtils.isEmpty(list)) {
            // 间距
            addDecoration(this.itemStyle == null ? 10 : this.itemStyle.getColumnSpacing());

            // The id -1 is used for the recommendation title.
            addTitle(-1, new HomeTitlePOJO(name));
            this.addGoods(list);
        }
    }

    /**
     * Each call adds one type-800 row per goods item, after all existing rows.
     */
    public void addGoods(List<GoodsPOJO> list) {
        HomeItem item;
        GoodsPOJO goods;
        for (int i = 0, len = list.size(); i < len; i++) {
            item = new HomeItem(800);
            goods = list.get(i);
            item.goods = goods;
            items.add(item);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(items);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when rows are inserted before them.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A negative position, such as -1, yields type 0, which matches no case here, so the span
        // lookup gives it the full width.
        return position >= 0 ? items.get(position).viewType : 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast requires a GridLayoutManager, and any other manager throws ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == 800) {
                        // 两列
                        return 1;
                    }
                    // 一列
                    return 2;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeItem item = items.get(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                ((HomeBannerViewHolder) holder).bind(item.banner);
                break;
            case 2:
                ((HomeClosetViewHolder) holder).bind(item.closet);
                break;
            case 5:
                ((HomeScrollPageViewHolder) holder).bind(item.title, item.scrollPage);
                break;
            case 6:
                ((HomeGalleryViewHolder) holder).bind(item.gallery);
                break;
            case 4:
                ((HomeFlashSaleViewHolder) holder).bind(item.flashSale, item.title);
                // 注册定时器刷新倒计时
                registerTickListener();
                break;
            case 7:
                ((HomeMagicViewHolder) holder).bind(item.magic);
                break;
            case 800:
                ((VerticalGoodsViewHolder) holder).bind(item.goods);
                break;
            case 801:
                ((HorizontalGoodsViewHolder) holder).bindGoods(item.goods);
                break;
            case 803:
                ((DividerViewHolder) holder).bind(item.divider);
                break;
            case 802:
                ((HomeTitleViewHolder) holder).bindTitle(item.title);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            default:
                return null;
            case 1: {
                AUBannerView view = new AUBannerView(context);
                return new HomeBannerViewHolder(view);
            }
            case 2: {
                AUClosetView view = new AUClosetView(context);
                // All closet holders receive the same pool from getClosetPool.
                return new HomeClosetViewHolder(view, getClosetPool());
            }
            case 6: {
                AUGalleryView view = new AUGalleryView(context);
                return new HomeGalleryViewHolder(view);
            }
            case 5: {
                View view = inflater.inflate(R.layout.item_home_scroll_page, parent, false);
                return new HomeScrollPageViewHolder(view);
            }
            case 4: {
                AUFlashSaleView view = new AUFlashSaleView(context);
                return new HomeFlashSaleViewHolder(view, getFlashSalePool());
            }
            case 7: {
                AUMagicView view = new AUMagicView(context);
                return new HomeMagicViewHolder(view);
            }
            case 800: {
                AUVerticalGoodsView view = new AUVerticalGoodsView(context);
                // The style is taken when the holder is built. setGoodsData sets it before adding
                // goods rows, so it takes effect for holders created after that call.
                return new VerticalGoodsViewHolder(view, itemStyle);
            }
            case 801: {
                AUHorizontalGoodsView view = new AUHorizontalGoodsView(context);
                return new HorizontalGoodsViewHolder(view, itemStyle);
            }
            case 802: {
                View view = inflater.inflate(R.layout.item_title, parent, false);
                return new HomeTitleViewHolder(view);
            }
            case 803: {
                // A plain full-width view whose creation height is 10 dp, filled by
                // DividerViewHolder.
                View view = new View(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(10.0f)));
                return new DividerViewHolder(view);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 内部类
    ///////////////////////////////////////////////////////////////////////////

    public class HomeItem {
        /**
         * One row of the list. viewType chooses the case, and only the payload fields that case
         * reads are set.
         */
        long id;
        int viewType;
        HomeTitlePOJO title;
        HomeBannerPOJO banner;
        HomeClosetPOJO closet;
        HomeScrollPagePOJO scrollPage;
        HomeGalleryPOJO gallery;
        HomeMagicPOJO magic;
        HomeFlashSalePOJO flashSale;
        GoodsPOJO goods;
        DividerPOJO divider;

        HomeItem(int viewType) {
            this.viewType = viewType;
        }
    }
}
