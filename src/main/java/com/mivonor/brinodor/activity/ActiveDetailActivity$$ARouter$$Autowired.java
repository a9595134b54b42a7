/*
 * Reads the "actId" long extra from the launching intent into the activity's activityId field,
 * keeping the field's current value when the extra is absent. inject casts its argument, so it
 * must be an ActiveDetailActivity.
 */
package com.mivonor.brinodor.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ActiveDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ActiveDetailActivity substitute = (ActiveDetailActivity)target;
        substitute.activityId = substitute.getIntent().getLongExtra("actId", substitute.activityId);
    }
}
