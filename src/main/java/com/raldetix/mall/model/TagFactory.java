/*
 * Lets tag groups share one click contract that reports whether a tap selected or cleared.
 */
package com.raldetix.mall.model;

/**
 * 标签点击的状态机：一次点击选中或取消选中一个标签
 */
public abstract class TagFactory {

    public enum ClickStatus {
        CLICK, UNCLICK
    }

    /**
     * 点击第 position 个标签，返回这次点击是选中还是取消选中
     */
    public abstract ClickStatus onColorTagClick(int position);
}
