/*
 * Stand-in for dou361 DialogUI's com.dou361.dialogui.bean.BuildBean (the library is not served
 * here): holds what a DialogUIUtils.show* call asked for until show() builds the AlertDialog.
 */
package com.dou361.dialogui.bean;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dou361.dialogui.listener.DialogUIListener;

import java.util.List;

public class BuildBean {

    private final Context context;
    private CharSequence title;
    private CharSequence msg;
    private DialogUIListener listener;
    private List<? extends CharSequence> items;
    private CharSequence bottomTxt;
    private DialogUIItemListener itemListener;
    private CharSequence btn1Text = "确定";
    private CharSequence btn2Text;
    private int btn1Color;
    private int btn2Color;
    private boolean cancelable = true;
    private boolean outsideTouchable = true;
    public Dialog dialog;

    private BuildBean(Context context) {
        this.context = context;
    }

    public static BuildBean alert(Context context, CharSequence title, CharSequence msg,
                                  DialogUIListener listener) {
        BuildBean bean = new BuildBean(context);
        bean.title = title;
        bean.msg = msg;
        bean.listener = listener;
        bean.btn2Text = "取消";
        return bean;
    }

    public static BuildBean sheet(Context context, List<? extends CharSequence> items,
                                  CharSequence bottomTxt, DialogUIItemListener listener) {
        BuildBean bean = new BuildBean(context);
        bean.items = items;
        bean.bottomTxt = bottomTxt;
        bean.itemListener = listener;
        return bean;
    }

    /** Texts of the first (onPositive) and second (onNegative) buttons; an empty one is left out. */
    public BuildBean setBtnText(CharSequence btn1, CharSequence btn2) {
        this.btn1Text = btn1;
        this.btn2Text = btn2;
        return this;
    }

    /** Colour resources of the first, second and third buttons. */
    public BuildBean setBtnColor(int btn1Color, int btn2Color, int btn3Color) {
        this.btn1Color = btn1Color;
        this.btn2Color = btn2Color;
        // The third colour is dropped in this stub, unlike DialogUI, which keeps btn3Color for a
        // third button.
        return this;
    }

    public BuildBean setCancelable(boolean cancelable, boolean outsideTouchable) {
        this.cancelable = cancelable;
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public Dialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (items != null) {
            CharSequence[] rows = items.toArray(new CharSequence[0]);
            builder.setItems(rows, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    d.dismiss();
                    if (itemListener != null) {
                        itemListener.onItemClick(rows[which], which);
                    }
                }
            });
            if (!TextUtils.isEmpty(bottomTxt)) {
                builder.setNegativeButton(bottomTxt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (itemListener != null) {
                            itemListener.onBottomBtnClick();
                        }
                    }
                });
            }
        } else {
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            builder.setMessage(msg);
            if (!TextUtils.isEmpty(btn1Text)) {
                builder.setPositiveButton(btn1Text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (listener != null) {
                            listener.onPositive();
                        }
                    }
                });
            }
            if (!TextUtils.isEmpty(btn2Text)) {
                builder.setNegativeButton(btn2Text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (listener != null) {
                            listener.onNegative();
                        }
                    }
                });
            }
        }
        builder.setCancelable(cancelable);
        AlertDialog shown = builder.create();
        shown.setCanceledOnTouchOutside(outsideTouchable);
        shown.show();
        if (btn1Color != 0 && shown.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            shown.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(btn1Color));
        }
        if (btn2Color != 0 && shown.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
            shown.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(btn2Color));
        }
        dialog = shown;
        return shown;
    }
}
