package com.brinodor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the shop server (not available): prices a set of goods lines the way the cart
 * price, the settlement and the order creation share: goods total, activity discounts (mutex
 * group activities by threshold, chip activities by rate), one coupon, freight per shop.
 */
public final class Pricing {

    private Pricing() {
    }

    public static class Line {
        public long cartId;
        public Store.Item item;
        public Store.Sku sku;
        public Store.SkuChannel channel;
        public int number;
        public long groupActId;
        public final Set<Long> chipIds = new LinkedHashSet<>();

        public long subtotal() {
            return channel.price * number;
        }
    }

    public static class Quote {
        public final List<Line> lines = new ArrayList<>();
        public long goodsTotal;
        public long actDiscount;
        public long couponDiscount;
        public long freight;
        public long pay;
        public Store.UserCoupon coupon;
        public final List<Store.UserCoupon> usable = new ArrayList<>();
        public final Map<Long, Long> shopFreight = new LinkedHashMap<>();
    }

    /**
     * A checked line: the item is on sale, the SKU sells in the channel with enough stock. The
     * activities are kept only where they apply to the item.
     */
    public static Line line(Store store, long itemId, long skuId, int channelType, int number,
                            long groupActId, Collection<Long> actIds) {
        Line line = new Line();
        line.item = store.item(itemId);
        if (line.item.onShelf < 1) {
            throw ApiError.bad("商品“" + line.item.name + "”已下架");
        }
        line.sku = line.item.sku(skuId);
        line.channel = line.sku.channel(channelType);
        if (number < 1) {
            throw ApiError.bad("最少购买一件哦");
        }
        if (number > line.channel.stock) {
            throw ApiError.bad("商品“" + line.item.name + "”库存不足");
        }
        line.number = number;
        Store.Activity group = store.activities.get(groupActId);
        if (group != null && group.mutex && group.itemIds.contains(itemId)) {
            line.groupActId = groupActId;
        }
        if (actIds != null) {
            for (Long id : actIds) {
                Store.Activity a = store.activities.get(id);
                if (a == null || !a.itemIds.contains(itemId)) {
                    continue;
                }
                if (a.mutex) {
                    if (line.groupActId == 0) {
                        line.groupActId = a.id;
                    }
                } else {
                    line.chipIds.add(a.id);
                }
            }
        }
        return line;
    }

    /** The part of amount that a rate ("0.95") takes off. */
    public static long rateOff(long amount, String rate) {
        long kept = new BigDecimal(amount).multiply(new BigDecimal(rate)).setScale(0, RoundingMode.HALF_UP).longValue();
        return amount - kept;
    }

    /** Activity discount of the lines, without coupon or freight. */
    public static long activityDiscount(Store store, List<Line> lines) {
        long discount = 0;
        Map<Long, Long> groupBase = new LinkedHashMap<>();
        for (Line l : lines) {
            if (l.groupActId > 0) {
                Long base = groupBase.get(l.groupActId);
                groupBase.put(l.groupActId, (base == null ? 0 : base) + l.subtotal());
            }
            for (Long chip : l.chipIds) {
                Store.Activity a = store.activities.get(chip);
                if ("discount".equals(a.kind)) {
                    discount += rateOff(l.subtotal(), a.rate);
                } else if (l.subtotal() >= a.threshold) {
                    discount += Math.min(a.amount, l.subtotal());
                }
            }
        }
        for (Map.Entry<Long, Long> e : groupBase.entrySet()) {
            Store.Activity a = store.activities.get(e.getKey());
            if ("discount".equals(a.kind)) {
                discount += rateOff(e.getValue(), a.rate);
            } else if (e.getValue() >= a.threshold) {
                discount += Math.min(a.amount, e.getValue());
            }
        }
        return discount;
    }

    /** Goods of the lines that the coupon config covers (an empty itemIds covers all). */
    public static long couponBase(JsonObject config, List<Line> lines) {
        JsonArray ids = config.getAsJsonArray("itemIds");
        long base = 0;
        for (Line l : lines) {
            boolean covered = ids.size() == 0;
            for (JsonElement id : ids) {
                covered |= id.getAsLong() == l.item.id;
            }
            if (covered) {
                base += l.subtotal();
            }
        }
        return base;
    }

