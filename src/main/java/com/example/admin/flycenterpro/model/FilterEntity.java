/*
 * Serializable key/value pair for one filter option; the no-arg constructor leaves both fields
 * null, and there are no setters.
 */
package com.example.admin.flycenterpro.model;

import java.io.Serializable;

/**
 * 一个筛选项：显示的 key 和提交的 value（例如排序 "价格升序" / "PriceSx"）
 */
public class FilterEntity implements Serializable {
    private String key;
    private String value;

    public FilterEntity() {
    }

    public FilterEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
