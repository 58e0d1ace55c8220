/*
 * Holds a list reply: an int status plus ItemsBean entries with ID, CompanyName and CompanyLogo,
 * all read only through getters.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*首页新入驻企业（XIANGMUHEZUO）
* */
public class CompanyNewComeModel {
    private int status;
    /**
     * Null unless filled in, so check it before iterating.
     */
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int ID;
        private String CompanyName;
        private String CompanyLogo;

        public int getID() {
            return ID;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public String getCompanyLogo() {
            return CompanyLogo;
        }
    }
}
