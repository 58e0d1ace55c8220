/*
 * Adds no behaviour of its own: all three constructor arguments pass unchanged to the
 * AddImageAdapter constructor.
 */
package com.example.admin.flycenterpro.adapter;

import android.app.Activity;

/*认证照片网格：与 AddImageAdapter 相同（已选图片加末尾的添加格，最多 max 张）
* */
public class AddImageCAdapter extends AddImageAdapter {

    public AddImageCAdapter(Activity context, Callback callback, int max) {
        super(context, callback, max);
    }
}
