/*
 * Keeps the Application instance in a static field, set in onCreate, next to a shared static list
 * of open activities.
 */
package com.example.admin.flycenterpro.application;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/*应用入口：保存打开的页面栈
* */
public class MyApplication extends Application {
    public static List<Activity> activityStack = new ArrayList<Activity>();
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
