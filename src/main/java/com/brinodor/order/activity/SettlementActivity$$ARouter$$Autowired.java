/*
 * Copies launch extras from a SettlementActivity's Intent into its routed fields. For the boolean,
 * long and int extras the field's current value is the default, so a missing extra leaves the
 * field unchanged. The Serializable and String extras overwrite the field and become null when
 * absent.
 */
package com.brinodor.order.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brinodor.common.bean.SettlementPOJO;

public class SettlementActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a SettlementActivity, or this cast throws ClassCastException.
        SettlementActivity substitute = (SettlementActivity)target;
        substitute.fromCart = substitute.getIntent().getBooleanExtra("isFromCart", substitute.fromCart);
        // The extra must be a SettlementPOJO, or this cast throws ClassCastException.
        substitute.settlementInfo = (SettlementPOJO) substitute.getIntent().getSerializableExtra("settlementInfo");
        substitute.goodsId = substitute.getIntent().getLongExtra("goodsId", substitute.goodsId);
        substitute.skuId = substitute.getIntent().getLongExtra("skuId", substitute.skuId);
        substitute.channelType = substitute.getIntent().getLongExtra("channelType", substitute.channelType);
        substitute.buyNum = substitute.getIntent().getIntExtra("buyNum", substitute.buyNum);
        substitute.cartAndActIds = substitute.getIntent().getStringExtra("cartAndActIds");
    }
}
