/*
 * Immutable filter option pairing a numeric id with its display name, built by the constructor and
 * never changed afterwards.
 */
package com.example.admin.flycenterpro.model;

/*筛选条目：机型或地区；编号 0 为“不限”
* */
public class Address {
    private int bigclassID;
    private String bigclassName;

    public Address(int bigclassID, String bigclassName) {
        this.bigclassID = bigclassID;
        this.bigclassName = bigclassName;
    }

    public int getBigclassID() {
        return bigclassID;
    }

    public String getBigclassName() {
        return bigclassName;
    }
}
