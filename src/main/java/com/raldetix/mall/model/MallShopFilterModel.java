package com.raldetix.mall.model;

/**
 * The shop list's search text, kept between the list and the search screen.
 */
public class MallShopFilterModel {
    public static String SearchText = "";
}
