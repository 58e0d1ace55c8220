/*
 * Keeps one status number for the whole app in a single eagerly created instance; it reads -1
 * until setAppStatus is first called.
 */
package com.example.admin.flycenterpro.utils;

/*记录应用状态（开启页设置为2：正常启动）
* */
public class AppStatusManager {
    private static AppStatusManager instance = new AppStatusManager();
    private int appStatus = -1;

    public static AppStatusManager getInstance() {
        return instance;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public int getAppStatus() {
        return appStatus;
    }
}
