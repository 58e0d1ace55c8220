/*
 * List view that measures with a very large AT_MOST height so it grows tall enough to show every
 * item, leaving scrolling to the enclosing scroll view.
 */
package com.example.admin.flycenterpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/*放在 ScrollView 里的 ListView：高度展开到全部条目，不自己滚动
* */
public class ListViewForScroll extends ListView {

    public ListViewForScroll(Context context) {
        super(context);
    }

    public ListViewForScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within the 30 bits MeasureSpec allows, since its top
        // two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
