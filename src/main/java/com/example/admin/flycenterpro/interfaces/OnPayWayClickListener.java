/*
 * Callback fired when a payment method is confirmed, passing the chosen method.
 */
package com.example.admin.flycenterpro.interfaces;

/*选择支付方式后确认：支付方式（未选时为 ""）
* */
public interface OnPayWayClickListener {
    void onItemPayClick(String payWay);
}
