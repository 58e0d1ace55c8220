/*
 * Stand-in for dou361 DialogUI's com.dou361.dialogui.DialogUIUtils (the library is not served
 * here). A small working replacement built on the platform AlertDialog: alerts with one or two
 * buttons, and bottom / center sheets of rows. Each show* call returns a BuildBean that the caller
 * finishes with setBtnText / setBtnColor / setCancelable and show().
 */
package com.dou361.dialogui;

import android.content.Context;

import com.dou361.dialogui.bean.BuildBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dou361.dialogui.listener.DialogUIListener;

import java.util.List;

public class DialogUIUtils {

    /** An alert whose buttons are stacked (one button unless setBtnText names two). */
    public static BuildBean showAlert(Context context, CharSequence title, CharSequence msg,
                                      DialogUIListener listener) {
        return BuildBean.alert(context, title, msg, listener);
    }

    /** An alert with its two buttons side by side. */
    public static BuildBean showAlertHorizontal(Context context, CharSequence title, CharSequence msg,
                                                DialogUIListener listener) {
        return BuildBean.alert(context, title, msg, listener);
    }

    /** A sheet of rows at the bottom with a cancel button below them. */
    public static BuildBean showBottomSheetAndCancel(Context context, List<? extends CharSequence> items,
                                                     CharSequence bottomTxt, DialogUIItemListener listener) {
        return BuildBean.sheet(context, items, bottomTxt, listener);
    }

    /** A sheet of rows in the middle of the screen. */
    public static BuildBean showCenterSheet(Context context, List<? extends CharSequence> items,
                                            DialogUIItemListener listener) {
        return BuildBean.sheet(context, items, null, listener);
    }
}
