package com.brinodor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the shop server (not available): accounts (SMS codes, register, login, profile,
 * passwords, pay password, balance flow), addresses, coupons, notices and announcements.
 */
public final class UserOps {

    private static final SecureRandom RANDOM = new SecureRandom();

    private UserOps() {
    }

    /** UserInfoPOJO of the user, with the user's current token. */
    static JsonObject userInfo(Store s, Store.User u) {
        boolean ordered = false;
        for (Store.Order o : s.orders) {
            ordered |= o.userId == u.id;
        }
        return Json.obj(
                "userId", u.id,
                "nickname", u.nickname,
                "logoUrl", s.seed.get("avatar").getAsString(),
                "account", u.phone,
                "summary", "",
                "token", u.token,
                "level", 1,
                "systemTimeStamp", String.valueOf(s.now()),
                "ordered", ordered ? 1 : 0,
                "phone", u.phone,
                "balance", Json.yuan(u.balance),
                "setPayPassword", u.payPassword == null ? 0 : 1);
    }

    private static String phoneOf(JsonObject p) {
        String phone = Json.str(p, "userPhone");
        if (phone == null || phone.trim().isEmpty()) {
            throw ApiError.bad("请输入手机号");
        }
        phone = phone.trim();
        if (!phone.matches("1\\d{10}")) {
            throw ApiError.bad("手机号格式不正确");
        }
        return phone;
    }

    private static String passwordOf(JsonObject p) {
        String password = Json.str(p, "password");
        if (password == null) {
            throw ApiError.bad("请输入密码");
        }
        if (password.length() < 6) {
            throw ApiError.bad("密码不能少于6位");
        }
        return password;
    }

    public static JsonElement login(Store s, JsonObject p) {
        Store.User u = s.userByPhone(phoneOf(p));
        if (u == null) {
            throw ApiError.bad("该手机号未注册");
        }
        if (!u.password.equals(Json.str(p, "password"))) {
            throw ApiError.bad("手机号或密码错误");
        }
        if (u.token == null) {
            u.token = OrderOps.sha256(u.phone + System.nanoTime() + RANDOM.nextLong()).substring(0, 32);
        }
        return userInfo(s, u);
    }

