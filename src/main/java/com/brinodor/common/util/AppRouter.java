/*
 * Centralises navigation between app screens by building ARouter postcards for route paths and
 * attaching extras before navigating. Nearly every method forwards a StatisticalData parcelable
 * under "statistical_data" so the target page can continue tracking. Methods that take an Activity
 * and a code call navigation(activity, requestCode), which starts the target for a result; the
 * outcome arrives in that Activity's onActivityResult under the same code. Context-based methods
 * only start the page. Route strings and extra keys must match what the destination pages register
 * and read, because nothing here checks them.
 */
package com.brinodor.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brinodor.common.bean.AddressPOJO;
import com.brinodor.common.bean.PaymentPOJO;
import com.brinodor.common.bean.SettlementPOJO;
import com.brinodor.common.bean.StatisticalData;

import java.util.ArrayList;

/**
 * 功能介绍：页面跳转
 */
public class AppRouter {

    /**
     * Starts login for a result with the fixed request code 1000, which the calling Activity must
     * check in onActivityResult. Registration uses 1001, so the two results can be told apart.
     */
    public static void startLogin(Activity mActivity, StatisticalData statisticalData) {
        ARouter.getInstance()
                .build("/main/Login")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mActivity, 1000);
    }

    /**
     * 开启选择地址界面
     */
    public static void startAddressListForResult(Activity mActivity, StatisticalData statisticalData, int type) {
        // type is used twice: as the request code for the result and as the "requestCode" extra,
        // so the list page knows which caller opened it.
        ARouter.getInstance()
                .build("/main/AddressList")
                .withParcelable("statistical_data", statisticalData)
                .withInt("requestCode", type)
                .navigation(mActivity, type);
    }

    /**
     * 开启修改地址界面
     */
    public static void startAddressDetail(Activity mActivity, StatisticalData statisticalData, AddressPOJO addressPOJO) {
        // Type 1 selects edit mode. startAddressCreate passes 2 and a null address to select add
        // mode.
        int type = 1;
        startAddressDetailForType(mActivity, statisticalData, addressPOJO, type);
    }

    /**
     * 开启修改、添加地址界面
     *
     * @param type 类型，分为添加与修改两种
     */
    private static void startAddressDetailForType(Activity mActivity, StatisticalData statisticalData, AddressPOJO addressPOJO, int type) {
        // type doubles as the request code, so the caller sees 1 after an edit and 2 after a
        // create in onActivityResult.
        ARouter.getInstance()
                .build("/main/AddressDetail")
                .withParcelable("statistical_data", statisticalData)
                .withSerializable("address", addressPOJO)
                .withInt("type", type)
                .navigation(mActivity, type);
    }

    /**
     * 开启申请开票界面
     */
    public static void startCreateInvoice(Activity mActivity, StatisticalData statisticalData, String orderNum, AddressPOJO addressPOJO, int type) {
        // type is used only as the request code here. It is not passed to the invoice page as an
        // extra.
        ARouter.getInstance()
                .build("/order/CreateInvoice")
                .withParcelable("statistical_data", statisticalData)
                .withString("orderNum", orderNum)
                .withSerializable("address", addressPOJO)
                .navigation(mActivity, type);
    }

    /**
     * 开启支付方式选择界面
     */
    public static void startPaymentSelect(Activity mActivity, StatisticalData statisticalData, ArrayList<PaymentPOJO> paymentList, int defaultPayment, int type) {
        // The result goes to the Activity, because this navigation starts from the Activity.
        // Fragment callers that need the result must use startPaymentSelectForResult instead.
        ARouter.getInstance()
                .build("/order/PaymentSelect")
                .withParcelable("statistical_data", statisticalData)
                .withSerializable("paymentList", paymentList)
                .withInt("defaultPayment", defaultPayment)
                .navigation(mActivity, type);
    }

    /**
     * 开启订单列表界面
     */
    public static void startOrderList(Context mContext, int index) {
        // Opens without tracking data, unlike most routes here. The index is passed to the page
        // unchanged.
        ARouter.getInstance()
                .build("/order/OrderListActivity")
                .withInt("index", index)
                .navigation(mContext);
    }

    /**
     * 跳转到首页
     */
    public static void startMain(Context mContext, StatisticalData statisticalData) {
        // Sends -1 as the page extra, so it is never confused with an explicit page index a caller
        // gives startMainPage.
        startMainPage(mContext, statisticalData, -1);
    }

    /**
     * 跳转到首页一级页面
     */
    public static void startMainPage(Context mContext, StatisticalData statisticalData, int page) {
        ARouter.getInstance()
                .build("/main/Main")
                .withParcelable("statistical_data", statisticalData)
                .withInt("page", page)
                .navigation(mContext);
    }

    /**
     * 开启商品详情界面
     */
    public static void startGoodsDetail(Context mContext, StatisticalData statisticalData, long goodsId) {
        // Only goodsId is sent. The detail page gets no isOnShelf or from extras and falls back to
        // its own defaults for them.
        ARouter.getInstance()
                .build("/main/GoodsDetail")
                .withParcelable("statistical_data", statisticalData)
                .withLong("goodsId", goodsId)
                .navigation(mContext);
    }

    /**
     * 开启商品详情界面
     */
    public static void startGoodsDetailFrom(Context mContext, StatisticalData statisticalData, long goodsId, int isOnShelf, String from) {
        // Same route as startGoodsDetail, with two additional extras the shorter overload leaves
        // out.
        ARouter.getInstance()
                .build("/main/GoodsDetail")
                .withParcelable("statistical_data", statisticalData)
                .withLong("goodsId", goodsId)
                .withInt("isOnShelf", isOnShelf)
                .withString("from", from)
                .navigation(mContext);
    }

    /**
     * 开启结算界面
     */
    public static void startSettlement(Context mContext, StatisticalData statisticalData, SettlementPOJO settlementInfo, long goodsId, long skuId, long channelType, int buyNum) {
        // Direct purchase: cartAndActIds is null and isFromCart is false, while goods, sku,
        // channel and quantity identify the single item.
        openSettlement(mContext, statisticalData, settlementInfo, null, goodsId, skuId, channelType, buyNum,false);
    }

    /**
     * 开启结算界面
     */
    public static void startSettlementFromCart(Context mContext, StatisticalData statisticalData, SettlementPOJO settlementInfo, String cartAndActIds) {
        // Cart purchase: the four item fields are all zero and isFromCart is true, so only
        // cartAndActIds and the flag describe what is being bought.
        openSettlement(mContext, statisticalData, settlementInfo, cartAndActIds, 0, 0, 0, 0,true);
    }

    /**
     * 打开结算界面
     */
    private static void openSettlement(Context mContext, StatisticalData statisticalData, SettlementPOJO settlementInfo, String cartAndActIds, long goodsId, long skuId, long channelType, int buyNum,boolean isFromCart) {
        // The settlement page reads the values by these extra keys, so they must stay in step.
        ARouter.getInstance()
                .build("/order/Settlement")
                .withParcelable("statistical_data", statisticalData)
                .withSerializable("settlementInfo", settlementInfo)
                .withString("cartAndActIds", cartAndActIds)
                .withBoolean("isFromCart", isFromCart)
                .withLong("goodsId", goodsId)
                .withLong("skuId", skuId)
                .withLong("channelType", channelType)
                .withInt("buyNum", buyNum)
                .navigation(mContext);
    }

    /**
     * 开启订单详情界面
     */
    public static void startOrderDetail(Context mContext, StatisticalData statisticalData, String orderNum) {
        ARouter.getInstance().
                build("/order/OrderDetailActivity")
                .withParcelable("statistical_data", statisticalData)
                .withString("orderNum", orderNum)
                .navigation(mContext);
    }

    /**
     * 开启商品列表界面
     */
    public static void startGoodsList(Context mContext, StatisticalData statisticalData, String keyword, String maskKey, String title) {
        ARouter.getInstance()
                .build("/main/GoodsList")
                .withParcelable("statistical_data", statisticalData)
                .withString("keyword", keyword)
                .withString("maskKey", maskKey)
                .withString("title", title)
                .navigation(mContext);
    }

    /**
     * 开启发起退货界面
     */
    public static void startApplyRefund(Context mContext, StatisticalData statisticalData, String orderNum, String actualPay, ArrayList<String> goodsName) {
        // The amount goes under "orderAmount" even though the parameter is actualPay, and the
        // names go under "goodsNameList". The refund page must read exactly these keys.
        ARouter.getInstance()
                .build("/main/ApplyRefund")
                .withParcelable("statistical_data", statisticalData)
                .withString("orderNum", orderNum)
                .withString("orderAmount", actualPay)
                .withStringArrayList("goodsNameList", goodsName)
                .navigation(mContext);
    }

    /**
     * 开启图片预览界面
     */
    public static void startImagePreview(Context mContext, StatisticalData statisticalData, ArrayList<String> url, int curIndex) {
        // Adds a fade-in/fade-out animation for this launch. The other routes keep the default
        // activity transition.
        ARouter.getInstance()
                .build("/main/ImagePreview")
                .withParcelable("statistical_data", statisticalData)
                .withStringArrayList("imageUrls", url)
                .withInt("curPosition", curIndex)
                .withTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                .navigation(mContext);
    }

    /**
     * 开启多张图片分享界面
     */
    public static void startMultiImageShare(Context mContext, StatisticalData statisticalData, ArrayList<String> imageUrls, String goodsName) {
        ARouter.getInstance()
                .build("/main/MultiImageShare")
                .withParcelable("statistical_data", statisticalData)
                .withStringArrayList("imageUrls", imageUrls)
                .withString("goodsName", goodsName)
                .navigation(mContext);
    }


    /**
     * 开启支付方式选择界面
     */
    public static void startPaymentSelectForResult(Fragment fragment, StatisticalData statisticalData, ArrayList<PaymentPOJO> paymentList, int defaultPayment, int type) {
        // Builds the postcard but resolves it by hand instead of calling navigation. Navigation
        // with a request code starts from an Activity, which would deliver the result to the host
        // Activity rather than to this Fragment.
        Postcard postcard = ARouter.getInstance()
                .build("/order/PaymentSelect");
        // completion fills in the destination class registered for the path. Without it,
        // getDestination() has no class for the Intent to target.
        LogisticsCenter.completion(postcard);
        // fragment.getActivity() must be non-null, so call this only while the fragment is
        // attached.
        Intent intent = new Intent(fragment.getActivity(), postcard.getDestination());
        // Extras use the same keys as startPaymentSelect, so the target page reads both launches
        // the same way.
        intent.putExtra("statistical_data", statisticalData);
        intent.putExtra("paymentList", paymentList);
        intent.putExtra("defaultPayment", defaultPayment);
        // Starting from the fragment sends the result to this fragment's onActivityResult, with
        // type as the request code.
        fragment.startActivityForResult(intent, type);
    }

    /**
     * 开启注册界面
     */
    public static void startRegister(Activity mActivity, StatisticalData statisticalData) {
        // Fixed request code 1001, distinct from the 1000 used for login.
        ARouter.getInstance()
                .build("/main/Register")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mActivity, 1001);
    }

    /**
     * 开启日期选择器界面
     */
    public static void startDatePicker(Activity mActivity, StatisticalData statisticalData, int type) {
        // type is only the request code. The date picker gets no extra saying which caller opened
        // it.
        ARouter.getInstance()
                .build("/main/DatePicker")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mActivity, type);
    }

    /**
     * 开启重置密码界面
     */
    public static void startPasswordReset(Context mActivity, StatisticalData statisticalData) {
        ARouter.getInstance()
                .build("/main/PasswordReset")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mActivity);
    }

    /**
     * 开启活动详情界面
     *
     * @param activeId 活动id
     */
    public static void startActiveDetail(Context mContext, StatisticalData statisticalData, long activeId) {
        // The activeId parameter travels under the key "actId".
        ARouter.getInstance()
                .build("/main/ActiveDetail")
                .withParcelable("statistical_data", statisticalData)
                .withLong("actId", activeId)
                .navigation(mContext);
    }

    /**
     * 开启物流详情界面
     */
    public static void startExpressDetail(Context mContext, StatisticalData statisticalData, String orderNum) {
        // orderNum is the only identifier passed. The express, invoice and order detail pages all
        // look up the order by it.
        ARouter.getInstance()
                .build("/order/ExpressDetailActivity")
                .withParcelable("statistical_data", statisticalData)
                .withString("orderNum", orderNum)
                .navigation(mContext);
    }

    /**
     * 开启添加地址界面
     */
    public static void startAddressCreate(Activity mActivity, StatisticalData statisticalData) {
        // A null address with type 2 selects add mode, and 2 is also the request code the caller
        // sees.
        startAddressDetailForType(mActivity, statisticalData, null, 2);
    }

    /**
     * 开启搜索界面
     */
    public static void startSearch(Context mContext, StatisticalData statisticalData) {
        ARouter.getInstance()
                .build("/main/Search")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mContext);
    }

    /**
     * 开启领取优惠券界面
     */
    public static void startReceiveCoupon(Context mContext, StatisticalData statisticalData, long goodsId) {
        // Logs the goodsId at error level on every call, before navigating.
        Log.e("tag", "goodsId=" + goodsId);
        ARouter.getInstance()
                .build("/main/ReceiveCoupon")
                .withParcelable("statistical_data", statisticalData)
                .withLong("goodsId", goodsId)
                .navigation(mContext);
    }

    /**
     * 加载url
     */
    public static void startWeb(Context mContext, StatisticalData statisticalData, String url) {
        // The url is passed as given, with no checking or encoding here.
        ARouter.getInstance()
                .build("/main/Web")
                .withParcelable("statistical_data", statisticalData)
                .withString("url", url)
                .navigation(mContext);
    }

    /**
     * 开启地址列表界面
     */
    public static void startAddressList(Context mContext, StatisticalData statisticalData) {
        // Unlike startAddressListForResult, this opens the list as a plain page with no
        // requestCode extra, so no result comes back to the caller.
        ARouter.getInstance()
                .build("/main/AddressList")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mContext);
    }

    /**
     * 开启品牌详情界面
     */
    public static void startBrandDetail(Context mContext, StatisticalData statisticalData, String brandKey) {
        // The brand key travels under "maskKey", the same key startGoodsList uses for its own
        // filter.
        ARouter.getInstance()
                .build("/main/BrandDetail")
                .withParcelable("statistical_data", statisticalData)
                .withString("maskKey", brandKey)
                .navigation(mContext);
    }

    /**
     * 开启 设置界面
     */
    public static void startSetting(Context mContext, StatisticalData statisticalData) {
        ARouter.getInstance()
                .build("/main/Setting")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mContext);
    }

    /**
     * 开启 发票详情界面
     */
    public static void startInvoiceDetail(Context mContext, StatisticalData statisticalData, String orderNum) {
        ARouter.getInstance()
                .build("/order/InvoiceDetail")
                .withParcelable("statistical_data", statisticalData)
                .withString("orderNum", orderNum)
                .navigation(mContext);
    }

    /**
     * 开启 使用帮助界面
     */
    public static void startUsingHelp(Context mContext, StatisticalData statisticalData) {
        ARouter.getInstance()
                .build("/main/UsingHelp")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mContext);
    }

    /**
     * 开启 消息中心
     */
    public static void startMessage(Context mContext, StatisticalData statisticalData) {
        ARouter.getInstance()
                .build("/main/Message")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mContext);
    }


    /**
     * 开启 我的优惠券
     */
    public static void startMyCoupon(Context mContext, StatisticalData statisticalData) {
        ARouter.getInstance()
                .build("/main/MyCoupon")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mContext);
    }


    /**
     * 开启 收货
     */
    public static void startReceipt(Context mContext, StatisticalData statisticalData) {
        ARouter.getInstance()
                .build("/main/Receipt")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mContext);
    }

    /**
     * 开启 品牌列表页面
     *
     * @param mContext      上下文
     * @param statisticalData 埋点数据类
     */
    public static void startAllBrand(Context mContext, StatisticalData statisticalData) {
        ARouter.getInstance()
                .build("/main/AllBrand")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mContext);
    }

    /**
     * The cart route lies in the /order group rather than /main, and ARouter groups routes by the
     * first path segment.
     */
    public static void startShopCart(Context mContext, StatisticalData statisticalData) {
        ARouter.getInstance()
                .build("/order/ShopCart")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mContext);
    }

    /**
     * 余额
     *
     * @param mContext        上下文
     * @param statisticalData 埋点数据类
     */
    public static void startBalance(Context mContext, StatisticalData statisticalData) {
        // The balance, recharge and account detail routes take no arguments besides the tracking
        // data.
        ARouter.getInstance()
                .build("/main/Balance")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mContext);
    }

    /**
     * 余额充值
     *
     * @param mContext        上下文
     * @param statisticalData 埋点数据类
     */
    public static void startBalanceRecharge(Context mContext, StatisticalData statisticalData) {
        ARouter.getInstance()
                .build("/main/BalanceRecharge")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mContext);
    }

    /**
     * 余额账户明细
     *
     * @param mContext        上下文
     * @param statisticalData 埋点数据类
     */
    public static void startAccountDetail(Context mContext, StatisticalData statisticalData) {
        ARouter.getInstance()
                .build("/main/AccountDetail")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mContext);
    }

    /**
     * 设置支付密码
     *
     * @param mContext        上下文
     * @param statisticalData 埋点数据类
     */
    public static void startPayPasswordSet(Context mContext, StatisticalData statisticalData) {
        ARouter.getInstance()
                .build("/main/PayPasswordSet")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mContext);
    }

    public static void startPayPasswordReset(Context mContext, StatisticalData statisticalData) {
        ARouter.getInstance()
                .build("/main/PayPasswordReset")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mContext);
    }

    /**
     * 忘记支付密码
     *
     * @param mContext        上下文
     * @param statisticalData 埋点数据类
     */
    public static void startPayPasswordForget(Context mContext, StatisticalData statisticalData) {
        // Like the other pay-password routes, this one uses no request code, so the caller is not
        // told whether the flow finished.
        ARouter.getInstance()
                .build("/main/PayPasswordForget")
                .withParcelable("statistical_data", statisticalData)
                .navigation(mContext);
    }
}
