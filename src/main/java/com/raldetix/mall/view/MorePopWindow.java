/*
 * Drop-down popup menu for a shop page with three rows: shop description, share and report. The
 * constructor inflates the layout, sets its size, focus and outside-touch behaviour, gives it a
 * transparent background and an animation, and wires each row to open its screen or dialog and
 * then close the popup. showPopupWindow toggles the popup: it shows it under the anchor view or
 * hides it if already open.
 */
package com.raldetix.mall.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.AccusationActivity;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.view.ShareDialog;
import com.raldetix.mall.activity.ShopDescriptionActivity;

public class MorePopWindow extends PopupWindow {
    @SuppressLint("InflateParams")
    public MorePopWindow(final Activity context, final String userid, final String xxId, final ShareModel shareModel) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.popwindow_add5, null);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets taps outside the popup close it, while the
        // transparent ColorDrawable(0) provides a background without drawing anything.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimationPreview);

        RelativeLayout re_shopdetail = (RelativeLayout) content.findViewById(R.id.re_shopdetail);
        RelativeLayout re_share = (RelativeLayout) content.findViewById(R.id.re_share);
        RelativeLayout re_accusation = (RelativeLayout) content.findViewById(R.id.re_accusation);

        re_shopdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopDescriptionActivity.class);
                // The shop id goes in under the key "companyId" here but under "xxId" for the
                // report screen, so each target activity must read its own key.
                intent.putExtra("companyId", xxId);
                context.startActivity(intent);
                dismiss();
            }
        });
        re_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog dialog = new ShareDialog(context, shareModel);
                dialog.show();
                dismiss();
            }
        });
        re_accusation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting needs a logged-in user, and an empty id or "0" shows the login prompt
                // instead; the popup closes in both cases.
                if (userid.equals("") || userid.equals("0")) {
                    MethodUtils.loginTipForResult(context);
                } else {
                    Intent intent = new Intent(context, AccusationActivity.class);
                    intent.putExtra("xxId", xxId);
                    intent.putExtra("type", "ReportShop");
                    context.startActivity(intent);
                }
                dismiss();
            }
        });

    }


    /**
     * A second tap on the same anchor closes the popup; otherwise it appears just below the
     * anchor's bottom-left corner with no offset.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }


}
