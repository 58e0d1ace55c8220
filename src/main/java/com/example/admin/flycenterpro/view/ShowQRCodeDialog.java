/*
 * Shows a dialog with a title, a logo image and a QR code image, both loaded by Glide from the
 * paths or URLs given to the constructor. A long press on the QR code calls OnJoinGroupListener
 * with 0. The close text or a touch outside dismisses the dialog. All values are stored by the
 * constructor and applied once in onCreate.
 */
package com.example.admin.flycenterpro.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.interfaces.OnJoinGroupListener;

/*二维码名片弹框：标题、头像与二维码；长按二维码交给 listener（保存到相册）
* */
public class ShowQRCodeDialog extends android.app.Dialog {
    private Context context;
    private String shareQRCode;
    private String title;
    private String picpath;
    private String qrCode;
    private OnJoinGroupListener listener;

    public ShowQRCodeDialog(Context context, String shareQRCode, String title, String picpath, String qrCode, OnJoinGroupListener listener) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.context = context;
        this.shareQRCode = shareQRCode;
        this.title = title;
        this.picpath = picpath;
        this.qrCode = qrCode;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_qrcode, null);
        setContentView(view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
        ImageView iv_qrcode = (ImageView) view.findViewById(R.id.iv_qrcode);
        tv_title.setText(title);
        Glide.with(context).load(picpath).into(iv_logo);
        // Glide loads both images asynchronously, so they may appear after the dialog is already
        // visible.
        Glide.with(context).load(qrCode).into(iv_qrcode);
        iv_qrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    // The argument 0 is passed as is. With a null listener, the long press is
                    // still consumed but nothing else happens.
                    listener.onItemJoinClick(0);
                }
                // Returning true consumes the long press, so no normal click is delivered after
                // it.
                return true;
            }
        });
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }
}
