package com.raldetix.mall.model;

import java.io.Serializable;
import java.util.List;

/*商城筛选栏的数据：地区（省市县）
* */
public class FilterMallShopData implements Serializable {
    private List<AddressEntry.Province> address;

    public List<AddressEntry.Province> getAddress() {
        if (address == null) {
            address = FlyMallModelUtil.getAddressData();
        }
        return address;
    }

    public void setAddress(List<AddressEntry.Province> address) {
        this.address = address;
    }
}
