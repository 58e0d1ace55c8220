/*
 * Holds a list reply: a status plus ItemsBean entries with an int KX_ID and the Strings KX_Title
 * and KX_Time.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*首页快讯（FLYFASTINFOHOME）
* */
public class FlyFastInfoHomeModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int KX_ID;
        private String KX_Title;
        /**
         * KX_Time is kept as a String and is not parsed here.
         */
        private String KX_Time;

        public int getKX_ID() {
            return KX_ID;
        }

        public String getKX_Title() {
            return KX_Title;
        }

        public String getKX_Time() {
            return KX_Time;
        }
    }
}
