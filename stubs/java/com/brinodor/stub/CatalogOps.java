/*
 * Builds the shop's catalogue, search and goods-detail responses as Gson JSON from a Store's seed
 * data and maps, with one static method per operation and no state of its own. Search runs through
 * filter, which keeps on-shelf goods that match the keyword, price range, activity and mask keys;
 * keys of one type are alternatives, different types must all match, and a category key is dropped
 * when one of its subcategories is also selected. The result is then sorted by sortType and cut
 * into a page by goodsPage. searchCondition builds the category and brand choices by calling
 * filter again while leaving out the tag type being offered, so each drawer lists what the other
 * filters still allow. itemDetail assembles numbered modules, and its recommendations come from
 * recommended, which puts goods of the same top category first and then orders by sales.
 */
package com.brinodor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the shop server (not available): catalogue, configuration and search operations
 * (static resources, home, hot keywords, categories, search and its filter conditions, activity
 * page, goods detail, SKUs, recommendations, brands).
 */
public final class CatalogOps {

    /** Filter condition types: category tags, brand tags, price range. */
    static final int TYPE_CATEGORY = 1;
    static final int TYPE_BRAND = 2;
    static final int TYPE_PRICE = 3;
    /**
     * maskInfo type of a level 1/2 category the list is narrowed to. The drawer offers only level 3
     * tags, and the app drops a selected tag of a drawer type that the drawer does not offer; under
     * a type of its own the key stays in the app's mask keys and keeps narrowing the list.
     */
    static final int TYPE_SCOPE = 4;

    private CatalogOps() {
    }

    public static JsonElement staticResource(Store s) {
        return s.seed.getAsJsonObject("staticResource").deepCopy();
    }

