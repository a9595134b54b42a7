/*
 * Fills PaymentSelectedActivity's paymentList and defaultPayment from the intent extras of the
 * same names. A missing "defaultPayment" leaves the int at its current value, 0 on a fresh
 * activity, which initViews reads as no preferred type.
 */
package com.brinodor.order.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class PaymentSelectedActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaymentSelectedActivity substitute = (PaymentSelectedActivity)target;
    substitute.paymentList = (ArrayList)substitute.getIntent().getSerializableExtra("paymentList");
    substitute.defaultPayment = substitute.getIntent().getIntExtra("defaultPayment", substitute.defaultPayment);
  }
}
