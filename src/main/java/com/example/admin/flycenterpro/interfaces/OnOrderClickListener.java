/*
 * Three callbacks for the three buttons of an order row, each given the row index.
 */
package com.example.admin.flycenterpro.interfaces;

/*订单行上的按钮：参数为行号
* */
public interface OnOrderClickListener {
    void onItemOneClick(int position);

    void onItemTwoClick(int position);

    void onItemThreeClick(int position);
}
