/*
 * Immutable event wrapping one flying-experience detail item, which each receiving tab page reads
 * through getItem.
 */
package com.example.admin.flycenterpro.eventbus;

import com.example.admin.flycenterpro.model.FlyExpDetailModel;

/*飞行体验详情（sticky）：体验信息交给详情页里的各分页
* */
public class FlyExperienceEvent {
    private FlyExpDetailModel.ItemsBean item;

    public FlyExperienceEvent(FlyExpDetailModel.ItemsBean item) {
        this.item = item;
    }

    public FlyExpDetailModel.ItemsBean getItem() {
        return item;
    }
}
