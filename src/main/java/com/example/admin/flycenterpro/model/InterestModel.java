package com.example.admin.flycenterpro.model;

/**
 * One circle tag (interest) as the tag lists send it: Id and Name.
 */
public class InterestModel {
    private int id;
    private String name;

    public InterestModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
