/*
 * Copies the "index" intent extra into OrderListActivity.orderIndex when ARouter injects the
 * activity. The field's current value is the default, so a missing extra leaves orderIndex
 * unchanged: 0 on a fresh activity.
 */
package com.brinodor.order.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderListActivity substitute = (OrderListActivity)target;
    substitute.orderIndex = substitute.getIntent().getIntExtra("index", substitute.orderIndex);
  }
}
