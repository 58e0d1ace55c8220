/*
 * Stand-in for dou361 DialogUI's com.dou361.dialogui.listener.DialogUIListener (the library is
 * not served here). Callbacks of an alert: the first button calls onPositive, the second
 * onNegative.
 */
package com.dou361.dialogui.listener;

public abstract class DialogUIListener {

    public abstract void onPositive();

    public abstract void onNegative();
}
