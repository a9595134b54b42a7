/*
 * Copies the launching intent's long extra "goodsId" into ReceiveCouponActivity.goodsId. If the
 * extra is absent, the field's current value is passed as the default, so the field stays
 * unchanged.
 */
package com.mivonor.brinodor.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ReceiveCouponActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReceiveCouponActivity substitute = (ReceiveCouponActivity)target;
    substitute.goodsId = substitute.getIntent().getLongExtra("goodsId", substitute.goodsId);
  }
}
