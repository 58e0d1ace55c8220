/*
 * Immutable event wrapping one flying-base detail item, which a receiving page reads through
 * getItem.
 */
package com.example.admin.flycenterpro.eventbus;

import com.example.admin.flycenterpro.model.FlyBaseDetailModel;

/*飞行基地详情（sticky）：基地信息交给详情页里的介绍页
* */
public class FlyBaseEvent {
    private FlyBaseDetailModel.ItemsBean item;

    public FlyBaseEvent(FlyBaseDetailModel.ItemsBean item) {
        this.item = item;
    }

    public FlyBaseDetailModel.ItemsBean getItem() {
        return item;
    }
}
