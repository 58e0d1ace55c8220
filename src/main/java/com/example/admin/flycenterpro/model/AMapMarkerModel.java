/*
 * Response model for company map markers: a status code and a list of companies, each with an id,
 * a name and coordinates.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*公司地图标记（FLYCOMPANYMARKER）；Company_X 经度，Company_Y 纬度
* */
public class AMapMarkerModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int company_id;
        private String company_name;
        /**
         * Coordinates arrive as strings, so a map caller must parse them to numbers, e.g. "116.4"
         * to 116.4, before placing a marker.
         */
        private String company_X;
        private String company_Y;

        public int getCompany_id() {
            return company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_X() {
            return company_X;
        }

        public String getCompany_Y() {
            return company_Y;
        }
    }
}
