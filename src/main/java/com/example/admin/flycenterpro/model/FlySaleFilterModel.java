package com.example.admin.flycenterpro.model;

/**
 * The goods list's filter and search text, kept in static fields between the list and the search
 * screen. Zero ids mean "no restriction".
 */
public class FlySaleFilterModel {
    public static String SearchText = "";
    public static String SortType = "";
    public static int jixingID;
    public static int pinpaiID;
    public static int provinceID;
    public static int cityID;
    public static int countyID;
    public static int oneLevelID;
    public static int twoLevelId;
    public static int threeLevelId;
    public static int shopProvinceID;
    public static int shopCityID;
    public static int shopCountyID;

    /** Clears the filters and the search text. */
    public static void clearData() {
        SearchText = "";
        clearDataExist();
    }

    /** Clears the filters and keeps the search text. */
    public static void clearDataExist() {
        SortType = "";
        jixingID = 0;
        pinpaiID = 0;
        provinceID = 0;
        cityID = 0;
        countyID = 0;
        oneLevelID = 0;
        twoLevelId = 0;
        threeLevelId = 0;
        shopProvinceID = 0;
        shopCityID = 0;
        shopCountyID = 0;
    }
}
