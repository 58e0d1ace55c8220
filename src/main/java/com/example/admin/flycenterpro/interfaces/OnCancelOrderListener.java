/*
 * Callback for a choice in a bottom picker, passing its id, text and type.
 */
package com.example.admin.flycenterpro.interfaces;

/*底部选择框选中一项（原因、规格等）：id、文字、类型
* */
public interface OnCancelOrderListener {
    void onItemCancelClick(int id, String item, String type);
}
