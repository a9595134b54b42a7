/*
 * Holds all mutable shop state and is filled in the constructor from the seed's arrays in a fixed
 * order: shops, channels, categories (recursively, with parent and child links), brands, goods,
 * activities and coupon configs, then users. Users come last because each seeded user gets new-id
 * addresses, coupons from the already loaded configs, and an optional recharge flow. A single
 * counter hands out ids to users, addresses, coupons, notices and copied items; newId increments
 * before returning, so the first id is 1001. Amounts are kept as long values read through
 * Json.fen. item, Item.sku, Sku.channel and order throw ApiError.bad when nothing matches.
 * userByToken, userByPhone, address and payTypeInfo return null instead, and tradeType returns an
 * empty object. A coupon's status is 1 once used, 2 once its end is before now, and 0 otherwise.
 * Nothing here locks, because ShopServer synchronizes on the Store around every call.
 */
package com.brinodor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the shop server (not available): the in-memory store the stand-in answers from,
 * seeded from stubs/data/shop.json. Every operation runs under the server's single lock, so
 * nothing here is synchronized itself.
 */
public class Store {

    public static final long DAY = 24L * 3600 * 1000;

    public final JsonObject seed;
    public final Map<Long, Item> items = new LinkedHashMap<>();
    public final Map<Long, Category> categories = new LinkedHashMap<>();
    public final Map<Long, JsonObject> brands = new LinkedHashMap<>();
    public final Map<Long, String> shops = new LinkedHashMap<>();
    public final Map<Integer, String> channels = new LinkedHashMap<>();
    public final Map<Long, Activity> activities = new LinkedHashMap<>();
    public final Map<Long, JsonObject> couponConfigs = new LinkedHashMap<>();
    public final List<User> users = new ArrayList<>();
    public final List<CartRow> cart = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    /** (phone + "#" + bizType) -> the code last sent. */
    public final Map<String, String> codes = new HashMap<>();

    /** When the store was seeded; the flash sale counts from here. */
    public final long startTime = System.currentTimeMillis();

    private long nextId = 1000;

