/*
 * Order, tracking and invoice operations held in memory in Store. Each public method takes the
 * Store and usually the caller's User and request object, checks the order's status, changes that
 * state, and returns a Gson element. Creating an order takes stock from each line's channel, marks
 * the coupon used and drops the bought cart rows. Paying by balance moves status 1 to 100, ship
 * moves 100 to 200, complete moves 200 to 300, and delete only hides orders at 300 or 700.
 */
package com.brinodor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the shop server (not available): orders (create from cart or detail, pay,
 * list, detail, delete, confirm receipt), shipment tracking and invoices. Statuses: 1 待付款,
 * 100 待发货, 200 待收货, 300 已完成, 700 已关闭. Pay types: 1 Alipay, 2 WeChat, 6 balance.
 */
public final class OrderOps {

    private OrderOps() {
    }

    static String statusName(int status) {
        switch (status) {
            case 1:
                return "待付款";
            case 100:
                return "待发货";
            case 200:
                return "待收货";
            case 300:
                return "已完成";
            case 700:
                return "已关闭";
            default:
                return "";
        }
    }

    // ---- create and pay ----

    public static JsonElement createFromCart(Store s, Store.User u, JsonObject p) {
        return create(s, u, p, CartOps.cartLines(s, u, p), true);
    }

    public static JsonElement createFromDetail(Store s, Store.User u, JsonObject p) {
        List<Pricing.Line> lines = new ArrayList<>();
        lines.add(CartOps.detailLine(s, p, Json.longs(p, "actIdList")));
        return create(s, u, p, lines, false);
    }

    private static JsonElement create(Store s, Store.User u, JsonObject p, List<Pricing.Line> lines, boolean fromCart) {
        int payType = Json.num(p, "selectedPayType", 0);
        if (s.payTypeInfo(payType) == null) {
            throw ApiError.bad("请选择支付方式");
        }
        JsonObject address = CartOps.chosenAddress(s, u, p, true);
        String desc = Json.str(p, "desc");
        if (desc != null && desc.length() > 140) {
            throw ApiError.bad("留言不能超过140字");
        }
        Pricing.Quote q = Pricing.quote(s, u, lines, Json.longs(p, "couponIdList"), true);

        for (Pricing.Line l : lines) {
            l.channel.stock -= l.number;
        }
        if (q.coupon != null) {
            q.coupon.used = true;
        }
        if (fromCart) {
            for (Iterator<Store.CartRow> it = s.cart.iterator(); it.hasNext(); ) {
                Store.CartRow r = it.next();
                for (Pricing.Line l : lines) {
                    if (r.id == l.cartId) {
                        it.remove();
                        break;
                    }
                }
            }
        }
        Store.Order o = new Store.Order();
        o.id = s.newId();
        o.orderNum = "BD" + Json.pattern("yyyyMMddHHmmss", s.now()) + o.id;
        o.userId = u.id;
        o.status = 1;
        o.createTime = s.now();
        o.selectedPayType = payType;
        o.desc = desc;
        o.address = address.deepCopy();
        o.quote = q;
        o.couponId = q.coupon == null ? 0 : q.coupon.id;
        s.orders.add(o);
        return payResult(o);
    }

    private static JsonObject payResult(Store.Order o) {
        String payStr;
        switch (o.selectedPayType) {
            case 1:
                payStr = alipayOrderString(o);
                break;
            case 2:
                payStr = wechatPayJson(o).toString();
                break;
            default:
                payStr = "";
                break;
        }
        return Json.obj("orderNum", o.orderNum, "payAmount", Json.yuan(o.quote.pay), "payStr", payStr);
    }