    /** Makes a 6-digit code for (phone, bizType); returns it so the server can log and expose it. */
    public static String verifyCode(Store s, JsonObject p) {
        String phone = phoneOf(p);
        int biz = Json.num(p, "verifyCodeBizType", 0);
        Store.User u = s.userByPhone(phone);
        if (biz == 1) {
            if (u != null) {
                throw ApiError.bad("该手机号已注册");
            }
        } else if (biz == 3 || biz == 4) {
            if (u == null) {
                throw ApiError.bad("该手机号未注册");
            }
        } else {
            throw ApiError.bad("验证码类型不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.codes.put(phone + "#" + biz, code);
        return code;
    }

    public static JsonElement register(Store s, JsonObject p) {
        String phone = phoneOf(p);
        if (s.userByPhone(phone) != null) {
            throw ApiError.bad("该手机号已注册");
        }
        String password = passwordOf(p);
        s.useCode(phone, 1, Json.str(p, "verifyCode"));
        s.createUser(phone, password);
        return Json.toElement("");
    }

    /** Resets the login password by SMS code; the user's session ends. */
    public static JsonElement changePassword(Store s, JsonObject p) {
        String phone = phoneOf(p);
        Store.User u = s.userByPhone(phone);
        if (u == null) {
            throw ApiError.bad("该手机号未注册");
        }
        String password = passwordOf(p);
        s.useCode(phone, 3, Json.str(p, "verifyCode"));
        u.password = password;
        u.token = null;
        return Json.toElement("");
    }

    public static JsonElement getUserInfo(Store s, Store.User u) {
        return userInfo(s, u);
    }

    public static JsonElement editUserInfo(Store s, Store.User u, JsonObject p) {
        String nickname = Json.str(p, "nickname");
        if (nickname == null || nickname.trim().isEmpty()) {
            throw ApiError.bad("昵称不能为空");
        }
        if (nickname.trim().length() > 20) {
            throw ApiError.bad("昵称不能超过20个字");
        }
        u.nickname = nickname.trim();
        return userInfo(s, u);
    }

    /** type 0 set, 1 change (oriPayPassword), 2 forgotten (SMS code biz 4 to the user's phone). */
    public static JsonElement updatePayPassword(Store s, Store.User u, JsonObject p) {
        String payPassword = Json.str(p, "payPassword");
        if (payPassword == null) {
            throw ApiError.bad("请输入支付密码");
        }
        switch (Json.num(p, "type", 0)) {
            case 0:
                if (u.payPassword != null) {
                    throw ApiError.bad("已设置过支付密码");
                }
                break;
            case 1:
                if (u.payPassword == null) {
                    throw ApiError.bad("请先设置支付密码");
                }
                if (!u.payPassword.equalsIgnoreCase(Json.strOr(p, "oriPayPassword", ""))) {
                    throw ApiError.bad("原支付密码错误");
                }
                break;
            case 2:
                s.useCode(u.phone, 4, Json.str(p, "verifyCode"));
                break;
            default:
                throw ApiError.bad("参数错误：type");
        }
        u.payPassword = payPassword.toLowerCase();
        return Json.toElement("");
    }

    /**
     * Flow records newest first, filtered by tradeType (0 all) and the yyyy-MM-dd range, paged by
     * record; each page comes back as one BalancePOJO per month with the month's totals.
     */
    public static JsonElement accountFlow(Store s, Store.User u, JsonObject p) {
        int tradeType = Json.num(p, "tradeType", 0);
        String start = Json.str(p, "startTime");
        String end = Json.str(p, "endTime");
        List<Store.Flow> found = new ArrayList<>();
        for (int i = u.flows.size() - 1; i >= 0; i--) {
            Store.Flow f = u.flows.get(i);
            String t = Json.time(f.time);
            if (tradeType != 0 && f.code != tradeType) {
                continue;
            }
            if (start != null && t.substring(0, Math.min(t.length(), start.length())).compareTo(start) < 0) {
                continue;
            }
            if (end != null && t.substring(0, Math.min(t.length(), end.length())).compareTo(end) > 0) {
                continue;
            }
            found.add(f);
        }
        JsonArray conditions = Json.arr(Json.obj("conditionCode", 0, "conditionName", "全部"));
        for (JsonElement e : s.seed.getAsJsonArray("tradeTypes")) {
            conditions.add(Json.obj("conditionCode", e.getAsJsonObject().get("code").getAsInt(),
                    "conditionName", e.getAsJsonObject().get("name").getAsString()));
        }
        int page = Math.max(1, Json.num(p, "page", 1));
        int limit = Math.max(1, Json.num(p, "limit", 20));
        Map<String, JsonArray> months = new LinkedHashMap<>();
        for (int i = (page - 1) * limit; i < found.size() && i < page * limit; i++) {
            Store.Flow f = found.get(i);
            String month = Json.pattern("yyyy-MM", f.time);
            if (!months.containsKey(month)) {
                months.put(month, new JsonArray());
            }
            JsonObject type = s.tradeType(f.code);
            months.get(month).add(Json.obj("tradeTime", Json.time(f.time), "tradeNum", f.tradeNum,
                    "tradeTypeCode", f.code, "tradeTypeName", Json.str(type, "name"), "tradeTypeIcon", Json.str(type, "icon"),
                    "amount", (f.amount > 0 ? "+" : "-") + Json.yuan(Math.abs(f.amount))));
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> e : months.entrySet()) {
            long in = 0;
            long out = 0;
            for (Store.Flow f : found) {
                if (Json.pattern("yyyy-MM", f.time).equals(e.getKey())) {
                    if (f.amount > 0) {
                        in += f.amount;
                    } else {
                        out -= f.amount;
                    }
                }
            }
            data.add(Json.obj("startTime", e.getKey() + "-01", "endTime", e.getKey() + "-" + lastDay(e.getKey()),
                    "rechargeAmount", Json.yuan(in), "outlayAmount", Json.yuan(out),
                    "flowInfos", e.getValue(), "conditions", conditions.deepCopy()));
        }
        return Json.obj("total", found.size(), "totalPage", (found.size() + limit - 1) / limit, "dataList", data);
    }

    private static String lastDay(String yearMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(yearMonth.substring(0, 4)), Integer.parseInt(yearMonth.substring(5, 7)) - 1, 1);
        return String.format("%02d", c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    // ---- addresses ----

    public static JsonElement addresses(Store s, Store.User u) {
        JsonArray out = new JsonArray();
        for (JsonObject a : u.addresses) {
            out.add(a.deepCopy());
        }
        return out;
    }

    /** Adds (id 0) or updates an address of the user; returns it with its id. */
    public static JsonElement saveAddress(Store s, Store.User u, JsonObject p) {
        JsonObject in = Json.object(p, "address");
        if (in == null) {
            throw ApiError.bad("缺少参数：address");
        }
        if (!Json.has(in, "name")) {
            throw ApiError.bad("请填写收货人");
        }
        String phone = Json.str(in, "phone");
        if (phone == null) {
            throw ApiError.bad("请填写手机号");
        }
        if (!phone.trim().matches("1\\d{10}")) {
            throw ApiError.bad("手机号格式不正确");
        }
        if (!Json.has(in, "province") || !Json.has(in, "city")) {
            throw ApiError.bad("请选择所在地区");
        }
        if (!Json.has(in, "address1")) {
            throw ApiError.bad("请填写详细地址");
        }
        long id = Json.lng(in, "id", 0);
        JsonObject saved = in.deepCopy();
        if (id == 0) {
            saved.addProperty("id", s.newId());
            u.addresses.add(saved);
        } else {
            JsonObject old = s.address(u, id);
            if (old == null) {
                throw ApiError.bad("地址不存在");
            }
            u.addresses.set(u.addresses.indexOf(old), saved);
        }
        return saved.deepCopy();
    }

    // ---- coupons ----

    private static String limitTip(JsonObject config) {
        long threshold = Json.fen(Json.str(config, "threshold"));
        String tip = threshold == 0 ? "无门槛"
                : "满" + CatalogOps.plain(Json.yuan(threshold)) + "元可用";
        return config.getAsJsonArray("itemIds").size() > 0 ? tip + "，限指定商品" : tip;
    }

    private static String value(JsonObject config) {
        return "¥" + CatalogOps.plain(Json.str(config, "value"));
    }

    /** CouponPOJO of a coupon the user owns. */
    static JsonObject coupon(Store s, Store.UserCoupon c) {
        JsonObject config = s.couponConfigs.get(c.configId);
        return Json.obj("id", c.id, "couponName", Json.str(config, "name"), "couponValue", value(config),
                "startTime", Json.day(c.start), "endTime", Json.day(c.end),
                "couponTime", Json.day(c.start) + "-" + Json.day(c.end), "limitTip", limitTip(config));
    }

    public static JsonElement myCoupons(Store s, Store.User u, JsonObject p) {
        int status = Json.num(p, "couponStatus", 0);
        List<Store.UserCoupon> found = new ArrayList<>();
        for (int i = u.coupons.size() - 1; i >= 0; i--) {
            if (s.couponStatus(u.coupons.get(i)) == status) {
                found.add(u.coupons.get(i));
            }
        }
        int page = Math.max(1, Json.num(p, "page", 1));
        int limit = Math.max(1, Json.num(p, "limit", 20));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < found.size() && i < page * limit; i++) {
            data.add(coupon(s, found.get(i)));
        }
        return Json.obj("total", found.size(), "totalPage", (found.size() + limit - 1) / limit, "dataList", data);
    }

    /** Coupon configs covering the item; id is the config id the app sends back to receive it. */
    public static JsonElement couponsByItem(Store s, JsonObject p) {
        long itemId = s.item(Json.need(p, "itemId")).id;
        JsonArray out = new JsonArray();
        for (JsonObject config : s.couponConfigs.values()) {
            if (CatalogOps.covers(config, itemId)) {
                out.add(Json.obj("id", config.get("id").getAsLong(), "couponName", Json.str(config, "name"),
                        "couponValue", value(config), "limitTip", limitTip(config),
                        "couponTime", "领取后" + config.get("validDays").getAsInt() + "天内有效"));
            }
        }
        return out;
    }

    public static JsonElement receiveCoupon(Store s, Store.User u, JsonObject p) {
        JsonObject config = s.couponConfigs.get(Json.need(p, "couponConfigId"));
        if (config == null) {
            throw ApiError.bad("优惠券不存在");
        }
        for (Store.UserCoupon c : u.coupons) {
            if (c.configId == config.get("id").getAsLong() && s.couponStatus(c) == 0) {
                throw ApiError.bad("您已领取过该优惠券");
            }
        }
        s.giveCoupon(u, config);
        return Json.toElement("");
    }

    // ---- notices and announcements ----

    public static JsonElement notices(Store s, Store.User u, JsonObject p) {
        long before = Json.lng(p, "lastNoticeTimeStamp", Long.MAX_VALUE);
        List<Store.Notice> found = new ArrayList<>();
        for (int i = u.notices.size() - 1; i >= 0; i--) {
            if (u.notices.get(i).createTime <= before) {
                found.add(u.notices.get(i));
            }
        }
        int page = Math.max(1, Json.num(p, "page", 1));
        int limit = Math.max(1, Json.num(p, "limit", 20));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < found.size() && i < page * limit; i++) {
            Store.Notice n = found.get(i);
            data.add(Json.obj("id", n.id, "title", n.title, "content", n.content,
                    "createTime", Json.time(n.createTime), "isRead", n.read ? 1 : 0));
        }
        return Json.obj("total", found.size(), "totalPage", (found.size() + limit - 1) / limit, "dataList", data);
    }

    public static JsonElement readNotice(Store s, Store.User u, JsonObject p) {
        long id = Json.need(p, "id");
        for (Store.Notice n : u.notices) {
            if (n.id == id) {
                n.read = true;
                return Json.toElement("");
            }
        }
        throw ApiError.bad("通知不存在");
    }

    public static JsonElement announcements(Store s) {
        return s.seed.getAsJsonArray("announcements").deepCopy();
    }
}
