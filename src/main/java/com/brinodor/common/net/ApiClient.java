/*
 * Creates and caches the Retrofit ApiService and builds the parameter maps that requests send.
 * getService builds the service lazily from the chosen base URL, with a Gson converter and an
 * RxJava call adapter. setBaseUrl drops the cached service, so the next getService uses the new
 * address. buildRequest turns the operation name, params, session token and optional tracking data
 * into a map of string values.
 */
package com.brinodor.common.net;

import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.helper.UserSessionHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ApiService and the form every request posts to api.do: the operation name, the
 * params as JSON, the session token and the tracking data as JSON.
 */
public final class ApiClient {

    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /**
     * One Gson instance serves both the response converter and request serialisation.
     */
    private static final Gson GSON = new Gson();

    private static String baseUrl;

    /**
     * Guarded by the class lock, together with baseUrl.
     */
    private static ApiService service;

    private ApiClient() {
    }

    /**
     * 设置服务器地址，下次请求时重新创建ApiService
     */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        service = null;
    }

    /**
     * 获取ApiService，地址取setBaseUrl的值，否则取系统属性brinodor.baseUrl，否则取默认地址
     */
    public static synchronized ApiService getService() {
        if (service == null) {
            String url = baseUrl != null ? baseUrl : System.getProperty("brinodor.baseUrl", DEFAULT_BASE_URL);
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    public static Map<String, Object> buildRequest(String method) {
        // The overloads without params pass null, which the three-argument form turns into an
        // empty JSON object.
        return buildRequest(method, null, null);
    }

    public static Map<String, Object> buildRequest(String method, StatisticalData stat) {
        return buildRequest(method, null, stat);
    }

    /**
     * 构建请求参数，params为null时发送{}，未登录时token为空字符串，stat为null时不发送
     */
    public static Map<String, Object> buildRequest(String method, Map<String, Object> params, StatisticalData stat) {
        Map<String, Object> request = new HashMap<>();
        request.put("method", method);
        // Params and stat are sent as JSON text, not as nested objects; for example, params
        // {page=1} become the string {"page":1}.
        request.put("params", GSON.toJson(params != null ? params : new HashMap<String, Object>()));
        String token = UserSessionHelper.getToken();
        request.put("token", token != null ? token : "");
        if (stat != null) {
            request.put("stat", GSON.toJson(stat));
        }
        return request;
    }
}
