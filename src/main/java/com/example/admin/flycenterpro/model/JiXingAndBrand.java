/*
 * Serializable pair of an int id, its name and one BrandModelNew, fixed at construction and read
 * through getters. The no-argument constructor leaves the id at 0 and both references null.
 */
package com.example.admin.flycenterpro.model;

import java.io.Serializable;

/**
 * 机型和它下面的一个品牌；机型编号 0 表示机型不限，品牌编号 0 表示选的是整个机型
 */
public class JiXingAndBrand implements Serializable {
    private int Fly_BigclassID;
    private String Fly_BigclassName;
    /**
     * If set, BrandModelNew must itself be serializable, or serializing this object fails with
     * NotSerializableException.
     */
    private BrandModelNew BrandModel;

    public JiXingAndBrand() {
    }

    public JiXingAndBrand(int fly_BigclassID, String fly_BigclassName, BrandModelNew brandModel) {
        Fly_BigclassID = fly_BigclassID;
        Fly_BigclassName = fly_BigclassName;
        BrandModel = brandModel;
    }

    public int getFly_BigclassID() {
        return Fly_BigclassID;
    }

    public String getFly_BigclassName() {
        return Fly_BigclassName;
    }

    public BrandModelNew getBrandModel() {
        return BrandModel;
    }
}
