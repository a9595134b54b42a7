/*
 * Runs a loopback HTTP server from com.sun.net.httpserver, on daemon threads, over one in-memory
 * Store. The Store is built from a JSON seed whose fixed base URL is rewritten to this server's
 * own address before parsing. Any GET or POST under /brinodor/img/ returns the same PNG. POST
 * /api.do reads the form fields method, params and token, and dispatches on the method name to the
 * Ops classes while holding the Store's monitor; methods in SESSION_OPS first need a token that
 * matches a user, else code "401". The result, or an ApiError's code and message, is returned in a
 * JSON body together with "req" and always with HTTP status 200; any other runtime exception is
 * printed and becomes code "1". Other paths get 404, and other methods on /api.do get 405. The
 * static hooks act on the most recently started server (current) under the same lock. SMS codes
 * from user.verifyCode are also put into a static map keyed by phone for lastCode, and that map is
 * shared by every server in the process.
 */
package com.brinodor.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stands in for the shop server, which is not available: a small working replacement on
 * 127.0.0.1 that answers POST /api.do (form fields method, params (JSON), token, stat) with
 * {"code","message","data","req"} computed from an in-memory store seeded from shop.json (system
 * property brinodor.seed, else /shop.json on the class path, else stubs/data/shop.json).
 * GET /brinodor/img/... answers a placeholder PNG; the seed's image URLs point here.
 * code "0" success, "1" refused with a Chinese message, "401" "请先登录" without a valid token.
 */
public class ShopServer {

    /** Operations that need a logged-in user. */
    private static final Set<String> SESSION_OPS = new HashSet<>(Arrays.asList(
            "cart.getCartItemNum", "cart.addCartItem", "cart.queryCartItemList", "cart.getCartItemPrice",
            "cart.updateCartItem", "cart.deleteCartItemList", "cart.updateCartItemActivity",
            "settlement.fromCart", "settlement.fromDetail",
            "order.createOrderFromCart", "order.createOrderFromDetail", "order.payForOrder", "order.payByAccount",
            "order.queryOrderList", "order.getOrderDetail", "order.deleteOrder", "order.completeOrder",
            "order.getOrderExpress",
            "invoice.queryInvoiceInfoList", "invoice.addInvoiceInfo", "invoice.applicationInvoice",
            "invoice.getInvoiceRecord",
            "coupon.myCoupon", "coupon.receiveCoupon",
            "notice.queryNotice", "notice.updateNoticeStatus",
            "user.getUserInfo", "user.editUserInfo", "user.accountFlow", "user.updatePayPassword",
            "address.list", "address.save"));

    private static final String SEED_BASE = "http://127.0.0.1/brinodor/";
    /** A 64x64 light grey PNG, served for every path under /brinodor/img/. */
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAAAAACPAi4CAAAALUlEQVRYw+3MMQEAAAjDMMC/RbwgYg9H+je9lTXhDwAAAAAAAAAAAAAAAOA9cCexAV0n3rPmAAAAAElFTkSuQmCC");

