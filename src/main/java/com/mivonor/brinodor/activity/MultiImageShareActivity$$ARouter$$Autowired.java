/*
 * Fills the two router-injected fields of a MultiImageShareActivity from its launching intent:
 * "goodsName" as a string extra and "imageUrls" as a serializable extra. It also fetches the
 * router's SerializationService into a field before copying.
 */
package com.mivonor.brinodor.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class MultiImageShareActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast fails with ClassCastException if inject is handed any other object.
    MultiImageShareActivity substitute = (MultiImageShareActivity)target;
    substitute.goodsName = substitute.getIntent().getStringExtra("goodsName");
    // Unchecked cast; if the extra is absent the field becomes null, which initImageItems then
    // reads.
    substitute.imageUrls = (ArrayList<java.lang.String>)substitute.getIntent().getSerializableExtra("imageUrls");
  }
}
