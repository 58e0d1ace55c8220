/*
 * Holds one refund reason: an int ID and its ReasonName, read only through getters.
 */
package com.raldetix.mall.model;

/**
 * 一条退款原因（BMONEYCORDERREASON 返回数组的元素）
 */
public class ReasonModle {
    private int ID;
    private String ReasonName;

    public int getID() {
        return ID;
    }

    public String getReasonName() {
        return ReasonName;
    }
}
