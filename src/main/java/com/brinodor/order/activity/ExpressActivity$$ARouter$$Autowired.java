/*
 * Fills ExpressActivity's orderNum from the "orderNum" string extra of its launching Intent, after
 * looking up ARouter's serialization service.
 */
package com.brinodor.order.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExpressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExpressActivity substitute = (ExpressActivity)target;
    // A missing extra leaves orderNum null.
    substitute.orderNum = substitute.getIntent().getStringExtra("orderNum");
  }
}
