/*
 * Shows a bottom-anchored payment-method sheet that reports the chosen method to an
 * OnPayWayClickListener. onCreate inflates and measures the view, sizes the window to full width
 * and the content's measured height, and only then has initView bind the rows. Tapping a row
 * toggles the two check images and records the choice in selectPay. Confirm passes the choice to
 * the listener only when one exists, while close passes an empty string.
 */
package com.example.admin.flycenterpro.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.interfaces.OnPayWayClickListener;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;

public class SelectPayWayDialog extends Dialog implements View.OnClickListener {
    private ImageView iv_close;
    private RelativeLayout rl_wechat,rl_ailpay,rl_xianxia;
    private ImageView rb_wechat,rb_ailpay;
    private RadioButton rb_xianxia;
    private TextView tv_confirm,tv_paymoney;
    /**
     * An empty string means nothing is chosen yet. The alipay and wechat rows set it to a fixed
     * label, and confirm passes that label unchanged to the listener.
     */
    String selectPay = "";
    View view;
    OnPayWayClickListener listener;
    private Activity mContent;
    ShareModel shareModel;
    String paymoney;
    String userId;
    Intent intent;

    /**
     * Must run after onCreate has inflated view, since every lookup goes through it. paymoney is
     * rendered with Html.fromHtml, so markup in the amount string is interpreted rather than shown
     * literally.
     */
    private void initView() {
        userId = SharePreferenceUtils.getParam(mContent, "userid", "0").toString();
        tv_paymoney = view.findViewById(R.id.tv_paymoney);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        rl_ailpay  = view.findViewById(R.id.rl_ailpay);
        rl_ailpay.setOnClickListener(this);
        rl_wechat = view.findViewById(R.id.rl_wechat);
        rl_wechat.setOnClickListener(this);
        rl_xianxia = view.findViewById(R.id.rl_xianxia);
        rl_xianxia.setOnClickListener(this);

        rb_ailpay = view.findViewById(R.id.rb_ailpay);
        rb_wechat = view.findViewById(R.id.rb_wechat);
        rb_xianxia = view.findViewById(R.id.rb_xianxia);

        tv_paymoney.setText(Html.fromHtml(paymoney));
    }

    public SelectPayWayDialog(@NonNull Activity context, String paymoney, OnPayWayClickListener listener) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.mContent = context;
        this.paymoney = paymoney;
        this.listener = listener;
    }

    public SelectPayWayDialog(@NonNull Activity context, ShareModel shareDialog) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.mContent = context;
        this.shareModel = shareDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(mContent).inflate(R.layout.a_dialogselectpayway_item, null);
        // Measuring with UNSPECIFIED yields the layout's natural height, which becomes the window
        // height. Zeroing the decor padding lets the MATCH_PARENT width reach both screen edges.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = view.getMeasuredHeight();
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.AnimBottom);
        setContentView(view);
        initView();
        // Touches outside the sheet do not cancel it; it closes only through its own controls.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Close reports an empty choice before dismissing, the same value that stands for
                // no selection.
                listener.onItemPayClick("");
                dismiss();
                break;
            case R.id.rl_ailpay:
                rb_wechat.setVisibility(View.INVISIBLE);
                rb_ailpay.setVisibility(View.VISIBLE);
                selectPay = "支付宝";
                break;
            case R.id.rl_wechat:
                rb_wechat.setVisibility(View.VISIBLE);
                rb_ailpay.setVisibility(View.INVISIBLE);
                selectPay = "微信";
                break;
            // The offline row dismisses the sheet without notifying the listener, unlike close and
            // confirm.
            case R.id.rl_xianxia:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Confirming with no row picked keeps the sheet open and asks for a selection with
                // a toast.
                if (selectPay.equals("")){
                    ToastUtils.showToast(mContent,"请选择支付方式");
                }else{
                    listener.onItemPayClick(selectPay);
                    dismiss();
                }
                break;
        }
    }

}
