package com.example.admin.flycenterpro.interfaces;

/*消息行头像区的点击：行号与类型（0：个人空间，1：圈子空间）
* */
public interface OnPendingClickListener {
    void onItemOneClick(int position, int type);
}
