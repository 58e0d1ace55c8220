/*
 * Holds a comment list reply: a status code and ItemsBean rows. Each row is one comment with the
 * author's id, name and avatar, the time, the text, two yes/no flags kept as Strings and the name
 * of the user being answered. No field is assigned in this class, so each reads 0 or null until
 * filled from outside.
 */
package com.example.admin.flycenterpro.model.personalspace;

import java.util.List;

/*动态评论列表（PERSONALSPACEDETAILPL）
* */
public class PersonalSpacePingModel {
    private int status;
    private List<ItemsBean> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int hfid;
        private int user_id;
        private String user_name;
        private String user_touxiang;
        private String time;
        private String hfcontent;
        private String YN_MyPinglun;
        private String YN_ZhutiePL;
        private String Beihf_userName;
        /**
         * count sits on each row; nothing here relates it to the size of items.
         */
        private int count;

        public int getHfid() {
            return hfid;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_touxiang() {
            return user_touxiang;
        }

        public String getTime() {
            return time;
        }

        public String getHfcontent() {
            return hfcontent;
        }

        public String getYN_MyPinglun() {
            return YN_MyPinglun;
        }

        public String getYN_ZhutiePL() {
            return YN_ZhutiePL;
        }

        public String getBeihf_userName() {
            return Beihf_userName;
        }

        public int getCount() {
            return count;
        }
    }
}
