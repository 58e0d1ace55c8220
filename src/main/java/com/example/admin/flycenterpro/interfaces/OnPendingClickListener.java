/*
 * Callbacks for a message row's avatar area and for its second button.
 */
package com.example.admin.flycenterpro.interfaces;

/*消息行上的点击：头像区（行号与类型，0：个人空间，1：圈子空间）与第二个按钮（行号）
* */
public interface OnPendingClickListener {
    void onItemOneClick(int position, int type);

    void onItemTwoClick(int position);
}
