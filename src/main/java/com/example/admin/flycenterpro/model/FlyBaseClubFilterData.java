/*
 * Holds two lists of Address, addressChinaList and addressForeignList, each with its own setter
 * and getter. The setters store the caller's list as is, so later changes to that list show
 * through here.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*筛选条件数据：国内、国外地区列表
* */
public class FlyBaseClubFilterData {
    private List<Address> addressChinaList;
    private List<Address> addressForeignList;

    public List<Address> getAddressChinaList() {
        return addressChinaList;
    }

    public void setAddressChinaList(List<Address> addressChinaList) {
        this.addressChinaList = addressChinaList;
    }

    public List<Address> getAddressForeignList() {
        return addressForeignList;
    }

    public void setAddressForeignList(List<Address> addressForeignList) {
        this.addressForeignList = addressForeignList;
    }
}
