/*
 * Holds a reply with an int status and a list of entries of four Strings, read through getters
 * only.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*我的活动报名
* */
public class MyRegisterModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        // 活动名称
        private String HD_title;
        // 活动时间
        private String HD_StartTime_EndTime;
        // 报名提交时间
        private String BM_time;
        // 活动封面
        private String FMpic;

        public String getHD_title() {
            return HD_title;
        }

        /**
         * Start and end come back as one String, not two dates, so splitting or parsing it is left
         * to callers.
         */
        public String getHD_StartTime_EndTime() {
            return HD_StartTime_EndTime;
        }

        public String getBM_time() {
            return BM_time;
        }

        public String getFMpic() {
            return FMpic;
        }
    }
}
