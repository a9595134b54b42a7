/*
 * Declares a Retrofit service whose methods all return an RxJava 1 Observable of a GsonResult
 * wrapper. Every method posts to the same relative path, api.do, so form-encoded calls differ on
 * the wire only by the map's fields, and the method picked decides only the type the response is
 * converted into. Every method but one is form-encoded, turning each map entry into a body field.
 * The file-upload method is multipart: its map goes into the URL query, a part named uploadType
 * carries the given body, and the file part is unnamed because a MultipartBody.Part carries its
 * own name and headers.
 */
package com.brinodor.common.net;

import com.brinodor.common.bean.ActivityDetailPOJO;
import com.brinodor.common.bean.AddressPOJO;
import com.brinodor.common.bean.AnnouncementPOJO;
import com.brinodor.common.bean.BalancePOJO;
import com.brinodor.common.bean.BrandPOJO;
import com.brinodor.common.bean.CategoryBasePOJO;
import com.brinodor.common.bean.CouponPOJO;
import com.brinodor.common.bean.ExpressDetailPOJO;
import com.brinodor.common.bean.FilterConditionWrapper;
import com.brinodor.common.bean.GoodsDetailPOJO;
import com.brinodor.common.bean.GoodsListPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.HomePOJO;
import com.brinodor.common.bean.InvoicePOJO;
import com.brinodor.common.bean.NotificationPOJO;
import com.brinodor.common.bean.OrderDetailPOJO;
import com.brinodor.common.bean.OrderPOJO;
import com.brinodor.common.bean.PagePOJO;
import com.brinodor.common.bean.PayResultPOJO;
import com.brinodor.common.bean.RefundReasonPOJO;
import com.brinodor.common.bean.SettlementPOJO;
import com.brinodor.common.bean.ShopCartPOJO;
import com.brinodor.common.bean.ShopCartPricePOJO;
import com.brinodor.common.bean.SkuPOJO;
import com.brinodor.common.bean.StaticResourceInfoPOJO;
import com.brinodor.common.bean.TextPOJO;
import com.brinodor.common.bean.UserInfoPOJO;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * An Observable from any method here is cold: nothing is sent until it is subscribed, and each
 * further subscription sends the request again, so subscribe once per intended call.
 */
public interface ApiService {

    // 以form的形式提交数据

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> submitForm(@FieldMap Map<String, Object> map);

    /**
     * Same request shape and String result as submitForm. Retrofit rejects a null map, a null key
     * or a null value inside it with IllegalArgumentException, so strip nulls from the map first.
     */
    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> sendForm(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<ShopCartPricePOJO>> getShopCartPrice(@FieldMap Map<String, Object> map);

    /**
     * Long is boxed, so the converted payload may be null where a primitive could not be; check it
     * before unboxing.
     */
    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<Long>> getLongResult(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<StaticResourceInfoPOJO>> getStaticResourceInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<SettlementPOJO>> getSettlement(@FieldMap Map<String, Object> map);

    /**
     * Identical in request and SettlementPOJO result to getSettlement, so the two differ on the
     * wire only by what the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<SettlementPOJO>> getSettlementDetail(@FieldMap Map<String, Object> map);

    /**
     * This method and the next two share one signature and the PayResultPOJO result; the request
     * each one sends is set by the map alone.
     */
    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<PayResultPOJO>> getPayResult(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<PayResultPOJO>> getPayStatus(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<PayResultPOJO>> getPayConfirm(@FieldMap Map<String, Object> map);

    /**
     * Nested generics such as PagePOJO<OrderPOJO> are kept because Retrofit reads the method's
     * full generic return type, so the converter knows the element type of the page.
     */
    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<PagePOJO<OrderPOJO>>> getOrderPage(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> postForm(@FieldMap Map<String, Object> map);

    /**
     * Another String-result form post; on the wire it is interchangeable with submitForm, sendForm
     * and postForm in everything but the map the caller supplies.
     */
    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> commitForm(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<OrderDetailPOJO>> getOrderDetail(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<ArrayList<TextPOJO>>> listTexts(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<ActivityDetailPOJO>> getActivityDetail(@FieldMap Map<String, Object> map);

    /**
     * Returns coupons as a plain list here, whereas getCouponPage wraps them in a PagePOJO.
     */
    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<ArrayList<CouponPOJO>>> listCoupons(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> executeAction(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<ArrayList<ExpressDetailPOJO>>> listExpressDetails(@FieldMap Map<String, Object> map);

    /**
     * Same signature and GoodsListPOJO result as searchGoods and getGoodsListPage further down.
     */
    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<GoodsListPOJO>> getGoodsList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> performAction(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<PagePOJO<BalancePOJO>>> getBalancePage(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<ArrayList<RefundReasonPOJO>>> listRefundReasons(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> processAction(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> handleAction(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<InvoicePOJO>> getInvoice(@FieldMap Map<String, Object> map);

    /**
     * Shares its signature and UserInfoPOJO result with getUserProfile and getUserAccount below.
     */
    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<UserInfoPOJO>> getUserInfo(@FieldMap Map<String, Object> map);

    // 上传文件
    @Multipart
    @POST("api.do")
    Observable<GsonResult<String>> uploadFile(@QueryMap Map<String, Object> map, @Part("uploadType") RequestBody requestBody, @Part MultipartBody.Part file);

    /**
     * Form-encoded again after the multipart upload above, so the map goes back into the request
     * body rather than the URL query.
     */
    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<ArrayList<InvoicePOJO>>> listInvoices(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> applyAction(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> invokeAction(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> dispatchAction(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> pushForm(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> deliverForm(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> issueForm(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<UserInfoPOJO>> getUserProfile(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<UserInfoPOJO>> getUserAccount(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<ArrayList<HomePOJO>>> listHomeItems(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<GoodsListPOJO>> searchGoods(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<GoodsListPOJO>> getGoodsListPage(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<SkuPOJO>> getSku(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<GoodsDetailPOJO>> getGoodsDetail(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<CategoryBasePOJO>> getCategory(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> triggerAction(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<ArrayList<AddressPOJO>>> listAddresses(@FieldMap Map<String, Object> map);

    /**
     * Converts the response into one AddressPOJO, whereas listAddresses above yields an ArrayList
     * of them.
     */
    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<AddressPOJO>> saveAddress(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> fireAction(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> runAction(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> forwardForm(@FieldMap Map<String, Object> map);

    /**
     * Uses the same PagePOJO wrapper as the order, balance and notification pages, each with its
     * own element type.
     */
    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<PagePOJO<CouponPOJO>>> getCouponPage(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<BrandPOJO>> getBrand(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<FilterConditionWrapper>> getFilterConditions(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<PagePOJO<NotificationPOJO>>> getNotificationPage(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> transmitForm(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<ArrayList<AnnouncementPOJO>>> listAnnouncements(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<ArrayList<ShopCartPOJO>>> listShopCartItems(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> requestAction(@FieldMap Map<String, Object> map);

    /**
     * By default Retrofit sends each map value through its toString, so numbers and booleans need
     * no manual conversion, but a custom object sends whatever its toString returns.
     */
    @FormUrlEncoded
    @POST("api.do")
    Observable<GsonResult<String>> callAction(@FieldMap Map<String, Object> map);

}
