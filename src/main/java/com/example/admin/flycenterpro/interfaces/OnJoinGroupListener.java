/*
 * Single callback for a row button, passing the tapped row's index.
 */
package com.example.admin.flycenterpro.interfaces;

/*列表行内按钮（加入、头像、删除等）的点击：参数为行号
* */
public interface OnJoinGroupListener {
    void onItemJoinClick(int position);
}
