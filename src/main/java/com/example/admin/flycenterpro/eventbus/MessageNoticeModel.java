/*
 * Data model for the message-notice response: a status code plus a list of notice items, which
 * expose getters only. Two pairs of msgtype fields decide whether the avatar area and the row are
 * tappable and where each leads. doid, xxid or url supplies the target.
 */
package com.example.admin.flycenterpro.eventbus;

import java.util.List;

/*消息通知列表（MESSAGENOTICE 返回）
* */
public class MessageNoticeModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One notice row: sender id, nickname, avatar, time and text, followed by two click flags,
     * each paired with a jump type.
     */
    public static class ItemsBean {
        // 发消息的用户或圈子 id（"0" 时不可点）
        private String ID;
        private String nicheng;
        private String touxiang;
        private String msgtime;
        private String msgcontent;
        // 头像区是否可点（yes/no）与跳转类型（userspace：个人空间，其他：圈子空间）
        private String msgtype1;
        private String msgtype11;
        // 条目是否可点（yes/no）与跳转类型（quanspace、quandongtai、userdongtai，其他：打开 url）
        private String msgtype2;
        private String msgtype22;
        // 跳转目标 id
        private int doid;
        // 动态 id（数字文本）
        private String xxid;
        private String url;

        public String getID() {
            return ID;
        }

        public String getNicheng() {
            return nicheng;
        }

        public String getTouxiang() {
            return touxiang;
        }

        public String getMsgtime() {
            return msgtime;
        }

        public String getMsgcontent() {
            return msgcontent;
        }

        public String getMsgtype1() {
            return msgtype1;
        }

        public String getMsgtype11() {
            return msgtype11;
        }

        public String getMsgtype2() {
            return msgtype2;
        }

        public String getMsgtype22() {
            return msgtype22;
        }

        public int getDoid() {
            return doid;
        }

        public String getXxid() {
            return xxid;
        }

        public String getUrl() {
            return url;
        }
    }
}
