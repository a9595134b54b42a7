/*
 * Lets the user pick one payment method from a list supplied by the caller and returns its type
 * code. initViews drops each entry whose info label is neither of two accepted strings, and closes
 * the screen if nothing remains. Otherwise it picks the entry whose type equals defaultPayment, or
 * else the first, and hands that index to setupPaymentList. Tapping a row moves the adapter's
 * selection. Submit passes that selection to confirmPayment, which either returns RESULT_OK or
 * first sends the user to set a pay password.
 */
package com.brinodor.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.PaymentPOJO;
import com.brinodor.common.divider.AUDividerItemDecoration;
import com.brinodor.common.enums.PaymentTypeEnum;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.listener.ActionListener;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.util.ToastUtil;
import com.brinodor.order.R;
import com.brinodor.order.R2;
import com.brinodor.order.adapter.ChoosePaymentAdapter;

import java.util.ArrayList;
import java.util.Iterator;

@Route(path = "/order/PaymentSelect")
public class PaymentSelectedActivity extends BaseActivity implements ActionListener {

    @Autowired(name = "paymentList")
    ArrayList<PaymentPOJO> paymentList;
    @Autowired(name = "defaultPayment")
    int defaultPayment;
    @BindView(R2.id.payment_list)
    RecyclerView mRecyclerView;

    private ChoosePaymentAdapter paymentAdapter;


    /**
     * selected must be a valid index into the filtered paymentList, because the adapter starts
     * with that row highlighted. The item listener refreshes the list only when a different
     * position comes in, so tapping the current choice does nothing.
     */
    private void setupPaymentList(int selected) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        AUDividerItemDecoration itemDecoration = new AUDividerItemDecoration(activity, RecyclerView.VERTICAL, true);
        itemDecoration.setDividerResource(R.drawable.shape_divider_dddddd_height1px);
        mRecyclerView.addItemDecoration(itemDecoration);

        paymentAdapter = new ChoosePaymentAdapter(activity, paymentList);
        paymentAdapter.setSelectedPosition(selected);
        mRecyclerView.setAdapter(paymentAdapter);
        paymentAdapter.setOnItemBindListener(new OnItemBindListener() {
            @Override
            public void bindView(View view, int position) {
                if (paymentAdapter.getSelectedPosition() != position) {
                    paymentAdapter.setSelectedPosition(position);
                    paymentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Balance payment needs a pay password. Without one, the user is routed to set it and this
     * screen stays open so they can submit again. Any other type, or balance with a password,
     * returns the type code under the "payment" extra and closes.
     */
    private void confirmPayment(int selected) {
        PaymentPOJO payment = paymentList.get(selected);
        if (payment.getType() == PaymentTypeEnum.PAYMENT_YE.getTypeCode() && !UserSessionHelper.hasPayPassword()) {
            ToastUtil.showToast("请先设置支付密码");
            AppRouter.startPayPasswordSet(activity, null);
        } else {
            Intent intent = new Intent();
            intent.putExtra("payment", payment.getType());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onFailure(String message) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default failure
        // text.
        ToastUtil.showToast(TextUtils.isEmpty(message) ? "支付失败" : message);
    }

    @Override
    public void onCancel() {
        ToastUtil.showToast("支付取消");
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);
        StatusBarUtils.setLightStatusBar(activity);

        if (ListUtils.isEmpty(paymentList)) {
            ToastUtil.showToast("无可用支付方式");
            finish();
        } else {
            // Only Alipay and balance payment are offered here
            Iterator<PaymentPOJO> iterator = paymentList.iterator();
            while (iterator.hasNext()) {
                PaymentPOJO pojo = iterator.next();
                // Removal goes through the iterator so the list can be filtered in place while
                // walking it. Comparing with the literal first means a null info drops the entry
                // instead of throwing.
                if (!"支付宝支付".equals(pojo.getInfo()) && !"余额支付".equals(pojo.getInfo())) {
                    iterator.remove();
                }
            }
            // Checked again because a list that was non-empty on entry can have no accepted
            // entries left.
            if (paymentList.isEmpty()) {
                ToastUtil.showToast("无可用支付方式");
                finish();
                return;
            }
            int selected = 0;
            // Falls back to index 0 when defaultPayment is 0 or matches no remaining entry.
            PaymentSelect:
            {
                if (defaultPayment != 0) {
                    for (int i = 0; i < paymentList.size(); i++) {
                        // The first match leaves both the loop and the PaymentSelect block.
                        // Example: with the filtered types 5 and 3 and defaultPayment 3, the loop
                        // stops at i = 1, so row 1 starts selected.
                        if (defaultPayment == paymentList.get(i).getType()) {
                            selected = i;
                            break PaymentSelect;
                        }
                    }
                }
            }
            setupPaymentList(selected);
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.showToast("支付成功");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
    }

    @OnClick({R2.id.navigation_back, R2.id.submit})
    public void doClick(View view) {
        int id = view.getId();
        if (id == R.id.navigation_back) {
            finish();
        } else if (id == R.id.submit) {
            // The selection is read from the adapter, so this relies on setupPaymentList having
            // created paymentAdapter.
            confirmPayment(paymentAdapter.getSelectedPosition());
        }
    }

}
