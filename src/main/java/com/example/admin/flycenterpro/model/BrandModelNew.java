/*
 * Serializable brand option with an id and a name, so it can travel in an Intent or Bundle. The
 * no-argument constructor leaves the id at 0 and the name null.
 */
package com.example.admin.flycenterpro.model;

import java.io.Serializable;

/**
 * 品牌：编号 0 表示不限品牌
 */
public class BrandModelNew implements Serializable {
    private int BigclassID;
    private String BigclassName;

    public BrandModelNew() {
    }

    public BrandModelNew(int bigclassID, String bigclassName) {
        BigclassID = bigclassID;
        BigclassName = bigclassName;
    }

    public int getBigclassID() {
        return BigclassID;
    }

    public String getBigclassName() {
        return BigclassName;
    }
}
