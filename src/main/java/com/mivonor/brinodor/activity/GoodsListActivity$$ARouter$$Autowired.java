/*
 * Fills a GoodsListActivity's keyword, maskKey and title fields from same-named string extras of
 * its launching intent; inject casts its argument, so it must be given that activity.
 */
package com.mivonor.brinodor.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class GoodsListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsListActivity substitute = (GoodsListActivity)target;
    // An extra that is absent leaves its field null.
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
    substitute.maskKey = substitute.getIntent().getStringExtra("maskKey");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
