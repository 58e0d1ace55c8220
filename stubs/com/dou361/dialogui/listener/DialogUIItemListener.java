/*
 * Stand-in for dou361 DialogUI's com.dou361.dialogui.listener.DialogUIItemListener (the library
 * is not served here). Callbacks of a sheet: a row was tapped, or the bottom (cancel) button.
 */
package com.dou361.dialogui.listener;

public abstract class DialogUIItemListener {

    public abstract void onItemClick(CharSequence text, int position);

    public void onBottomBtnClick() {
    }
}
