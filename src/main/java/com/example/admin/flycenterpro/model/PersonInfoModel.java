/*
 * Holds one reply with an int status and a single ItemsBean of eleven String fields. Unlike most
 * reply models here, the outer class has setters for status and items, so a caller can build or
 * replace a whole reply. The inner bean stays read-only.
 */
package com.example.admin.flycenterpro.model;

/*个人信息（GETPERSONINFO）
* */
public class PersonInfoModel {
    private int status;
    private ItemsBean items;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ItemsBean getItems() {
        return items;
    }

    /**
     * Stores the reference as given, null included, with no copy or check.
     */
    public void setItems(ItemsBean items) {
        this.items = items;
    }

    public static class ItemsBean {
        private String user_name;
        private String user_nincheng;
        private String user_touxing;
        private String Yuan_TXPicpath;
        private String user_sex;
        private String user_shengri;
        private String user_email;
        private String phone;
        private String address;
        private String addressArea;
        private String user_login_type;

        public String getUser_name() {
            return user_name;
        }

        public String getUser_nincheng() {
            return user_nincheng;
        }

        public String getUser_touxing() {
            return user_touxing;
        }

        public String getYuan_TXPicpath() {
            return Yuan_TXPicpath;
        }

        public String getUser_sex() {
            return user_sex;
        }

        /**
         * All eleven fields are Strings, so values such as user_sex and user_shengri come through
         * as raw text, and are null when absent.
         */
        public String getUser_shengri() {
            return user_shengri;
        }

        public String getUser_email() {
            return user_email;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getAddressArea() {
            return addressArea;
        }

        public String getUser_login_type() {
            return user_login_type;
        }
    }
}
