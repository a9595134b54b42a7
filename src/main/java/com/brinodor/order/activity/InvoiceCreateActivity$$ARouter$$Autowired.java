/*
 * Copies the "orderNum" and "address" extras from the target activity's launch intent into its
 * orderNumber and deliveryAddressFromRoute fields when inject runs.
 */
package com.brinodor.order.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brinodor.common.bean.AddressPOJO;

public class InvoiceCreateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InvoiceCreateActivity substitute = (InvoiceCreateActivity)target;
    substitute.orderNumber = substitute.getIntent().getStringExtra("orderNum");
    // The cast expects an AddressPOJO; a missing extra gives null.
    substitute.deliveryAddressFromRoute = (AddressPOJO) substitute.getIntent().getSerializableExtra("address");
  }
}
