/*
 * Helpers that build Gson trees, read request parameters, convert money between yuan strings and
 * whole fen, and format times in the China locale. Every parameter reader treats a missing key, a
 * JSON null or an empty string as absent. A value it cannot parse raises ApiError.bad with the key
 * in the message.
 */
package com.brinodor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the shop server (not available): JSON building, request parameter reading, money
 * (kept as long fen) and time formatting used by the stand-in's operations.
 */
public final class Json {

    private Json() {
    }

    /** Builds an object from name/value pairs; null values are left out. */
    public static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            JsonElement v = toElement(pairs[i + 1]);
            if (!v.isJsonNull()) {
                o.add((String) pairs[i], v);
            }
        }
        return o;
    }

    public static JsonArray arr(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            a.add(toElement(v));
        }
        return a;
    }

    public static JsonArray arr(List<? extends JsonElement> values) {
        JsonArray a = new JsonArray();
        for (JsonElement v : values) {
            a.add(v);
        }
        return a;
    }

    public static JsonElement toElement(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        throw new IllegalArgumentException("not a JSON value: " + v.getClass());
    }

    /** {text} as in TextPOJO. */
    public static JsonObject text(String text) {
        return obj("text", text);
    }

    /** {jumpType, jumpData, title} as in JumpPOJO. */
    public static JsonObject jump(int jumpType, String jumpData, String title) {
        return obj("jumpType", jumpType, "jumpData", jumpData, "title", title);
    }

    /** {url, proportion} as in ImagePOJO. */
    public static JsonObject image(String url, double proportion) {
        return obj("url", url, "proportion", proportion);
    }

    public static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    // ---- request parameters ----

    public static boolean has(JsonObject p, String key) {
        return p != null && p.has(key) && !p.get(key).isJsonNull()
                && !(p.get(key).isJsonPrimitive() && p.get(key).getAsString().isEmpty());
    }

    public static String str(JsonObject p, String key) {
        if (!has(p, key)) {
            return null;
        }
        JsonElement e = p.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static String strOr(JsonObject p, String key, String def) {
        String s = str(p, key);
        return s == null ? def : s;
    }

    public static long lng(JsonObject p, String key, long def) {
        if (!has(p, key)) {
            return def;
        }
        try {
            return new BigDecimal(p.get(key).getAsString().trim()).longValue();
        } catch (RuntimeException e) {
            throw ApiError.bad("参数错误：" + key);
        }
    }

    public static int num(JsonObject p, String key, int def) {
        return (int) lng(p, key, def);
    }

    public static long need(JsonObject p, String key) {
        if (!has(p, key)) {
            throw ApiError.bad("缺少参数：" + key);
        }
        return lng(p, key, 0);
    }

    public static boolean bool(JsonObject p, String key) {
        if (!has(p, key)) {
            return false;
        }
        String s = p.get(key).getAsString();
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    /** An array value, also accepted when the caller sent it as a JSON string. */
    public static JsonArray array(JsonObject p, String key) {
        JsonElement e = parsed(p, key);
        if (e == null) {
            return null;
        }
        if (!e.isJsonArray()) {
            throw ApiError.bad("参数错误：" + key);
        }
        return e.getAsJsonArray();
    }

    /** An object value, also accepted when the caller sent it as a JSON string. */
    public static JsonObject object(JsonObject p, String key) {
        JsonElement e = parsed(p, key);
        if (e == null) {
            return null;
        }
        if (!e.isJsonObject()) {
            throw ApiError.bad("参数错误：" + key);
        }
        return e.getAsJsonObject();
    }

    /** The value under key, a JSON string parsed into what it holds; null when absent. */
    private static JsonElement parsed(JsonObject p, String key) {
        if (!has(p, key)) {
            return null;
        }
        JsonElement e = p.get(key);
        if (e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ex) {
                throw ApiError.bad("参数错误：" + key);
            }
        }
        return e;
    }

    /** Longs of an array (numbers or numeric strings); a comma string also counts as an array. */
    public static List<Long> longs(JsonObject p, String key) {
        List<Long> out = new ArrayList<>();
        if (!has(p, key)) {
            return out;
        }
        JsonElement e = p.get(key);
        if (e.isJsonPrimitive() && !e.getAsString().trim().startsWith("[")) {
            for (String part : e.getAsString().split(",")) {
                if (!part.trim().isEmpty()) {
                    out.add(parseLong(part));
                }
            }
            return out;
        }
        for (JsonElement x : array(p, key)) {
            out.add(parseLong(x.getAsString()));
        }
        return out;
    }

    public static List<String> strings(JsonObject p, String key) {
        List<String> out = new ArrayList<>();
        JsonArray a = array(p, key);
        if (a != null) {
            for (JsonElement x : a) {
                if (!x.isJsonNull()) {
                    out.add(x.getAsString());
                }
            }
        }
        return out;
    }

    private static long parseLong(String s) {
        try {
            return new BigDecimal(s.trim()).longValue();
        } catch (RuntimeException e) {
            throw ApiError.bad("参数错误");
        }
    }

    // ---- money in fen ----

    public static long fen(String yuan) {
        if (yuan == null || yuan.trim().isEmpty()) {
            return 0;
        }
        return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** 12345 -> "123.45". */
    public static String yuan(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, RoundingMode.UNNECESSARY).toPlainString();
    }

    /** 12345 -> "¥123.45", the form the app shows as is. */
    public static String rmb(long fen) {
        return "¥" + yuan(fen);
    }

    // ---- time ----

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    public static String day(long millis) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(millis));
    }

    public static String pattern(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
