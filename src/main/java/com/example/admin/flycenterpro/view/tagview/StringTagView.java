/*
 * A tag view that holds a string item and shows that same string as its text.
 */
package com.example.admin.flycenterpro.view.tagview;

import android.content.Context;

import tagview.widget.BaseTagView;

/*文字标签
* */
public class StringTagView extends BaseTagView<String> {

    public StringTagView(Context context) {
        super(context);
    }

    @Override
    public void setItem(String item) {
        super.setItem(item);
        textView.setText(item);
    }
}
