/*
 * A centred 14sp TextView with fixed padding that remembers its index in the container.
 * setViewColor applies the background and text colours of a set ViewColor. setListener, called by
 * TagContainerLayout, wires click and long-click to the OnTagClickListener and passes the position
 * and the tag's current text.
 */
package com.raldetix.mall.view.tabground;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 一个文字标签，颜色由 TagContainerLayout.ViewColor 给出
 */
public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(TagView view, int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    private final int position;

    public TagView(Context context, final int position, final String text) {
        super(context);
        this.position = position;
        setText(text);
        setGravity(Gravity.CENTER);
        // The padding is 8dp vertically and 16dp horizontally. For example, a density of 1.5 gives
        // 12px top and bottom and 24px left and right.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad * 2, pad, pad * 2, pad);
        setTextSize(14);
    }

    public int getPosition() {
        return position;
    }

    public void setViewColor(TagContainerLayout.ViewColor color) {
        if (color == null || !color.isSet()) {
            return;
        }
        setBackgroundColor(color.getBackgroundColor());
        setTextColor(color.getTextColor());
    }

    void setListener(final OnTagClickListener listener) {
        // A null listener removes both handlers, so passing null clears any earlier listener.
        setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTagClick(TagView.this, position, getText().toString());
            }
        });
        setOnLongClickListener(listener == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onTagLongClick(position, getText().toString());
                // Returning true marks the long press as handled, so no click is delivered after
                // it.
                return true;
            }
        });
    }
}
