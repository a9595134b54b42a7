/*
 * Fills InvoiceDetailActivity.orderNum from the launching Intent's string extra "orderNum" when
 * inject is given that activity; a missing extra leaves the field null.
 */
package com.brinodor.order.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class InvoiceDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InvoiceDetailActivity substitute = (InvoiceDetailActivity)target;
    substitute.orderNum = substitute.getIntent().getStringExtra("orderNum");
  }
}