    /**
     * Prices the lines for the user. couponIds null picks the best usable coupon; an empty list
     * uses none; otherwise the first id must be a usable coupon of the user (when not strict, an
     * unusable one falls back to the best usable coupon).
     */
    public static Quote quote(Store store, Store.User user, List<Line> lines, List<Long> couponIds, boolean strict) {
        Quote q = new Quote();
        q.lines.addAll(lines);
        Map<Long, Long> shopBase = new LinkedHashMap<>();
        for (Line l : lines) {
            q.goodsTotal += l.subtotal();
            Long base = shopBase.get(l.item.shopId);
            shopBase.put(l.item.shopId, (base == null ? 0 : base) + l.subtotal());
        }
        q.actDiscount = Math.min(activityDiscount(store, lines), q.goodsTotal);
        for (Store.UserCoupon c : user.coupons) {
            JsonObject config = store.couponConfigs.get(c.configId);
            long base = couponBase(config, lines);
            if (store.couponStatus(c) == 0 && base > 0 && base >= Json.fen(Json.str(config, "threshold"))) {
                q.usable.add(c);
            }
        }
        if (!strict && couponIds != null && !couponIds.isEmpty()) {
            boolean found = false;
            for (Store.UserCoupon c : q.usable) {
                found |= c.id == couponIds.get(0);
            }
            couponIds = found ? couponIds : null;
        }
        if (couponIds == null) {
            for (Store.UserCoupon c : q.usable) {
                if (q.coupon == null || couponValue(store, c) > couponValue(store, q.coupon)) {
                    q.coupon = c;
                }
            }
        } else if (!couponIds.isEmpty()) {
            for (Store.UserCoupon c : q.usable) {
                if (c.id == couponIds.get(0)) {
                    q.coupon = c;
                }
            }
            if (q.coupon == null) {
                throw ApiError.bad("该优惠券不可用");
            }
        }
        if (q.coupon != null) {
            q.couponDiscount = Math.min(couponValue(store, q.coupon), q.goodsTotal - q.actDiscount);
        }
        JsonObject freight = store.seed.getAsJsonObject("freight");
        for (Map.Entry<Long, Long> e : shopBase.entrySet()) {
            long fee = e.getValue() >= Json.fen(Json.str(freight, "freeFrom")) ? 0 : Json.fen(Json.str(freight, "fee"));
            q.shopFreight.put(e.getKey(), fee);
            q.freight += fee;
        }
        q.pay = q.goodsTotal - q.actDiscount - q.couponDiscount + q.freight;
        return q;
    }

    public static long couponValue(Store store, Store.UserCoupon c) {
        return Json.fen(Json.str(store.couponConfigs.get(c.configId), "value"));
    }

    /** settlementList / settlementInfoList: [{key{text}, value{text}}]. */
    public static JsonArray settlementList(Quote q) {
        JsonArray list = new JsonArray();
        list.add(Json.obj("key", Json.text("商品金额"), "value", Json.text(Json.rmb(q.goodsTotal))));
        list.add(Json.obj("key", Json.text("活动优惠"), "value", Json.text("-" + Json.rmb(q.actDiscount))));
        list.add(Json.obj("key", Json.text("优惠券"), "value", Json.text("-" + Json.rmb(q.couponDiscount))));
        list.add(Json.obj("key", Json.text("运费"), "value", Json.text("+" + Json.rmb(q.freight))));
        return list;
    }

    /** itemGroupList: one group per shop with its freight line. */
    public static JsonArray itemGroups(Store store, Quote q) {
        JsonArray groups = new JsonArray();
        for (Map.Entry<Long, Long> e : q.shopFreight.entrySet()) {
            JsonArray itemList = new JsonArray();
            for (Line l : q.lines) {
                if (l.item.shopId == e.getKey()) {
                    itemList.add(Json.obj(
                            "image", Json.image(l.sku.image != null ? l.sku.image : l.item.images.get(0), 1.0),
                            "name", l.item.name,
                            "sku", l.sku.valueText(),
                            "price", Json.rmb(l.channel.price),
                            "channelName", store.channelName(l.channel.channelType),
                            "buyNum", l.number));
                }
            }
            groups.add(Json.obj(
                    "title", Json.text(store.shops.get(e.getKey())),
                    "info", Json.text("运费：" + Json.rmb(e.getValue())),
                    "itemList", itemList));
        }
        return groups;
    }
}
