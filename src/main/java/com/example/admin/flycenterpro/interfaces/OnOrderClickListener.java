package com.example.admin.flycenterpro.interfaces;

/*订单行的两个按钮：参数为行号
* */
public interface OnOrderClickListener {
    void onItemOneClick(int position);

    void onItemTwoClick(int position);
}
