/*
 * Lays out text tags in rows that wrap. setTitles builds one TagView for each title, in list
 * order, and gives it the current listener. onMeasure and onLayout walk the children in the same
 * order and use the same wrap test and gap, so the height measured for each row matches where the
 * tags are placed. A listener set after setTitles is passed to the existing tags, and one set
 * before it is passed to tags created later.
 */
package com.raldetix.mall.view.tabground;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行排列的标签容器
 */
public class TagContainerLayout extends ViewGroup {

    /**
     * 标签的颜色：背景、边框、文字；无参构造表示不改变颜色
     */
    public static class ViewColor {
        /**
         * When set is false, every colour getter returns 0 and TagView.setViewColor leaves the tag
         * unchanged.
         */
        private final boolean set;
        private int backgroundColor;
        private int borderColor;
        private int textColor;

        public ViewColor() {
            set = false;
        }

        public ViewColor(int backgroundColor, int borderColor, int textColor) {
            set = true;
            this.backgroundColor = backgroundColor;
            this.borderColor = borderColor;
            this.textColor = textColor;
        }

        public boolean isSet() {
            return set;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getBorderColor() {
            return borderColor;
        }

        public int getTextColor() {
            return textColor;
        }
    }

    /**
     * Holds the same TagViews as the children, in the same order. setTitles rebuilds both
     * together. getAllChildViews returns a copy, so changing that copy does not affect this list.
     */
    private final List<TagView> tags = new ArrayList<>();
    private TagView.OnTagClickListener listener;
    private final int gap;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10dp converted to pixels and truncated. For example, a density of 2.0 gives 20px and a
        // density of 1.5 gives 15px.
        gap = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Each tag's position is its index in titles. An empty list leaves the container empty, and a
     * null list throws at titles.size().
     */
    public void setTitles(List<String> titles) {
        removeAllViews();
        tags.clear();
        for (int i = 0; i < titles.size(); i++) {
            TagView tag = new TagView(getContext(), i, titles.get(i));
            tag.setListener(listener);
            tags.add(tag);
            addView(tag);
        }
    }

    public List<TagView> getAllChildViews() {
        return new ArrayList<>(tags);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.listener = listener;
        for (TagView tag : tags) {
            tag.setListener(listener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified width nothing ever wraps, so all tags go on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tag is measured with an unbounded width so it keeps its natural width and is
            // never squeezed. Wrapping is decided by the test below instead.
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            // A tag wraps when it plus the right padding would pass maxWidth, but never when it is
            // first on its row, so a tag wider than the container sits alone and overflows.
            // Example with no padding, maxWidth 300, gap 20 and tags 120 wide: the first tag is
            // placed at 0 and x becomes 140. The second fits because 260 ≤ 300, and x becomes 280.
            // The third would reach 400, so it starts a new row.
            if (x + child.getMeasuredWidth() + getPaddingRight() > maxWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            // widest includes the trailing gap after each row's last tag, plus the left padding
            // but not the right.
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? widest : MeasureSpec.getSize(widthMeasureSpec);
        // The height runs from the top padding to the bottom of the last row plus the bottom
        // padding. resolveSize then applies the limits of an exact or at-most spec.
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Repeats onMeasure's wrap test with the width actually given, so each tag lands in the
        // row whose height was counted. Coordinates are relative to this container.
        int maxWidth = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x + child.getMeasuredWidth() + getPaddingRight() > maxWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
