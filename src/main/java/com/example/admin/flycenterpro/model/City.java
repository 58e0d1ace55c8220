/*
 * Holds one city whose id, name and pinyi are set only by the constructor and read back through
 * getters.
 */
package com.example.admin.flycenterpro.model;

/*城市：编号、名称和拼音（拼音首字母用于字母索引）
* */
public class City {
    private int id;
    private String name;
    private String pinyi;

    public City(int id, String name, String pinyi) {
        this.id = id;
        this.name = name;
        this.pinyi = pinyi;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyi() {
        return pinyi;
    }
}