    private static final Map<String, String> LAST_CODES = new ConcurrentHashMap<>();
    private static volatile ShopServer current;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private ShopServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "shop-server");
                t.setDaemon(true);
                return t;
            }
        });
    }

    /** Starts a fresh server with a fresh store on 127.0.0.1:port (0 = a free port). */
    public static ShopServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            String own = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            final ShopServer server = new ShopServer(http, new Store(loadSeed(own)));
            http.setExecutor(server.executor);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    server.handle(exchange);
                }
            });
            http.start();
            current = server;
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** e.g. http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        if (current == this) {
            current = null;
        }
    }

    /** The SMS code last sent to the phone (any bizType), null if none. */
    public static String lastCode(String phone) {
        return LAST_CODES.get(phone);
    }

    /** Admin hook for tests: puts copies of a goods item on sale under new ids (lists longer than a page). */
    public static void copyGoods(long itemId, int copies) {
        ShopServer server = current;
        if (server == null) {
            throw new IllegalStateException("no shop server running");
        }
        synchronized (server.store) {
            server.store.copyItem(itemId, copies);
        }
    }

    /** Admin hook for tests: ships a paid order of the last started server (100 -> 200). */
    public static void ship(String orderNum) {
        ShopServer server = current;
        if (server == null) {
            throw new IllegalStateException("no shop server running");
        }
        synchronized (server.store) {
            OrderOps.ship(server.store, orderNum);
        }
    }

    /** Admin hook for tests: puts an item of the last started server on (1) or off (0) the shelf. */
    public static void setOnShelf(long itemId, int onShelf) {
        ShopServer server = current;
        if (server == null) {
            throw new IllegalStateException("no shop server running");
        }
        synchronized (server.store) {
            server.store.item(itemId).onShelf = onShelf;
        }
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server (stand-in) at " + server.baseUrl());
    }

    /** The seed's URLs http://127.0.0.1/brinodor/... are pointed at this server (own base). */
    private static JsonObject loadSeed(String own) throws IOException {
        String path = System.getProperty("brinodor.seed");
        InputStream in;
        if (path != null && !path.isEmpty()) {
            in = new FileInputStream(path);
        } else {
            in = ShopServer.class.getResourceAsStream("/shop.json");
            if (in == null && new File("stubs/data/shop.json").isFile()) {
                in = new FileInputStream("stubs/data/shop.json");
            }
        }
        if (in == null) {
            throw new IOException("shop.json not found (set -Dbrinodor.seed=<path>)");
        }
        try (InputStream seed = in) {
            return JsonParser.parseString(readAll(seed).replace(SEED_BASE, own + "brinodor/")).getAsJsonObject();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/brinodor/img/")) {
                // Every goods, banner or QR code image is the same small placeholder picture.
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, PLACEHOLDER_PNG.length);
                exchange.getResponseBody().write(PLACEHOLDER_PNG);
                return;
            }
            if (!"/api.do".equals(path)) {
                reply(exchange, 404, "not found");
                return;
            }
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                reply(exchange, 405, "POST only");
                return;
            }
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            String method = form.get("method");
            JsonObject answer = new JsonObject();
            try {
                if (method == null || method.isEmpty()) {
                    throw ApiError.bad("缺少接口名");
                }
                JsonObject params = parseParams(form.get("params"));
                JsonElement data;
                synchronized (store) {
                    data = dispatch(method, params, form.get("token"));
                }
                answer.addProperty("code", "0");
                answer.addProperty("message", "");
                answer.add("data", data);
            } catch (ApiError e) {
                answer.addProperty("code", e.getCode());
                answer.addProperty("message", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer.addProperty("code", "1");
                answer.addProperty("message", "系统繁忙，请稍后重试");
            }
            answer.addProperty("req", method);
            byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(key, value);
        }
        return form;
    }

    private static JsonObject parseParams(String params) {
        if (params == null || params.trim().isEmpty() || "null".equals(params.trim())) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseString(params).getAsJsonObject();
        } catch (RuntimeException e) {
            throw ApiError.bad("参数格式错误");
        }
    }

    private JsonElement dispatch(String method, JsonObject p, String token) {
        Store.User u = store.userByToken(token);
        if (SESSION_OPS.contains(method) && u == null) {
            throw new ApiError("401", "请先登录");
        }
        Store s = store;
        switch (method) {
            // catalogue and configuration
            case "staticResource.getStaticResourceInfo":
                return CatalogOps.staticResource(s);
            case "index.getIndexTab":
                return CatalogOps.index(s);
            case "hotkeyword.getHotKeywords":
                return CatalogOps.hotKeywords(s);
            case "category.getCategorys":
                return CatalogOps.categories(s);
            case "item.search":
                return CatalogOps.search(s, p);
            case "item.search.condition":
                return CatalogOps.searchCondition(s, p);
            case "activity.getActivity":
                return CatalogOps.activity(s, p);
            case "item.getItemDetail":
                return CatalogOps.itemDetail(s, p);
            case "item.getItemSkus":
                return CatalogOps.itemSkus(s, p);
            case "item.getRecommendItems":
                return CatalogOps.recommendItems(s, p);
            case "brand.getBrand":
                return CatalogOps.brand(s, p);
            // cart and settlement
            case "cart.getCartItemNum":
                return CartOps.itemNum(s, u);
            case "cart.addCartItem":
                return CartOps.add(s, u, p);
            case "cart.queryCartItemList":
                return CartOps.list(s, u);
            case "cart.getCartItemPrice":
                return CartOps.price(s, u, p);
            case "cart.updateCartItem":
                return CartOps.update(s, u, p);
            case "cart.deleteCartItemList":
                return CartOps.delete(s, u, p);
            case "cart.updateCartItemActivity":
                return CartOps.updateActivity(s, u, p);
            case "settlement.fromCart":
                return CartOps.settlementFromCart(s, u, p);
            case "settlement.fromDetail":
                return CartOps.settlementFromDetail(s, u, p);
            // orders, express, invoices
            case "order.createOrderFromCart":
                return OrderOps.createFromCart(s, u, p);
            case "order.createOrderFromDetail":
                return OrderOps.createFromDetail(s, u, p);
            case "order.payForOrder":
                return OrderOps.payForOrder(s, u, p);
            case "order.payByAccount":
                return OrderOps.payByAccount(s, u, p);
            case "order.queryOrderList":
                return OrderOps.list(s, u, p);
            case "order.getOrderDetail":
                return OrderOps.detail(s, u, p);
            case "order.deleteOrder":
                return OrderOps.delete(s, u, p);
            case "order.completeOrder":
                return OrderOps.complete(s, u, p);
            case "order.getOrderExpress":
                return OrderOps.express(s, u, p);
            case "invoice.queryInvoiceInfoList":
                return OrderOps.invoiceTitles(s, u);
            case "invoice.addInvoiceInfo":
                return OrderOps.addInvoiceInfo(s, u, p);
            case "invoice.applicationInvoice":
                return OrderOps.applyInvoice(s, u, p);
            case "invoice.getInvoiceRecord":
                return OrderOps.invoiceRecord(s, u, p);
            // coupons, messages
            case "coupon.myCoupon":
                return UserOps.myCoupons(s, u, p);
            case "coupon.getCouponByItem":
                return UserOps.couponsByItem(s, p);
            case "coupon.receiveCoupon":
                return UserOps.receiveCoupon(s, u, p);
            case "notice.queryNotice":
                return UserOps.notices(s, u, p);
            case "notice.updateNoticeStatus":
                return UserOps.readNotice(s, u, p);
            case "announcement.queryAnnouncement":
                return UserOps.announcements(s);
            // accounts and addresses
            case "user.verifyCode": {
                String code = UserOps.verifyCode(s, p);
                String phone = Json.str(p, "userPhone").trim();
                LAST_CODES.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return Json.toElement("");
            }
            case "user.register":
                return UserOps.register(s, p);
            case "user.login":
                return UserOps.login(s, p);
            case "user.changePassword":
                return UserOps.changePassword(s, p);
            case "user.getUserInfo":
                return UserOps.getUserInfo(s, u);
            case "user.editUserInfo":
                return UserOps.editUserInfo(s, u, p);
            case "user.updatePayPassword":
                return UserOps.updatePayPassword(s, u, p);
            case "user.accountFlow":
                return UserOps.accountFlow(s, u, p);
            case "address.list":
                return UserOps.addresses(s, u);
            case "address.save":
                return UserOps.saveAddress(s, u, p);
            default:
                throw ApiError.bad("未知的接口：" + method);
        }
    }
}
