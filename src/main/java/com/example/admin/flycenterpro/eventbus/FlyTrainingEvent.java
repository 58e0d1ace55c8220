/*
 * Immutable event wrapping one flight-training detail item, which each receiving tab page reads
 * through getItem.
 */
package com.example.admin.flycenterpro.eventbus;

import com.example.admin.flycenterpro.model.FlyTrainingDetailInfo;

/*飞行培训详情（sticky）：培训信息交给详情页里的各分页
* */
public class FlyTrainingEvent {
    private FlyTrainingDetailInfo.ItemsBean item;

    public FlyTrainingEvent(FlyTrainingDetailInfo.ItemsBean item) {
        this.item = item;
    }

    public FlyTrainingDetailInfo.ItemsBean getItem() {
        return item;
    }
}
