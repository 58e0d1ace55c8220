/*
 * Stand-in for the tagview (FlexboxUtils) library's tagview.widget.BaseTagView (the library is not
 * served here): one tag, a TextView in a frame, that toggles between its default and selected look
 * (background drawable and text colour; a colour or drawable left at 0 keeps a plain default look)
 * and reports taps.
 */
package tagview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import tagview.interfaces.TagWithListener;

public class BaseTagView<T> extends FrameLayout implements View.OnClickListener {

    private static final int PLAIN_TEXT = Color.parseColor("#333333");
    private static final int PLAIN_SELECTED_TEXT = Color.parseColor("#00b4ff");

    public TextView textView;
    private T item;
    private TagWithListener<T> listener;
    private boolean itemSelected;
    private int itemDefaultDrawable;
    private int itemSelectDrawable;
    private int itemDefaultTextColor;
    private int itemSelectTextColor;

    public BaseTagView(Context context) {
        this(context, null);
    }

    public BaseTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context);
        addView(textView);
        setOnClickListener(this);
        showState();
    }

    public void setListener(TagWithListener<T> listener) {
        this.listener = listener;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemSelect(item);
        }
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(boolean selected) {
        this.itemSelected = selected;
        showState();
    }

    /** Flips between selected and not selected. */
    public void selectItemChangeColorState() {
        setItemSelected(!itemSelected);
    }

    public void setItemDefaultDrawable(int itemDefaultDrawable) {
        this.itemDefaultDrawable = itemDefaultDrawable;
        showState();
    }

    public void setItemSelectDrawable(int itemSelectDrawable) {
        this.itemSelectDrawable = itemSelectDrawable;
        showState();
    }

    public void setItemDefaultTextColor(int itemDefaultTextColor) {
        this.itemDefaultTextColor = itemDefaultTextColor;
        showState();
    }

    public void setItemSelectTextColor(int itemSelectTextColor) {
        this.itemSelectTextColor = itemSelectTextColor;
        showState();
    }

    private void showState() {
        int drawable = itemSelected ? itemSelectDrawable : itemDefaultDrawable;
        int color = itemSelected ? itemSelectTextColor : itemDefaultTextColor;
        if (drawable != 0) {
            setBackgroundResource(drawable);
        } else {
            setBackgroundColor(itemSelected ? Color.parseColor("#E5F7FF") : Color.parseColor("#F2F2F2"));
        }
        textView.setTextColor(color != 0 ? color : itemSelected ? PLAIN_SELECTED_TEXT : PLAIN_TEXT);
    }
}