    public Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            JsonObject s = e.getAsJsonObject();
            shops.put(s.get("id").getAsLong(), s.get("name").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            channels.put(c.get("channelType").getAsInt(), c.get("channelName").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            addCategory(e.getAsJsonObject(), null);
        }
        for (JsonElement e : seed.getAsJsonArray("brands")) {
            brands.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            Item item = new Item(e.getAsJsonObject());
            items.put(item.id, item);
        }
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            Activity a = new Activity(e.getAsJsonObject());
            activities.put(a.id, a);
        }
        for (JsonElement e : seed.getAsJsonArray("couponConfigs")) {
            couponConfigs.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = createUser(u.get("phone").getAsString(), u.get("password").getAsString());
            user.nickname = Json.strOr(u, "nickname", user.nickname);
            user.payPassword = Json.str(u, "payPassword");
            user.balance = Json.fen(Json.str(u, "balance"));
            if (u.has("addresses")) {
                for (JsonElement a : u.getAsJsonArray("addresses")) {
                    JsonObject address = Json.obj("id", newId());
                    for (Map.Entry<String, JsonElement> f : a.getAsJsonObject().entrySet()) {
                        address.add(f.getKey(), f.getValue().deepCopy());
                    }
                    user.addresses.add(address);
                }
            }
            if (u.has("couponConfigIds")) {
                for (JsonElement c : u.getAsJsonArray("couponConfigIds")) {
                    giveCoupon(user, couponConfigs.get(c.getAsLong()));
                }
            }
            if (Json.has(u, "recharge")) {
                addFlow(user, "CZ" + newId(), 1, Json.fen(Json.str(u, "recharge")));
            }
        }
    }

    private void addCategory(JsonObject c, Category parent) {
        Category cat = new Category();
        cat.id = c.get("id").getAsLong();
        cat.name = c.get("name").getAsString();
        cat.image = Json.str(c, "image");
        cat.parent = parent;
        categories.put(cat.id, cat);
        if (parent != null) {
            parent.children.add(cat);
        }
        if (c.has("children")) {
            for (JsonElement e : c.getAsJsonArray("children")) {
                addCategory(e.getAsJsonObject(), cat);
            }
        }
    }

    /** Copies of an item under new ids, named "name 2", "name 3", ... */
    public void copyItem(long itemId, int copies) {
        JsonObject raw = item(itemId).raw;
        for (int i = 2; i <= copies + 1; i++) {
            JsonObject copy = raw.deepCopy();
            copy.addProperty("id", newId());
            copy.addProperty("name", raw.get("name").getAsString() + " " + i);
            Item item = new Item(copy);
            items.put(item.id, item);
        }
    }

    public long newId() {
        return ++nextId;
    }

    public long now() {
        return System.currentTimeMillis();
    }

    // ---- users ----

    public User createUser(String phone, String password) {
        User user = new User();
        user.id = newId();
        user.phone = phone;
        user.password = password;
        user.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        user.createTime = now();
        users.add(user);
        JsonObject templates = seed.getAsJsonObject("noticeTemplates");
        for (JsonElement e : templates.getAsJsonArray("register")) {
            addNotice(user, Json.str(e.getAsJsonObject(), "title"), Json.str(e.getAsJsonObject(), "content"));
        }
        return user;
    }

    public User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    public void addNotice(User user, String title, String content) {
        Notice n = new Notice();
        n.id = newId();
        n.title = title;
        n.content = content;
        n.createTime = now();
        user.notices.add(n);
    }

    public void addFlow(User user, String tradeNum, int tradeTypeCode, long amount) {
        Flow f = new Flow();
        f.time = now();
        f.tradeNum = tradeNum;
        f.code = tradeTypeCode;
        f.amount = amount;
        user.flows.add(f);
    }

    public UserCoupon giveCoupon(User user, JsonObject config) {
        UserCoupon c = new UserCoupon();
        c.id = newId();
        c.configId = config.get("id").getAsLong();
        c.start = now();
        c.end = c.start + config.get("validDays").getAsLong() * DAY;
        user.coupons.add(c);
        return c;
    }

    /** 0 unused, 1 used, 2 expired. */
    public int couponStatus(UserCoupon c) {
        if (c.used) {
            return 1;
        }
        return c.end < now() ? 2 : 0;
    }

    public String verifyCode(String phone, int bizType) {
        return codes.get(phone + "#" + bizType);
    }

    /** Checks and uses up the code sent to the phone for bizType. */
    public void useCode(String phone, int bizType, String code) {
        if (code == null || code.isEmpty()) {
            throw ApiError.bad("请输入验证码");
        }
        String sent = verifyCode(phone, bizType);
        if (sent == null || !sent.equals(code)) {
            throw ApiError.bad("验证码错误");
        }
        codes.remove(phone + "#" + bizType);
    }

    // ---- catalogue ----

    public Item item(long id) {
        Item item = items.get(id);
        if (item == null) {
            throw ApiError.bad("商品不存在");
        }
        return item;
    }

    /** True when the item's category is cat or lies under it. */
    public boolean inCategory(Item item, long catId) {
        for (Category c = categories.get(item.categoryId); c != null; c = c.parent) {
            if (c.id == catId) {
                return true;
            }
        }
        return false;
    }

    public String channelName(int channelType) {
        String name = channels.get(channelType);
        return name == null ? "" : name;
    }

    public List<Activity> activitiesOf(Item item, boolean mutex) {
        List<Activity> out = new ArrayList<>();
        for (Activity a : activities.values()) {
            if (a.mutex == mutex && a.itemIds.contains(item.id)) {
                out.add(a);
            }
        }
        return out;
    }

    public boolean inFlashSale(Item item) {
        for (JsonElement e : seed.getAsJsonObject("flashSale").getAsJsonArray("itemIds")) {
            if (e.getAsLong() == item.id) {
                return true;
            }
        }
        return false;
    }

    /** The flash sale ends endInHours after the server started. */
    public long flashSaleEnd() {
        return startTime + seed.getAsJsonObject("flashSale").get("endInHours").getAsLong() * 3600 * 1000;
    }

    public JsonArray payTypes() {
        return seed.getAsJsonArray("payTypes").deepCopy();
    }

    public String payTypeInfo(int type) {
        for (JsonElement e : seed.getAsJsonArray("payTypes")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                return e.getAsJsonObject().get("info").getAsString();
            }
        }
        return null;
    }

    public JsonObject tradeType(int code) {
        for (JsonElement e : seed.getAsJsonArray("tradeTypes")) {
            if (e.getAsJsonObject().get("code").getAsInt() == code) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    public Order order(User user, String orderNum) {
        if (orderNum == null) {
            throw ApiError.bad("缺少订单号");
        }
        for (Order o : orders) {
            if (o.orderNum.equals(orderNum) && o.userId == user.id && !o.deleted) {
                return o;
            }
        }
        throw ApiError.bad("订单不存在");
    }

    public JsonObject address(User user, long addressId) {
        for (JsonObject a : user.addresses) {
            if (a.get("id").getAsLong() == addressId) {
                return a;
            }
        }
        return null;
    }

    // ---- model ----

    public static class Category {
        public long id;
        public String name;
        public String image;
        public Category parent;
        public final List<Category> children = new ArrayList<>();
    }

    public static class Item {
        public final long id;
        public final String name;
        public final long shopId;
        public final long categoryId;
        public final long brandId;
        public int onShelf;
        public final int sales;
        public final long originalPrice;
        public final JsonObject raw;
        public final List<String> images = new ArrayList<>();
        public final List<String> skuNames = new ArrayList<>();
        public final List<Sku> skus = new ArrayList<>();

        Item(JsonObject o) {
            raw = o;
            id = o.get("id").getAsLong();
            name = o.get("name").getAsString();
            shopId = o.get("shopId").getAsLong();
            categoryId = o.get("categoryId").getAsLong();
            brandId = o.get("brandId").getAsLong();
            onShelf = o.get("onShelf").getAsInt();
            sales = o.get("sales").getAsInt();
            originalPrice = Json.fen(Json.str(o, "originalPrice"));
            for (JsonElement e : o.getAsJsonArray("images")) {
                images.add(e.getAsString());
            }
            for (JsonElement e : o.getAsJsonArray("skuNames")) {
                skuNames.add(e.getAsString());
            }
            for (JsonElement e : o.getAsJsonArray("skus")) {
                skus.add(new Sku(e.getAsJsonObject()));
            }
        }

        public long minPrice() {
            long min = Long.MAX_VALUE;
            for (Sku s : skus) {
                for (SkuChannel c : s.channels) {
                    min = Math.min(min, c.price);
                }
            }
            return min == Long.MAX_VALUE ? 0 : min;
        }

        public int totalStock() {
            int n = 0;
            for (Sku s : skus) {
                for (SkuChannel c : s.channels) {
                    n += c.stock;
                }
            }
            return n;
        }

        public Sku sku(long skuId) {
            for (Sku s : skus) {
                if (s.id == skuId) {
                    return s;
                }
            }
            throw ApiError.bad("商品规格不存在");
        }

        public String text(String key) {
            return Json.str(raw, key);
        }
    }

    public static class Sku {
        public final long id;
        public final List<String> values = new ArrayList<>();
        public final String image;
        public final long originalPrice;
        public final List<SkuChannel> channels = new ArrayList<>();

        Sku(JsonObject o) {
            id = o.get("id").getAsLong();
            for (JsonElement e : o.getAsJsonArray("values")) {
                values.add(e.getAsString());
            }
            image = Json.str(o, "image");
            originalPrice = Json.fen(Json.str(o, "originalPrice"));
            for (JsonElement e : o.getAsJsonArray("channels")) {
                SkuChannel c = new SkuChannel();
                c.channelType = e.getAsJsonObject().get("channelType").getAsInt();
                c.price = Json.fen(Json.str(e.getAsJsonObject(), "price"));
                c.stock = e.getAsJsonObject().get("stock").getAsInt();
                channels.add(c);
            }
        }

        public SkuChannel channel(int channelType) {
            for (SkuChannel c : channels) {
                if (c.channelType == channelType) {
                    return c;
                }
            }
            throw ApiError.bad("该渠道暂不销售此商品");
        }

        /** "白色 M" */
        public String valueText() {
            StringBuilder b = new StringBuilder();
            for (String v : values) {
                if (b.length() > 0) {
                    b.append(' ');
                }
                b.append(v);
            }
            return b.toString();
        }
    }

    public static class SkuChannel {
        public int channelType;
        public long price;
        public int stock;
    }

    public static class Activity {
        public final long id;
        public final String name;
        /** "reduce" (满减, over threshold take amount off) or "discount" (rate). */
        public final String kind;
        /** Mutex activities group the cart rows; the others are the chips. */
        public final boolean mutex;
        public final long threshold;
        public final long amount;
        public final String rate;
        public final Set<Long> itemIds = new LinkedHashSet<>();
        public final JsonObject raw;

        Activity(JsonObject o) {
            raw = o;
            id = o.get("id").getAsLong();
            name = o.get("name").getAsString();
            kind = o.get("kind").getAsString();
            mutex = o.get("mutex").getAsBoolean();
            threshold = Json.fen(Json.str(o, "threshold"));
            amount = Json.fen(Json.str(o, "amount"));
            rate = Json.str(o, "rate");
            for (JsonElement e : o.getAsJsonArray("itemIds")) {
                itemIds.add(e.getAsLong());
            }
        }
    }

    public static class User {
        public long id;
        public String phone;
        public String password;
        public String nickname;
        public String token;
        public long balance;
        /** EncryptUtil form (SHA-256 hex) or null when not set. */
        public String payPassword;
        public long createTime;
        public final List<JsonObject> addresses = new ArrayList<>();
        public final List<UserCoupon> coupons = new ArrayList<>();
        public final List<Notice> notices = new ArrayList<>();
        public final List<Flow> flows = new ArrayList<>();
        public final List<JsonObject> invoiceTitles = new ArrayList<>();
    }

    public static class UserCoupon {
        public long id;
        public long configId;
        public long start;
        public long end;
        public boolean used;
    }

    public static class Notice {
        public long id;
        public String title;
        public String content;
        public long createTime;
        public boolean read;
    }

    public static class Flow {
        public long time;
        public String tradeNum;
        public int code;
        /** Signed fen: positive in, negative out. */
        public long amount;
    }

    public static class CartRow {
        public long id;
        public long userId;
        public long itemId;
        public long skuId;
        public int channelType;
        public int number;
        /** The mutex activity the row is grouped under, 0 for none. */
        public long groupActId;
        public final Set<Long> chipIds = new LinkedHashSet<>();
    }

    public static class Order {
        public long id;
        public String orderNum;
        public long userId;
        public int status;
        public long createTime;
        public long payTime;
        public int selectedPayType;
        public String desc;
        public JsonObject address;
        public Pricing.Quote quote;
        public long couponId;
        public JsonObject invoice;
        public final List<JsonObject> express = new ArrayList<>();
        public boolean deleted;
    }
}
