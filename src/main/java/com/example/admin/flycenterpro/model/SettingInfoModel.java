/*
 * Holds a flat reply of an int status, a title String and a url String, read through getters only.
 */
package com.example.admin.flycenterpro.model;

/*设置信息页地址（REGISTERSAY）
* */
public class SettingInfoModel {
    private int status;
    private String title;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
