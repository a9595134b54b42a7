/*
 * Copies intent extras into a GoodsDetailActivity when inject is given one; goodsId and isOnShelf
 * fall back to their current field values if the extra is absent, while from becomes null when its
 * extra is missing.
 */
package com.mivonor.brinodor.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsDetailActivity substitute = (GoodsDetailActivity)target;
    substitute.goodsId = substitute.getIntent().getLongExtra("goodsId", substitute.goodsId);
    substitute.isOnShelf = substitute.getIntent().getIntExtra("isOnShelf", substitute.isOnShelf);
    substitute.from = substitute.getIntent().getStringExtra("from");
  }
}
