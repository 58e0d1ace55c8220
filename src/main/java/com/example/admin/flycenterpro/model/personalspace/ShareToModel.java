/*
 * Read-only reply of a status code and circle rows with id, name and picture path; nothing here
 * assigns a field, so items is null until filled from outside.
 */
package com.example.admin.flycenterpro.model.personalspace;

import java.util.List;

/*可分享到的圈子（SHARETOSPACE）
* */
public class ShareToModel {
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
        private String Picpath;

        public int getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public String getPicpath() {
            return Picpath;
        }
    }
}