    /** An order string in the form the Alipay SDK takes (unsigned: there is no merchant key). */
    private static String alipayOrderString(Store.Order o) {
        JsonObject biz = Json.obj("out_trade_no", o.orderNum, "total_amount", Json.yuan(o.quote.pay),
                "subject", "BrinoDor订单" + o.orderNum, "product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("app_id", "2021000000000000");
        fields.put("biz_content", biz.toString());
        fields.put("charset", "utf-8");
        fields.put("method", "alipay.trade.app.pay");
        fields.put("sign_type", "RSA2");
        fields.put("timestamp", Json.time(o.createTime));
        fields.put("version", "1.0");
        // The sign here is a plain SHA-256 hex digest of biz_content alone. This differs from
        // Alipay's RSA2 sign, which is a base64 RSA signature made with SHA256withRSA over all the
        // other parameters, sorted by key.
        fields.put("sign", sha256(biz.toString()));
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            try {
                b.append(b.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return b.toString();
    }

    /** The 7 keys the app hands to the WeChat PayReq. */
    private static JsonObject wechatPayJson(Store.Order o) {
        String nonce = sha256(o.orderNum + System.nanoTime()).substring(0, 32);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepayId = "wx" + Json.pattern("ddHHmmss", o.createTime) + o.id;
        String partnerId = "1900000109";
        // In WeChat Pay, prepayId comes from WeChat's unified-order call, but here it is built
        // from the order's time and id. WeChat's APP sign also appends "&key=" and the merchant
        // API key to the sorted string, then applies MD5 or HMAC-SHA256. This one is an unkeyed
        // SHA-256 of the string, upper-cased.
        String sign = sha256("appid=YOUR_WECHAT_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + partnerId + "&prepayid=" + prepayId + "&timestamp=" + timeStamp).toUpperCase();
        return Json.obj("appId", "YOUR_WECHAT_APP_ID", "partnerId", partnerId, "prepayId", prepayId,
                "nonceStr", nonce, "timeStamp", timeStamp, "packageValue", "Sign=WXPay", "sign", sign);
    }

    static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JsonElement payForOrder(Store s, Store.User u, JsonObject p) {
        Store.Order o = s.order(u, Json.str(p, "orderNum"));
        if (o.status != 1) {
            throw ApiError.bad("当前订单状态不可支付");
        }
        int payType = Json.num(p, "payType", 0);
        if (payType == 0) {
            payType = o.selectedPayType;
        }
        if (s.payTypeInfo(payType) == null) {
            throw ApiError.bad("请选择支付方式");
        }
        o.selectedPayType = payType;
        return payResult(o);
    }

    public static JsonElement payByAccount(Store s, Store.User u, JsonObject p) {
        Store.Order o = s.order(u, Json.str(p, "orderNum"));
        if (u.payPassword == null) {
            throw ApiError.bad("请先设置支付密码");
        }
        String password = Json.str(p, "payPassword");
        if (password == null) {
            throw ApiError.bad("请输入支付密码");
        }
        if (!password.equalsIgnoreCase(u.payPassword)) {
            throw ApiError.bad("支付密码错误");
        }
        if (o.status != 1) {
            throw ApiError.bad("当前订单状态不可支付");
        }
        if (u.balance < o.quote.pay) {
            throw ApiError.bad("余额不足");
        }
        u.balance -= o.quote.pay;
        o.status = 100;
        o.payTime = s.now();
        o.selectedPayType = 6;
        s.addFlow(u, o.orderNum, 2, -o.quote.pay);
        JsonObject paid = s.seed.getAsJsonObject("noticeTemplates").getAsJsonObject("paid");
        s.addNotice(u, Json.str(paid, "title"), String.format(Json.str(paid, "content"), o.orderNum));
        return Json.toElement("");
    }

    // ---- lists and detail ----

    public static JsonElement list(Store s, Store.User u, JsonObject p) {
        int status = Json.num(p, "status", 0);
        List<Store.Order> found = new ArrayList<>();
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            Store.Order o = s.orders.get(i);
            if (o.userId == u.id && !o.deleted && (status == 0 || o.status == status)) {
                found.add(o);
            }
        }
        int page = Math.max(1, Json.num(p, "page", 1));
        int limit = Math.max(1, Json.num(p, "limit", 10));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < found.size() && i < page * limit; i++) {
            Store.Order o = found.get(i);
            JsonArray items = new JsonArray();
            for (Pricing.Line l : o.quote.lines) {
                items.add(Json.obj("imgUrl", image(l), "itemName", l.item.name, "itemSku", l.sku.valueText(),
                        "itemNum", l.number, "itemPrice", Json.rmb(l.channel.price),
                        "channelName", s.channelName(l.channel.channelType)));
            }
            data.add(Json.obj("id", o.id, "orderNum", o.orderNum, "status", o.status, "statusName", statusName(o.status),
                    "price", Json.rmb(o.quote.pay), "orderItemList", items,
                    "payTypeList", s.payTypes(), "selectedPayType", o.selectedPayType));
        }
        return Json.obj("total", found.size(), "totalPage", (found.size() + limit - 1) / limit, "dataList", data);
    }

    private static String image(Pricing.Line l) {
        return l.sku.image != null ? l.sku.image : l.item.images.get(0);
    }

    private static JsonObject orderItem(Store s, Pricing.Line l) {
        return Json.obj("id", l.item.id, "image", image(l), "name", l.item.name, "sku", l.sku.valueText(),
                "price", Json.rmb(l.channel.price), "channelName", s.channelName(l.channel.channelType), "buyNum", l.number);
    }

    public static JsonElement detail(Store s, Store.User u, JsonObject p) {
        Store.Order o = s.order(u, Json.str(p, "orderNum"));
        Map<Long, JsonArray> shops = new LinkedHashMap<>();
        for (Pricing.Line l : o.quote.lines) {
            if (!shops.containsKey(l.item.shopId)) {
                shops.put(l.item.shopId, new JsonArray());
            }
            shops.get(l.item.shopId).add(orderItem(s, l));
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<Long, JsonArray> e : shops.entrySet()) {
            groups.add(Json.obj("shopName", s.shops.get(e.getKey()), "orderItemList", e.getValue()));
        }
        boolean paid = o.payTime > 0;
        return Json.obj(
                "id", o.id,
                "status", o.status,
                "statusName", statusName(o.status),
                "addressInfo", o.address.deepCopy(),
                "orderNum", o.orderNum,
                "payMethod", paid ? s.payTypeInfo(o.selectedPayType) : null,
                "orderTime", Json.time(o.createTime),
                "payTime", paid ? Json.time(o.payTime) : null,
                "orderItemGroups", groups,
                "settlementInfoList", Pricing.settlementList(o.quote),
                "desc", o.desc,
                "payTypeList", s.payTypes(),
                "selectedPayType", o.selectedPayType,
                "appliedInvoice", o.invoice == null ? 0 : 1);
    }

    public static JsonElement delete(Store s, Store.User u, JsonObject p) {
        Store.Order o = s.order(u, Json.str(p, "orderNum"));
        if (o.status != 300 && o.status != 700) {
            throw ApiError.bad("当前订单不可删除");
        }
        o.deleted = true;
        return Json.toElement("");
    }

    public static JsonElement complete(Store s, Store.User u, JsonObject p) {
        Store.Order o = s.order(u, Json.str(p, "orderNum"));
        if (o.status != 200) {
            throw ApiError.bad("当前订单状态不可确认收货");
        }
        o.status = 300;
        for (JsonObject pkg : o.express) {
            for (JsonElement e : pkg.getAsJsonArray("expressInfoList")) {
                JsonObject info = e.getAsJsonObject();
                JsonArray details = info.getAsJsonArray("detailList");
                JsonArray updated = Json.arr(Json.obj("updateTime", Json.time(s.now()),
                        "desc", String.format(Json.str(s.seed.getAsJsonObject("express"), "signed"), Json.str(info, "expressCompany")),
                        "type", 1));
                for (JsonElement d : details) {
                    d.getAsJsonObject().addProperty("type", 3);
                    updated.add(d);
                }
                info.add("detailList", updated);
            }
        }
        return Json.toElement("");
    }

    // ---- express ----

    public static JsonElement express(Store s, Store.User u, JsonObject p) {
        Store.Order o = s.order(u, Json.str(p, "orderNum"));
        JsonArray out = new JsonArray();
        for (JsonObject pkg : o.express) {
            out.add(pkg.deepCopy());
        }
        if (out.size() == 0) {
            JsonArray items = new JsonArray();
            for (Pricing.Line l : o.quote.lines) {
                items.add(orderItem(s, l));
            }
            out.add(Json.obj("pkgName", "包裹1", "orderItems", items, "expressInfoList", new JsonArray()));
        }
        return out;
    }

    /** Admin hook: 100 -> 200, one package per shop with its tracking lines. */
    public static void ship(Store s, String orderNum) {
        Store.Order o = null;
        for (Store.Order x : s.orders) {
            if (x.orderNum.equals(orderNum)) {
                o = x;
            }
        }
        if (o == null || o.status != 100) {
            throw new IllegalStateException("order " + orderNum + " is not waiting for shipment");
        }
        JsonObject express = s.seed.getAsJsonObject("express");
        JsonArray companies = express.getAsJsonArray("companies");
        JsonArray steps = express.getAsJsonArray("steps");
        Map<Long, JsonArray> shops = new LinkedHashMap<>();
        for (Pricing.Line l : o.quote.lines) {
            if (!shops.containsKey(l.item.shopId)) {
                shops.put(l.item.shopId, new JsonArray());
            }
            shops.get(l.item.shopId).add(orderItem(s, l));
        }
        int n = 0;
        String firstCompany = null;
        String firstNo = null;
        for (JsonArray items : shops.values()) {
            JsonObject company = companies.get(n % companies.size()).getAsJsonObject();
            String name = Json.str(company, "name");
            String expressNo = Json.str(company, "prefix") + String.format("%012d", o.id * 10 + n);
            n++;
            JsonArray details = new JsonArray();
            for (int i = steps.size() - 1; i >= 0; i--) {
                details.add(Json.obj("updateTime", Json.time(s.now() - (steps.size() - 1 - i) * 60000L),
                        "desc", String.format(steps.get(i).getAsString(), name), "type", i == steps.size() - 1 ? 1 : 3));
            }
            o.express.add(Json.obj("pkgName", "包裹" + n, "pkgNo", String.valueOf(n),
                    "attr", shops.size() > 1 ? "您的订单已拆成" + shops.size() + "个包裹发出" : null,
                    "orderItems", items,
                    "expressInfoList", Json.arr(Json.obj("expressCompany", name, "expressNo", expressNo, "type", 1, "detailList", details))));
            if (firstCompany == null) {
                firstCompany = name;
                firstNo = expressNo;
            }
        }
        o.status = 200;
        Store.User owner = null;
        for (Store.User u : s.users) {
            if (u.id == o.userId) {
                owner = u;
            }
        }
        JsonObject shipped = s.seed.getAsJsonObject("noticeTemplates").getAsJsonObject("shipped");
        s.addNotice(owner, Json.str(shipped, "title"), String.format(Json.str(shipped, "content"), o.orderNum, firstCompany, firstNo));
    }

    // ---- invoices ----

    public static JsonElement invoiceTitles(Store s, Store.User u) {
        JsonArray out = new JsonArray();
        for (JsonObject t : u.invoiceTitles) {
            out.add(t.deepCopy());
        }
        return out;
    }

    /** InvoicePOJO fields from the request, checked the way the app's form asks for them. */
    private static JsonObject invoiceOf(JsonObject p) {
        int type = Json.num(p, "invoiceType", 0);
        int head = Json.num(p, "invoiceHead", 0);
        if (type != 1 && type != 2) {
            throw ApiError.bad("请选择发票类型");
        }
        if (head != 1 && head != 2) {
            throw ApiError.bad("请选择发票抬头");
        }
        JsonObject inv = Json.obj("invoiceType", type, "invoiceHead", head);
        if (head == 2) {
            require(p, inv, "companyName", "请填写单位名称");
            require(p, inv, "taxNumber", "请填写税号");
        } else if (type == 2) {
            throw ApiError.bad("专用发票仅支持单位抬头");
        }
        if (type == 2) {
            require(p, inv, "registeredAddress", "请填写注册地址");
            require(p, inv, "registeredPhone", "请填写注册电话");
            require(p, inv, "bank", "请填写开户银行");
            require(p, inv, "bankAccount", "请填写银行账号");
        }
        return inv;
    }

    private static void require(JsonObject p, JsonObject into, String key, String message) {
        String v = Json.str(p, key);
        if (v == null || v.trim().isEmpty()) {
            throw ApiError.bad(message);
        }
        into.addProperty(key, v.trim());
    }

    /** Saves a company title (same name and type: updated); a personal head has nothing to save. */
    public static JsonElement addInvoiceInfo(Store s, Store.User u, JsonObject p) {
        JsonObject inv = invoiceOf(p);
        if (inv.get("invoiceHead").getAsInt() == 2) {
            for (Iterator<JsonObject> it = u.invoiceTitles.iterator(); it.hasNext(); ) {
                JsonObject t = it.next();
                if (t.get("invoiceType").getAsInt() == inv.get("invoiceType").getAsInt()
                        && Json.str(t, "companyName").equals(Json.str(inv, "companyName"))) {
                    it.remove();
                }
            }
            inv.addProperty("id", s.newId());
            u.invoiceTitles.add(inv);
        }
        return Json.toElement("");
    }

    public static JsonElement applyInvoice(Store s, Store.User u, JsonObject p) {
        Store.Order o = s.order(u, Json.str(p, "orderNum"));
        JsonObject inv = invoiceOf(p);
        if (!Json.has(p, "phone")) {
            throw ApiError.bad("请填写联系电话");
        }
        if (o.status != 100 && o.status != 200 && o.status != 300) {
            throw ApiError.bad("当前订单不可申请发票");
        }
        if (o.invoice != null) {
            throw ApiError.bad("该订单已申请过发票");
        }
        inv.addProperty("id", s.newId());
        o.invoice = inv;
        return Json.toElement("");
    }

    public static JsonElement invoiceRecord(Store s, Store.User u, JsonObject p) {
        Store.Order o = s.order(u, Json.str(p, "orderNum"));
        return o.invoice == null ? JsonNull.INSTANCE : o.invoice.deepCopy();
    }
}
