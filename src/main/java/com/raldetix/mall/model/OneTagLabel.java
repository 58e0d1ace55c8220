/*
 * Drives a single-choice row of spec tags: items and views are parallel lists matched by index,
 * the constructor colours each view from its item's select flag, and each click updates the flags
 * and colours together and reports CLICK or UNCLICK.
 */
package com.raldetix.mall.model;

import com.raldetix.mall.view.tabground.TagContainerLayout;
import com.raldetix.mall.view.tabground.TagView;

import java.util.List;

/**
 * 一组规格标签（单选）：点未选中的标签选中它，点已选中的标签取消选中
 */
public class OneTagLabel extends TagFactory {
    private List<MallSaleDetailModel.ItemsBean.GuigeItemsBean> items;
    private List<TagView> views;
    private TagContainerLayout.ViewColor defaultColor;
    private TagContainerLayout.ViewColor normalColor;
    private TagContainerLayout.ViewColor clickColor;

    public OneTagLabel(List<MallSaleDetailModel.ItemsBean.GuigeItemsBean> items, List<TagView> views,
                       TagContainerLayout.ViewColor defaultColor, TagContainerLayout.ViewColor normalColor,
                       TagContainerLayout.ViewColor clickColor) {
        this.items = items;
        this.views = views;
        this.defaultColor = defaultColor;
        this.normalColor = normalColor;
        this.clickColor = clickColor;
        // Loops over views.size(), so items needs at least as many entries as views or get(i)
        // throws.
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setViewColor(items.get(i).isSelect() ? clickColor : normalColor);
        }
    }

    @Override
    public ClickStatus onColorTagClick(int position) {
        // Tapping the chosen tag clears only that tag, leaving none selected.
        if (items.get(position).isSelect()) {
            items.get(position).setSelect(false);
            views.get(position).setViewColor(normalColor);
            return ClickStatus.UNCLICK;
        }
        // Otherwise every item is rewritten, so after selecting tag 2 with tag 0 chosen before,
        // tag 0 is false, tag 2 is true and only tag 2 gets clickColor.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelect(i == position);
            views.get(i).setViewColor(i == position ? clickColor : normalColor);
        }
        return ClickStatus.CLICK;
    }
}
