/*
 * Response model for report reasons: a status code plus a list of reasons, each an integer id and
 * a display name, read through getters only.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*举报原因（ACCUSATIONREPORT）
* */
public class AccusationModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int ID;
        private String Name;

        public int getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }
    }
}
