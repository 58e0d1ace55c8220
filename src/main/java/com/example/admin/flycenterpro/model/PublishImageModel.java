/*
 * Holds a reply with an int status, an int count and a list, pic_items, of entries with a title,
 * picture path, time and an int id.
 */
package com.example.admin.flycenterpro.model;

import java.util.List;

/*我发布的图片（MYPUBLISH type=Tupianku 返回）
* */
public class PublishImageModel {
    private int status;
    // 总条数
    private int count;
    private List<PicItemsBean> pic_items;

    public int getStatus() {
        return status;
    }

    /**
     * count is a separate field, so it need not equal pic_items.size(); it returns 0 when not
     * assigned.
     */
    public int getCount() {
        return count;
    }

    public List<PicItemsBean> getPic_items() {
        return pic_items;
    }

    public static class PicItemsBean {
        // 标题
        private String title;
        // 图片
        private String picpath;
        // 发布时间
        private String time;
        private int id;

        public String getTitle() {
            return title;
        }

        public String getPicpath() {
            return picpath;
        }

        public String getTime() {
            return time;
        }

        public int getId() {
            return id;
        }
    }
}
