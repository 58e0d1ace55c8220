/*
 * Adapts a list of strings to StringTagView tags for TagAdapter. Two tags count as the same when
 * their strings are equal, and a null or empty string counts as a missing item. addTag builds each
 * tag with fixed padding and centered 14 dp text, and copies the default and selected drawables
 * and text colors held by the base adapter.
 */
package com.example.admin.flycenterpro.view.tagview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.List;

import tagview.adapter.TagAdapter;

/*文字标签适配器：一条字符串一个标签，selectItems 中的标签初始为选中
* */
public class StringTagAdapter extends TagAdapter<StringTagView, String> {

    public StringTagAdapter(Context context, List<String> data, List<String> selectItems) {
        super(context, data, selectItems);
    }

    @Override
    protected boolean checkIsItemSame(StringTagView view, String item) {
        // TextUtils.equals compares content rather than identity and treats two nulls as equal.
        return TextUtils.equals(view.getItem(), item);
    }

    @Override
    protected boolean checkIsItemNull(String item) {
        return TextUtils.isEmpty(item);
    }

    @Override
    protected StringTagView addTag(String item) {
        StringTagView tagView = new StringTagView(getContext());
        // The padding is in raw pixels, unlike the text size, which is in dp.
        tagView.setPadding(20, 20, 20, 20);
        TextView textView = tagView.getTextView();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setGravity(Gravity.CENTER);
        tagView.setItemDefaultDrawable(itemDefaultDrawable);
        tagView.setItemSelectDrawable(itemSelectDrawable);
        tagView.setItemDefaultTextColor(itemDefaultTextColor);
        tagView.setItemSelectTextColor(itemSelectTextColor);
        tagView.setItem(item);
        return tagView;
    }
}
