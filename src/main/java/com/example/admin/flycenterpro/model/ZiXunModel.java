/*
 * Holds a reply with an int status and a list of entries, each with three ints and four Strings,
 * read through getters only.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*首页资讯列表（ZIXUN）
* */
public class ZiXunModel {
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
        private String Title;
        private int TypeID;
        private String TypeName;
        private String PicPath;
        private String FabuTime;
        private int Pushcount;

        public int getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }

        /**
         * TypeID and TypeName arrive side by side; nothing here checks that they agree.
         */
        public int getTypeID() {
            return TypeID;
        }

        public String getTypeName() {
            return TypeName;
        }

        public String getPicPath() {
            return PicPath;
        }

        public String getFabuTime() {
            return FabuTime;
        }

        /**
         * An int, so a missing count reads 0.
         */
        public int getPushcount() {
            return Pushcount;
        }
    }
}
