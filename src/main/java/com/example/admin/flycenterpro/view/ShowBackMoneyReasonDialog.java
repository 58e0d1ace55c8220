/*
 * Shows refund reasons from a list of ReasonModle as a full-width list pinned to the bottom of the
 * screen. Tapping a row passes that reason's ID and name, with the tag "RefundReason", to an
 * OnCancelOrderListener and then closes the dialog. The cancel text and touches outside only close
 * it. The constructor stores the inputs, and onCreate builds the list and sets up the window.
 */
package com.example.admin.flycenterpro.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.interfaces.OnCancelOrderListener;
import com.raldetix.mall.model.ReasonModle;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的退款原因列表：选中一条后把它的编号和文字交给监听者
 */
public class ShowBackMoneyReasonDialog extends Dialog {
    private Activity mContent;
    private OnCancelOrderListener listener;
    private List<ReasonModle> reasons;

    public ShowBackMoneyReasonDialog(Activity context, OnCancelOrderListener listener, List<ReasonModle> reasons) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.mContent = context;
        this.listener = listener;
        // A null list is replaced by an empty one, so the loop in onCreate and the row click
        // handler never meet null. An empty list simply shows no rows.
        this.reasons = reasons == null ? new ArrayList<ReasonModle>() : reasons;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContent).inflate(R.layout.dialog_backmoney_reason, null);
        List<String> names = new ArrayList<>();
        for (ReasonModle reason : reasons) {
            names.add(reason.getReasonName());
        }
        ListView lv_reason = (ListView) view.findViewById(R.id.lv_reason);
        // Row positions match indexes in reasons because names is built in the same order. The
        // click handler relies on this when it calls reasons.get(position).
        lv_reason.setAdapter(new ArrayAdapter<>(mContent, android.R.layout.simple_list_item_1, names));
        lv_reason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                listener.onItemCancelClick(reasons.get(position).getID(), reasons.get(position).getReasonName(), "RefundReason");
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window win = getWindow();
        // Clearing the decor view padding together with MATCH_PARENT width lets the dialog span
        // the screen from edge to edge. Gravity BOTTOM then pins it to the lower edge.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
        setContentView(view);
        setCanceledOnTouchOutside(true);
    }
}