    /** Each hot word, with a goods-list jump to the category or brand of that name when there is one. */
    public static JsonElement hotKeywords(Store s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("hotKeywords")) {
            String word = e.getAsString();
            String maskKey = maskKeyNamed(s, word);
            out.add(Json.obj("text", word, "jump", maskKey == null ? null : Json.jump(9, maskKey, word)));
        }
        return out;
    }

    /** The maskKey of the category or brand called name, null when none is. */
    private static String maskKeyNamed(Store s, String name) {
        for (Store.Category c : s.categories.values()) {
            if (c.name.equals(name)) {
                return "cat_" + c.id;
            }
        }
        for (JsonObject brand : s.brands.values()) {
            if (brand.get("name").getAsString().equals(name)) {
                return "brand_" + brand.get("id").getAsLong();
            }
        }
        return null;
    }

    public static JsonElement index(Store s) {
        JsonArray tabs = s.seed.getAsJsonArray("home").deepCopy();
        JsonObject flash = s.seed.getAsJsonObject("flashSale");
        for (JsonElement tab : tabs) {
            for (JsonElement m : tab.getAsJsonObject().getAsJsonArray("moduleList")) {
                JsonObject data = m.getAsJsonObject().getAsJsonObject("styleAndData");
                if (data.has("itemIds")) {
                    data.add("itemList", goodsOf(s, data.remove("itemIds").getAsJsonArray()));
                }
                if (data.has("flashSaleItems")) {
                    data.remove("flashSaleItems");
                    data.add("itemList", goodsOf(s, flash.getAsJsonArray("itemIds")));
                    data.addProperty("endTime", Json.time(s.flashSaleEnd()));
                }
            }
        }
        return tabs;
    }

    private static JsonArray goodsOf(Store s, JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            Store.Item item = s.items.get(id.getAsLong());
            if (item != null && item.onShelf >= 1) {
                list.add(goods(s, item));
            }
        }
        return list;
    }

    /** GoodsPOJO of an item: display strings, the tap goes to goods detail. */
    static JsonObject goods(Store s, Store.Item item) {
        long price = item.minPrice();
        JsonArray labels = new JsonArray();
        for (JsonElement e : item.raw.getAsJsonArray("textLabels")) {
            labels.add(e.getAsString());
        }
        String discount = item.originalPrice > 0 && price < item.originalPrice
                ? new BigDecimal(price * 10).divide(new BigDecimal(item.originalPrice), 1, RoundingMode.HALF_UP).toPlainString() + "折"
                : null;
        int channelType = item.skus.get(0).channels.get(0).channelType;
        return Json.obj(
                "image", image(item),
                "name", item.name,
                "price", Json.rmb(price),
                "originalPrice", Json.rmb(item.originalPrice),
                "discount", discount,
                "textLabelList", labels,
                "itemSource", item.text("itemSource"),
                "stock", "库存" + item.totalStock(),
                "channelName", s.channelName(channelType),
                "jump", Json.jump(6, String.valueOf(item.id), item.name));
    }

    /** The item's first image; a tap on it opens the goods detail. */
    private static JsonObject image(Store.Item item) {
        JsonObject image = Json.image(item.images.get(0), 1.0);
        image.add("jump", Json.jump(6, String.valueOf(item.id), item.name));
        return image;
    }

    public static JsonElement categories(Store s) {
        JsonArray cates = new JsonArray();
        for (Store.Category c1 : s.categories.values()) {
            if (c1.parent != null) {
                continue;
            }
            JsonArray nodes2 = new JsonArray();
            for (Store.Category c2 : c1.children) {
                JsonArray nodes3 = new JsonArray();
                for (Store.Category c3 : c2.children) {
                    nodes3.add(Json.obj(
                            "name", Json.text(c3.name),
                            "image", Json.image(c3.image, 1.0),
                            "jump", Json.jump(9, "cat_" + c3.id, c3.name)));
                }
                nodes2.add(Json.obj(
                        "name", Json.text(c2.name),
                        "jump", Json.obj("text", Json.text("全部"), "jump", Json.jump(9, "cat_" + c2.id, c2.name)),
                        "nodes", nodes3));
            }
            cates.add(Json.obj(
                    "name", Json.text(c1.name),
                    "topJump", Json.obj("text", Json.text("查看全部" + c1.name), "jump", Json.jump(9, "cat_" + c1.id, c1.name)),
                    "nodes", nodes2));
        }
        return Json.obj("cates", cates);
    }

    // ---- search ----

    /** Tag type of a maskKey: "cat_111" category, "brand_2" brand; 0 for an unknown key. */
    static int maskType(String key) {
        if (key.startsWith("cat_")) {
            return TYPE_CATEGORY;
        }
        if (key.startsWith("brand_")) {
            return TYPE_BRAND;
        }
        return 0;
    }

    private static long maskId(String key) {
        try {
            return Long.parseLong(key.substring(key.indexOf('_') + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Display name of a known maskKey, null when the key names nothing. */
    static String maskName(Store s, String key) {
        int type = maskType(key);
        if (type == TYPE_CATEGORY && s.categories.containsKey(maskId(key))) {
            return s.categories.get(maskId(key)).name;
        }
        if (type == TYPE_BRAND && s.brands.containsKey(maskId(key))) {
            return s.brands.get(maskId(key)).get("name").getAsString();
        }
        return null;
    }

    private static boolean matchesMask(Store s, Store.Item item, String key) {
        switch (maskType(key)) {
            case TYPE_CATEGORY:
                return s.inCategory(item, maskId(key));
            case TYPE_BRAND:
                return item.brandId == maskId(key);
            default:
                return false;
        }
    }

    private static boolean matchesKeyword(Store s, Store.Item item, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String k = keyword.trim().toLowerCase();
        if (item.name.toLowerCase().contains(k)) {
            return true;
        }
        for (Store.Category c = s.categories.get(item.categoryId); c != null; c = c.parent) {
            if (c.name.toLowerCase().contains(k)) {
                return true;
            }
        }
        JsonObject brand = s.brands.get(item.brandId);
        return brand != null && brand.get("name").getAsString().toLowerCase().contains(k);
    }

    /** Price range [left, right] in yuan from rangeConditions of the price type; null when none. */
    private static long[] priceRange(JsonObject p) {
        JsonArray conditions = Json.array(p, "rangeConditions");
        if (conditions == null) {
            return null;
        }
        for (JsonElement c : conditions) {
            JsonObject cond = c.getAsJsonObject();
            if (Json.num(cond, "type", 0) != TYPE_PRICE) {
                continue;
            }
            JsonArray ranges = Json.array(cond, "ranges");
            if (ranges == null || ranges.size() == 0) {
                continue;
            }
            JsonObject r = ranges.get(0).getAsJsonObject();
            try {
                long left = Json.has(r, "left") ? Json.fen(Json.str(r, "left")) : 0;
                long right = Json.has(r, "right") ? Json.fen(Json.str(r, "right")) : Long.MAX_VALUE;
                return new long[]{Math.min(left, right), Math.max(left, right)};
            } catch (NumberFormatException e) {
                throw ApiError.bad("价格区间格式不正确");
            }
        }
        return null;
    }

    /**
     * Goods on sale matching keyword, price range, actId and the maskKeys (same type: any of them;
     * different types: all), leaving out the tags of skipType.
     */
    private static List<Store.Item> filter(Store s, JsonObject p, List<String> maskKeys, int skipType) {
        String keyword = Json.str(p, "keyword");
        long[] range = priceRange(p);
        long actId = Json.lng(p, "actId", 0);
        Store.Activity act = null;
        if (actId != 0) {
            act = s.activities.get(actId);
            if (act == null) {
                throw ApiError.bad("活动不存在");
            }
        }
        Map<Integer, List<String>> byType = new LinkedHashMap<>();
        for (String key : maskKeys) {
            int type = maskType(key);
            if (type == skipType || hasNarrower(s, key, maskKeys)) {
                continue;
            }
            if (!byType.containsKey(type)) {
                byType.put(type, new ArrayList<String>());
            }
            byType.get(type).add(key);
        }
        List<Store.Item> out = new ArrayList<>();
        for (Store.Item item : s.items.values()) {
            if (item.onShelf < 1 || !matchesKeyword(s, item, keyword)) {
                continue;
            }
            if (act != null && !act.itemIds.contains(item.id)) {
                continue;
            }
            long price = item.minPrice();
            if (range != null && (price < range[0] || price > range[1])) {
                continue;
            }
            boolean ok = true;
            for (List<String> keys : byType.values()) {
                boolean any = false;
                for (String key : keys) {
                    any |= matchesMask(s, item, key);
                }
                ok &= any;
            }
            if (ok) {
                out.add(item);
            }
        }
        return out;
    }

    /** True for a category key when a key of one of its subcategories is selected too. */
    private static boolean hasNarrower(Store s, String key, List<String> maskKeys) {
        if (maskType(key) != TYPE_CATEGORY) {
            return false;
        }
        for (String other : maskKeys) {
            Store.Category c = maskType(other) == TYPE_CATEGORY ? s.categories.get(maskId(other)) : null;
            for (c = c == null ? null : c.parent; c != null; c = c.parent) {
                if (c.id == maskId(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static JsonElement search(Store s, JsonObject p) {
        List<String> maskKeys = Json.strings(p, "maskKeys");
        List<Store.Item> found = filter(s, p, maskKeys, -1);
        int sortType = Json.num(p, "sortType", 1);
        Comparator<Store.Item> order;
        switch (sortType) {
            case 2:
                order = new Comparator<Store.Item>() {
                    @Override
                    public int compare(Store.Item a, Store.Item b) {
                        return Integer.compare(b.sales, a.sales);
                    }
                };
                break;
            case 3:
                order = new Comparator<Store.Item>() {
                    @Override
                    public int compare(Store.Item a, Store.Item b) {
                        return Long.compare(b.minPrice(), a.minPrice());
                    }
                };
                break;
            case 4:
                order = new Comparator<Store.Item>() {
                    @Override
                    public int compare(Store.Item a, Store.Item b) {
                        return Long.compare(a.minPrice(), b.minPrice());
                    }
                };
                break;
            default:
                order = new Comparator<Store.Item>() {
                    @Override
                    public int compare(Store.Item a, Store.Item b) {
                        return Long.compare(a.id, b.id);
                    }
                };
                break;
        }
        Collections.sort(found, order);
        JsonObject page = goodsPage(s, found, p);
        JsonArray maskConditions = new JsonArray();
        Map<Integer, JsonArray> byType = new LinkedHashMap<>();
        for (String key : maskKeys) {
            String name = maskName(s, key);
            if (name == null) {
                continue;
            }
            Store.Category c = maskType(key) == TYPE_CATEGORY ? s.categories.get(maskId(key)) : null;
            int type = c != null && !c.children.isEmpty() ? TYPE_SCOPE : maskType(key);
            if (!byType.containsKey(type)) {
                byType.put(type, new JsonArray());
                maskConditions.add(Json.obj("type", type, "conditions", byType.get(type)));
            }
            byType.get(type).add(Json.obj("name", name, "maskKey", key));
        }
        page.add("maskInfo", Json.obj("conditions", maskConditions));
        return page;
    }

    /** GoodsListPOJO: one page of goods plus the list item style. */
    static JsonObject goodsPage(Store s, List<Store.Item> found, JsonObject p) {
        int pageNo = Math.max(1, Json.num(p, "page", 1));
        int limit = Math.max(1, Json.num(p, "limit", 20));
        JsonArray data = new JsonArray();
        for (int i = (pageNo - 1) * limit; i < found.size() && i < pageNo * limit; i++) {
            data.add(goods(s, found.get(i)));
        }
        return Json.obj(
                "total", found.size(),
                "totalPage", (found.size() + limit - 1) / limit,
                "dataList", data,
                "itemStyle", s.seed.getAsJsonObject("listItemStyle").deepCopy());
    }

    public static JsonElement searchCondition(Store s, JsonObject p) {
        List<String> maskKeys = Json.strings(p, "maskKeys");
        JsonArray conditions = new JsonArray();

        // categories: level 3 tags of the goods left by the other filters, grouped by level 2
        Map<Store.Category, JsonArray> layers = new LinkedHashMap<>();
        JsonArray catDisplay = new JsonArray();
        // a level 1/2 category the list was opened with keeps the choice inside it
        List<Store.Item> forCats = new ArrayList<>();
        for (Store.Item item : filter(s, p, maskKeys, TYPE_CATEGORY)) {
            boolean inside = true;
            for (String key : maskKeys) {
                Store.Category c = maskType(key) == TYPE_CATEGORY ? s.categories.get(maskId(key)) : null;
                if (c != null && !c.children.isEmpty()) {
                    inside = s.inCategory(item, c.id);
                    if (inside) {
                        break;
                    }
                }
            }
            if (inside) {
                forCats.add(item);
            }
        }
        for (Store.Category c3 : s.categories.values()) {
            if (!c3.children.isEmpty() || c3.parent == null) {
                continue;
            }
            boolean used = false;
            for (Store.Item item : forCats) {
                used |= item.categoryId == c3.id;
            }
            if (!used) {
                continue;
            }
            JsonObject node = Json.obj("name", c3.name, "maskKey", "cat_" + c3.id);
            if (!layers.containsKey(c3.parent)) {
                layers.put(c3.parent, new JsonArray());
            }
            layers.get(c3.parent).add(node);
            if (catDisplay.size() < 6) {
                catDisplay.add(node.deepCopy());
            }
        }
        if (!layers.isEmpty()) {
            JsonArray nodes = new JsonArray();
            for (Map.Entry<Store.Category, JsonArray> e : layers.entrySet()) {
                nodes.add(Json.obj("title", Json.text(e.getKey().name), "nodes", e.getValue()));
            }
            conditions.add(Json.obj("type", TYPE_CATEGORY, "layoutType", 1, "selectType", 1,
                    "title", Json.text("分类"), "jumpText", Json.text("全部"),
                    "nodes", nodes, "displayNodes", catDisplay));
        }

        // brands of the goods left by the other filters, grouped by first letter
        Map<String, JsonArray> letters = new java.util.TreeMap<>();
        JsonArray brandDisplay = new JsonArray();
        List<Store.Item> forBrands = filter(s, p, maskKeys, TYPE_BRAND);
        for (JsonObject brand : s.brands.values()) {
            long id = brand.get("id").getAsLong();
            boolean used = false;
            for (Store.Item item : forBrands) {
                used |= item.brandId == id;
            }
            if (!used) {
                continue;
            }
            String letter = brand.get("letter").getAsString();
            if (!letters.containsKey(letter)) {
                letters.put(letter, new JsonArray());
            }
            JsonObject node = Json.obj("name", brand.get("name").getAsString(), "maskKey", "brand_" + id);
            letters.get(letter).add(node);
            if (brandDisplay.size() < 6) {
                brandDisplay.add(node.deepCopy());
            }
        }
        if (!letters.isEmpty()) {
            JsonArray nodes = new JsonArray();
            for (Map.Entry<String, JsonArray> e : letters.entrySet()) {
                nodes.add(Json.obj("key", e.getKey(), "nodes", e.getValue()));
            }
            conditions.add(Json.obj("type", TYPE_BRAND, "layoutType", 2, "selectType", 0,
                    "title", Json.text("品牌"), "jumpText", Json.text("全部"),
                    "nodes", nodes, "displayNodes", brandDisplay));
        }

        conditions.add(Json.obj("type", TYPE_PRICE, "layoutType", 3, "selectType", 1,
                "title", Json.text("价格区间"), "nodes", new JsonArray(), "displayNodes", new JsonArray()));
        return Json.obj("conditions", conditions);
    }

    public static JsonElement activity(Store s, JsonObject p) {
        long actId = Json.need(p, "actId");
        Store.Activity act = s.activities.get(actId);
        if (act == null) {
            throw ApiError.bad("活动不存在");
        }
        JsonObject q = Json.obj("actId", actId, "page", 1, "limit", 20);
        return Json.obj(
                "bannerImage", Json.image(Json.str(act.raw, "banner"), act.raw.get("proportion").getAsDouble()),
                "actName", act.name,
                "summary", Json.str(act.raw, "summary"),
                "itemList", search(s, q));
    }

    // ---- goods detail ----

    public static JsonElement itemDetail(Store s, JsonObject p) {
        Store.Item item = s.item(Json.need(p, "id"));
        JsonArray modules = new JsonArray();

        JsonArray images = new JsonArray();
        for (String url : item.images) {
            images.add(Json.image(url, 1.0));
        }
        JsonArray textLabels = new JsonArray();
        for (JsonElement e : item.raw.getAsJsonArray("textLabels")) {
            textLabels.add(Json.obj("text", Json.text(e.getAsString())));
        }
        boolean flash = s.inFlashSale(item) && s.now() < s.flashSaleEnd();
        JsonObject info = Json.obj(
                "name", item.name,
                "price", Json.rmb(item.minPrice()),
                "originalPrice", Json.yuan(item.originalPrice),
                "images", Json.obj("images", images, "style", Json.obj("proportion", 1.0)),
                "actType", flash ? 2 : 0,
                "remark", item.text("remark"),
                "textLabels", textLabels);
        if (flash) {
            info.add("activityInfo", Json.obj(
                    "specialPrice", Json.rmb(item.minPrice()),
                    "btnText", Json.str(s.seed.getAsJsonObject("flashSale"), "btnText"),
                    "startTime", Json.time(s.startTime),
                    "endTime", Json.time(s.flashSaleEnd())));
        }
        modules.add(Json.obj("type", 1, "data", info));
        modules.add(Json.obj("type", 2, "data", Json.obj("desc", item.text("desc"), "richDesc", item.text("richDesc"))));

        StringBuilder choose = new StringBuilder("请选择 渠道");
        for (String name : item.skuNames) {
            choose.append(' ').append(name);
        }
        JsonObject freight = s.seed.getAsJsonObject("freight");
        modules.add(Json.obj("type", 3, "data", Json.obj(
                "preUnits", Json.arr(Json.obj("title", Json.text("发货"), "subTitle", Json.text(s.shops.get(item.shopId)))),
                "skuUnit", Json.obj("title", Json.text("选择"), "subTitle", Json.text(choose.toString()), "jumpText", Json.text("")),
                "postUnits", Json.arr(Json.obj("title", Json.text("运费"),
                        "subTitle", Json.text("满" + plain(Json.str(freight, "freeFrom")) + "元包邮，不满收取"
                                + plain(Json.str(freight, "fee")) + "元"))))));

        JsonArray units = new JsonArray();
        StringBuilder couponText = new StringBuilder();
        for (JsonObject config : s.couponConfigs.values()) {
            if (covers(config, item.id)) {
                couponText.append(couponText.length() > 0 ? "；" : "").append(config.get("name").getAsString());
            }
        }
        if (couponText.length() > 0) {
            units.add(Json.obj("title", Json.text("领券"), "subTitle", Json.text(couponText.toString()),
                    "jumpText", Json.text("领取"), "jump", Json.jump(30, String.valueOf(item.id), "领券")));
        }
        for (Store.Activity a : s.activities.values()) {
            if (a.itemIds.contains(item.id)) {
                units.add(Json.obj("title", Json.text("促销"), "subTitle", Json.text(a.name),
                        "jumpText", Json.text("查看"), "jump", Json.jump(26, String.valueOf(a.id), a.name)));
            }
        }
        if (units.size() > 0) {
            modules.add(Json.obj("type", 4, "data", Json.obj("units", units)));
        }

        JsonArray recommend = new JsonArray();
        for (Store.Item r : recommended(s, item)) {
            if (recommend.size() < 6) {
                recommend.add(Json.obj("image", image(r), "name", r.name, "price", Json.rmb(r.minPrice())));
            }
        }
        modules.add(Json.obj("type", 5, "data", Json.obj(
                "head", Json.obj("title", Json.text("为你推荐")),
                "itemStyle", Json.obj("proportion", 1.0),
                "items", recommend)));

        int limit = item.onShelf >= 1 ? 0 : 1;
        return Json.obj("id", item.id, "modules", modules,
                "opsLimit", Json.obj("disableCartBuy", limit, "disableDirectBuy", limit));
    }

    /** "99.00" -> "99" */
    static String plain(String yuan) {
        return new BigDecimal(yuan).stripTrailingZeros().toPlainString();
    }

    static boolean covers(JsonObject couponConfig, long itemId) {
        JsonArray ids = couponConfig.getAsJsonArray("itemIds");
        if (ids.size() == 0) {
            return true;
        }
        for (JsonElement id : ids) {
            if (id.getAsLong() == itemId) {
                return true;
            }
        }
        return false;
    }

    /** Other goods on sale: same top category first, then by sales. */
    private static List<Store.Item> recommended(final Store s, final Store.Item item) {
        List<Store.Item> out = new ArrayList<>();
        for (Store.Item other : s.items.values()) {
            if (other.id != item.id && other.onShelf >= 1) {
                out.add(other);
            }
        }
        final long top = topCategory(s, item);
        Collections.sort(out, new Comparator<Store.Item>() {
            @Override
            public int compare(Store.Item a, Store.Item b) {
                int sameA = topCategory(s, a) == top ? 0 : 1;
                int sameB = topCategory(s, b) == top ? 0 : 1;
                return sameA != sameB ? sameA - sameB : Integer.compare(b.sales, a.sales);
            }
        });
        return out;
    }

    private static long topCategory(Store s, Store.Item item) {
        Store.Category c = s.categories.get(item.categoryId);
        while (c != null && c.parent != null) {
            c = c.parent;
        }
        return c == null ? 0 : c.id;
    }

    public static JsonElement itemSkus(Store s, JsonObject p) {
        Store.Item item = s.item(Json.need(p, "id"));
        JsonArray skuValues = new JsonArray();
        for (Store.Sku sku : item.skus) {
            JsonArray values = new JsonArray();
            for (int i = 0; i < sku.values.size(); i++) {
                values.add(Json.obj("value", sku.values.get(i),
                        "image", i == 0 && sku.image != null ? Json.image(sku.image, 1.0) : null));
            }
            JsonArray channels = new JsonArray();
            for (Store.SkuChannel c : sku.channels) {
                channels.add(Json.obj("channelType", c.channelType, "channelName", s.channelName(c.channelType),
                        "price", Json.yuan(c.price), "totalStock", c.stock));
            }
            skuValues.add(Json.obj("id", sku.id, "originalPrice", Json.yuan(sku.originalPrice),
                    "values", values, "skuChannels", channels));
        }
        JsonArray names = new JsonArray();
        for (String name : item.skuNames) {
            names.add(name);
        }
        return Json.obj("skuNames", names, "skuValues", skuValues);
    }

    public static JsonElement recommendItems(Store s, JsonObject p) {
        Store.Item item = s.item(Json.need(p, "itemId"));
        return goodsPage(s, recommended(s, item), p);
    }

    /** Brand types, and the brands of the asked type (all when none) grouped by first letter. */
    public static JsonElement brand(Store s, JsonObject p) {
        int type = Json.num(p, "type", 0);
        JsonArray types = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("brandTypes")) {
            types.add(e.deepCopy());
        }
        Map<String, JsonArray> letters = new java.util.TreeMap<>();
        for (JsonObject brand : s.brands.values()) {
            if (type != 0 && brand.get("type").getAsInt() != type) {
                continue;
            }
            String letter = brand.get("letter").getAsString();
            if (!letters.containsKey(letter)) {
                letters.put(letter, new JsonArray());
            }
            String name = brand.get("name").getAsString();
            letters.get(letter).add(Json.obj("name", name,
                    "jump", Json.jump(7, "brand_" + brand.get("id").getAsLong(), name)));
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> e : letters.entrySet()) {
            groups.add(Json.obj("key", e.getKey(), "nodes", e.getValue()));
        }
        return Json.obj("types", types, "groups", groups);
    }
}
