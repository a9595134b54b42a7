package com.brinodor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the shop server (not available): the cart (rows per user, grouped by shop and by
 * the row's mutex activity, with chip activities per row) and the settlement from the cart or
 * from goods detail.
 */
public final class CartOps {

    private CartOps() {
    }

    public static List<Store.CartRow> rows(Store s, Store.User u) {
        List<Store.CartRow> out = new ArrayList<>();
        for (int i = s.cart.size() - 1; i >= 0; i--) {
            if (s.cart.get(i).userId == u.id) {
                out.add(s.cart.get(i));
            }
        }
        return out;
    }

    public static Store.CartRow row(Store s, Store.User u, long cartId) {
        for (Store.CartRow r : s.cart) {
            if (r.id == cartId && r.userId == u.id) {
                return r;
            }
        }
        throw ApiError.bad("购物车商品不存在");
    }

    /** Number of cart rows of the user. */
    public static JsonElement itemNum(Store s, Store.User u) {
        return Json.toElement((long) rows(s, u).size());
    }

    public static JsonElement add(Store s, Store.User u, JsonObject p) {
        long itemId = Json.need(p, "itemId");
        long skuId = Json.need(p, "skuId");
        int channelType = (int) Json.need(p, "channelType");
        int number = Json.num(p, "number", 1);
        Store.CartRow existing = null;
        for (Store.CartRow r : rows(s, u)) {
            if (r.itemId == itemId && r.skuId == skuId && r.channelType == channelType) {
                existing = r;
            }
        }
        Pricing.line(s, itemId, skuId, channelType, number + (existing == null ? 0 : existing.number), 0, null);
        if (existing != null) {
            existing.number += number;
            return Json.toElement("");
        }
        Store.CartRow row = new Store.CartRow();
        row.id = s.newId();
        row.userId = u.id;
        row.itemId = itemId;
        row.skuId = skuId;
        row.channelType = channelType;
        row.number = number;
        List<Store.Activity> mutex = s.activitiesOf(s.item(itemId), true);
        row.groupActId = mutex.isEmpty() ? 0 : mutex.get(0).id;
        s.cart.add(row);
        return Json.toElement("");
    }

    public static JsonElement list(Store s, Store.User u) {
        // shop -> (group activity id -> goods rows)
        Map<Long, Map<Long, List<Store.CartRow>>> shops = new LinkedHashMap<>();
        for (Store.CartRow r : rows(s, u)) {
            long shopId = s.item(r.itemId).shopId;
            if (!shops.containsKey(shopId)) {
                shops.put(shopId, new LinkedHashMap<Long, List<Store.CartRow>>());
            }
            Map<Long, List<Store.CartRow>> groups = shops.get(shopId);
            if (!groups.containsKey(r.groupActId)) {
                groups.put(r.groupActId, new ArrayList<Store.CartRow>());
            }
            groups.get(r.groupActId).add(r);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, Map<Long, List<Store.CartRow>>> shop : shops.entrySet()) {
            JsonArray groups = new JsonArray();
            for (Map.Entry<Long, List<Store.CartRow>> g : shop.getValue().entrySet()) {
                JsonArray goods = new JsonArray();
                long base = 0;
                for (Store.CartRow r : g.getValue()) {
                    goods.add(goodsRow(s, r));
                    Store.Item item = s.item(r.itemId);
                    if (item.onShelf >= 1) {
                        base += item.sku(r.skuId).channel(r.channelType).price * r.number;
                    }
                }
                Store.Activity act = s.activities.get(g.getKey());
                if (act == null) {
                    groups.add(Json.obj("id", 0, "title", "", "active", 0, "cartItemList", goods));
                } else {
                    boolean reached = base >= act.threshold;
                    String info = "reduce".equals(act.kind)
                            ? (reached ? "已满" + Json.yuan(act.threshold) + "元，已减" + Json.yuan(act.amount) + "元"
                                       : "还差" + Json.yuan(act.threshold - base) + "元，可减" + Json.yuan(act.amount) + "元")
                            : act.name;
                    groups.add(Json.obj("id", act.id, "title", act.name, "info", info,
                            "jump", Json.jump(26, String.valueOf(act.id), act.name),
                            "active", reached ? 1 : 0, "cartItemList", goods));
                }
            }
            out.add(Json.obj("shopId", shop.getKey(), "text", Json.text(s.shops.get(shop.getKey())),
                    "availableActivityList", groups));
        }
        return out;
    }

    private static JsonObject goodsRow(Store s, Store.CartRow r) {
        Store.Item item = s.item(r.itemId);
        Store.Sku sku = item.sku(r.skuId);
        JsonArray chips = new JsonArray();
        for (Store.Activity a : s.activitiesOf(item, false)) {
            chips.add(Json.obj("id", a.id, "title", a.name, "active", r.chipIds.contains(a.id) ? 1 : 0));
        }
        JsonArray mutex = new JsonArray();
        for (Store.Activity a : s.activitiesOf(item, true)) {
            JsonObject act = Json.obj("id", a.id, "title", a.name, "active", a.id == r.groupActId ? 1 : 0);
            if (a.id == r.groupActId) {
                JsonArray first = new JsonArray();
                first.add(act);
                first.addAll(mutex);
                mutex = first;
            } else {
                mutex.add(act);
            }
        }
        return Json.obj(
                "id", r.id,
                "itemId", item.id,
                "itemName", item.name,
                "channelTypeName", s.channelName(r.channelType),
                "imageUrl", sku.image != null ? sku.image : item.images.get(0),
                "isOnShelf", item.onShelf,
                "skuValue", sku.valueText(),
                "price", Json.rmb(sku.channel(r.channelType).price),
                "number", r.number,
                "mutexActivityList", mutex,
                "availableActivityList", chips);
    }

    /** Goods total less activity discounts of the selected rows, freight and coupons left out. */
    public static JsonElement price(Store s, Store.User u, JsonObject p) {
        List<Pricing.Line> lines = new ArrayList<>();
        JsonArray forms = Json.array(p, "forms");
        if (forms != null) {
            for (JsonElement e : forms) {
                JsonObject form = e.getAsJsonObject();
                Store.CartRow r = row(s, u, Json.need(form, "cartId"));
                lines.add(Pricing.line(s, r.itemId, r.skuId, r.channelType, Json.num(form, "number", r.number),
                        0, Json.longs(form, "actIds")));
            }
        }
        long total = 0;
        for (Pricing.Line l : lines) {
            total += l.subtotal();
        }
        total -= Math.min(Pricing.activityDiscount(s, lines), total);
        return Json.obj("price", Json.yuan(total), "desc", "不含运费");
    }

    public static JsonElement update(Store s, Store.User u, JsonObject p) {
        Store.CartRow r = row(s, u, Json.need(p, "id"));
        int number = (int) Json.need(p, "number");
        Store.Item item = s.item(r.itemId);
        if (item.onShelf < 1) {
            throw ApiError.bad("商品已下架");
        }
        Pricing.line(s, r.itemId, r.skuId, r.channelType, number, 0, null);
        r.number = number;
        return Json.toElement("");
    }

    public static JsonElement delete(Store s, Store.User u, JsonObject p) {
        List<Long> ids = Json.longs(p, "ids");
        if (ids.isEmpty()) {
            throw ApiError.bad("请选择商品");
        }
        for (Iterator<Store.CartRow> it = s.cart.iterator(); it.hasNext(); ) {
            Store.CartRow r = it.next();
            if (r.userId == u.id && ids.contains(r.id)) {
                it.remove();
            }
        }
        return Json.toElement("");
    }

    /**
     * actIds as a number: the new group (mutex) activity. As a comma string: the group activity
     * first, then the full set of chip activities to keep on.
     */
    public static JsonElement updateActivity(Store s, Store.User u, JsonObject p) {
        Store.CartRow r = row(s, u, Json.need(p, "cartId"));
        Store.Item item = s.item(r.itemId);
        if (item.onShelf < 1) {
            throw ApiError.bad("商品已下架");
        }
        List<Long> ids = Json.longs(p, "actIds");
        boolean groupOnly = Json.has(p, "actIds") && p.get("actIds").isJsonPrimitive()
                && p.get("actIds").getAsJsonPrimitive().isNumber();
        long group = ids.isEmpty() ? 0 : ids.get(0);
        if (group > 0) {
            Store.Activity a = s.activities.get(group);
            if (a == null || !a.mutex || !a.itemIds.contains(item.id)) {
                throw ApiError.bad("该商品不参加此活动");
            }
        }
        r.groupActId = Math.max(group, 0);
        if (!groupOnly) {
            Set<Long> chips = new LinkedHashSet<>();
            for (int i = 1; i < ids.size(); i++) {
                Store.Activity a = s.activities.get(ids.get(i));
                if (a == null || a.mutex || !a.itemIds.contains(item.id)) {
                    throw ApiError.bad("该商品不参加此活动");
                }
                chips.add(a.id);
            }
            r.chipIds.clear();
            r.chipIds.addAll(chips);
        }
        return Json.toElement("");
    }

    // ---- settlement ----

    /** Lines of cartAndActList [{cartId, actIdList}] (an array or its JSON string). */
    public static List<Pricing.Line> cartLines(Store s, Store.User u, JsonObject p) {
        List<Pricing.Line> lines = new ArrayList<>();
        JsonArray list = Json.array(p, "cartAndActList");
        if (list != null) {
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                Store.CartRow r = row(s, u, Json.need(o, "cartId"));
                Pricing.Line line = Pricing.line(s, r.itemId, r.skuId, r.channelType, r.number, 0, Json.longs(o, "actIdList"));
                line.cartId = r.id;
                lines.add(line);
            }
        }
        if (lines.isEmpty()) {
            throw ApiError.bad("请选择商品");
        }
        return lines;
    }

    /** The one line of a direct purchase {itemId, skuId, buyNum, channelType} with the given activities. */
    public static Pricing.Line detailLine(Store s, JsonObject p, List<Long> actIds) {
        return Pricing.line(s, Json.need(p, "itemId"), Json.need(p, "skuId"), (int) Json.need(p, "channelType"),
                Json.num(p, "buyNum", 1), 0, actIds);
    }

    /** Activities chosen on the settlement page: selectedActIds changed by opActId/opActSelected. */
    static List<Long> detailActivities(Store s, JsonObject p) {
        Store.Item item = s.item(Json.need(p, "itemId"));
        List<Long> selected = Json.longs(p, "selectedActIds");
        if (!Json.has(p, "selectedActIds") && !Json.has(p, "opActId")) {
            List<Store.Activity> mutex = s.activitiesOf(item, true);
            if (!mutex.isEmpty()) {
                selected.add(mutex.get(0).id);
            }
        }
        if (Json.has(p, "opActId")) {
            Store.Activity op = s.activities.get(Json.lng(p, "opActId", 0));
            if (op == null || !op.itemIds.contains(item.id)) {
                throw ApiError.bad("该商品不参加此活动");
            }
            selected.remove(op.id);
            if (Json.bool(p, "opActSelected")) {
                if (op.mutex) {
                    for (Store.Activity other : s.activitiesOf(item, true)) {
                        selected.remove(other.id);
                    }
                }
                selected.add(op.id);
            }
        }
        return selected;
    }

    public static JsonElement settlementFromCart(Store s, Store.User u, JsonObject p) {
        return settlement(s, u, p, cartLines(s, u, p), null);
    }

    public static JsonElement settlementFromDetail(Store s, Store.User u, JsonObject p) {
        List<Long> acts = detailActivities(s, p);
        Pricing.Line line = detailLine(s, p, acts);
        List<Pricing.Line> lines = new ArrayList<>();
        lines.add(line);
        JsonArray activityList = new JsonArray();
        for (Store.Activity a : s.activities.values()) {
            if (!a.itemIds.contains(line.item.id)) {
                continue;
            }
            JsonArray mutexIds = new JsonArray();
            if (a.mutex) {
                for (Store.Activity other : s.activitiesOf(line.item, true)) {
                    if (other.id != a.id) {
                        mutexIds.add(other.id);
                    }
                }
            }
            boolean on = a.id == line.groupActId || line.chipIds.contains(a.id);
            activityList.add(Json.obj("id", a.id, "name", a.name, "mutexActIds", mutexIds, "selected", on ? 1 : 0));
        }
        return settlement(s, u, p, lines, activityList);
    }

    private static JsonElement settlement(Store s, Store.User u, JsonObject p, List<Pricing.Line> lines, JsonArray activityList) {
        JsonObject address = chosenAddress(s, u, p, false);
        List<Long> couponIds = Json.has(p, "couponIdList") ? Json.longs(p, "couponIdList") : null;
        Pricing.Quote q = Pricing.quote(s, u, lines, couponIds, false);
        JsonArray coupons = new JsonArray();
        for (Store.UserCoupon c : q.usable) {
            JsonObject cp = UserOps.coupon(s, c);
            cp.addProperty("selected", c == q.coupon ? 1 : 0);
            coupons.add(cp);
        }
        return Json.obj(
                "address", address == null ? null : address.deepCopy(),
                "couponList", coupons,
                "itemGroupList", Pricing.itemGroups(s, q),
                "settlementList", Pricing.settlementList(q),
                "activityList", activityList == null ? new JsonArray() : activityList,
                "payAmount", Json.text(Json.yuan(q.pay)),
                "payTypeList", s.payTypes());
    }

    /** addressId's address of the user, else (unless required) the user's first address. */
    static JsonObject chosenAddress(Store s, Store.User u, JsonObject p, boolean required) {
        long addressId = Json.lng(p, "addressId", 0);
        if (addressId != 0) {
            JsonObject a = s.address(u, addressId);
            if (a == null) {
                throw ApiError.bad("收货地址不存在");
            }
            return a;
        }
        if (required) {
            throw ApiError.bad("请选择收货地址");
        }
        return u.addresses.isEmpty() ? null : u.addresses.get(0);
    }
}
