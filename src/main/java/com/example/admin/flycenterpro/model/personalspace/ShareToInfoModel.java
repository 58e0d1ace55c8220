package com.example.admin.flycenterpro.model.personalspace;

import java.util.ArrayList;
import java.util.List;

/**
 * The post being shared and the people or circles picked for it, kept in static fields between
 * the feed's operate dialog, the circle picker and the share screens.
 */
public class ShareToInfoModel {
    public static String title = "";
    public static String picpath = "";
    public static String content = "";
    public static String xxId = "";
    public static String ShareModel = "";
    public static String ShareUrl = "";
    public static String userSpaceId = "";
    public static List<String> useridarray = new ArrayList<String>();
    public static List<String> usernamearray = new ArrayList<String>();
    public static StringBuilder useridstr = new StringBuilder();
    /** The share card for the share dialog. */
    public static com.example.admin.flycenterpro.model.ShareModel shareData;

    public static void clearData() {
        title = "";
        picpath = "";
        content = "";
        xxId = "";
        ShareModel = "";
        ShareUrl = "";
        userSpaceId = "";
        useridarray = new ArrayList<String>();
        usernamearray = new ArrayList<String>();
        useridstr = new StringBuilder();
        shareData = null;
    }
}
