/*
 * Holds the three option lists of the shop filter bar (sort options, type-and-brand rows and the
 * province tree), with the province tree filled on first read from FlyMallModelUtil.
 */
package com.raldetix.mall.model;

import com.example.admin.flycenterpro.model.FilterEntity;
import com.example.admin.flycenterpro.model.JiXingAndBrand;

import java.io.Serializable;
import java.util.List;

/*商城筛选栏的数据：排序、机型与品牌、地区（省市县）
* */
public class FilterMallShopData implements Serializable {
    private List<FilterEntity> sorts;
    private List<JiXingAndBrand> category;
    private List<AddressEntry.Province> address;

    public List<FilterEntity> getSorts() {
        return sorts;
    }

    public void setSorts(List<FilterEntity> sorts) {
        this.sorts = sorts;
    }

    public List<JiXingAndBrand> getCategory() {
        return category;
    }

    public void setCategory(List<JiXingAndBrand> category) {
        this.category = category;
    }

    public List<AddressEntry.Province> getAddress() {
        // When no list was set, this returns the one cached list from FlyMallModelUtil, so every
        // instance without its own list shares that object and a change made through one is seen
        // through all.
        if (address == null) {
            address = FlyMallModelUtil.getAddressData();
        }
        return address;
    }

    public void setAddress(List<AddressEntry.Province> address) {
        this.address = address;
    }
}
