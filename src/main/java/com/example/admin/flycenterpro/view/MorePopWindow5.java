/*
 * Builds a two-row drop-down for a shared item. One row opens a share dialog. The other opens a QR
 * code dialog and at the same time loads the shareQRCode image into the bitmap field through
 * Glide. The listener field is passed to that QR dialog; when it fires, longClick requests storage
 * permission and saves the held bitmap to the gallery. The bitmap field links the two steps: the
 * QR row fills it asynchronously and the save step reads it.
 */
package com.example.admin.flycenterpro.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.interfaces.OnJoinGroupListener;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.utils.FileUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class MorePopWindow5 extends PopupWindow {
    /**
     * Kept so that longClick, which runs long after the constructor, can reach the Activity for
     * the permission request and the toasts.
     */
    Activity context;
    /**
     * Stays null until Glide delivers the QR image, so a save attempted before then reports
     * failure.
     */
    Bitmap bitmap;
    /**
     * The position argument is ignored, so any join click from the QR dialog starts the save flow.
     */
    OnJoinGroupListener listener = new OnJoinGroupListener() {
        @Override
        public void onItemJoinClick(int position) {
            longClick();
        }
    };

    @SuppressLint("InflateParams")
    public MorePopWindow5(final Activity context, String userid, final ShareModel shareModel, final String shareQRCode, final String qrCode) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_add6, null);
        this.context = context;

        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimationPreview);

        RelativeLayout layout = view.findViewById(R.id.re_shopdetail);
        RelativeLayout re_share = view.findViewById(R.id.re_share);
        RelativeLayout re_accusation = view.findViewById(R.id.re_accusation);

        re_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog dialog = new ShareDialog(context, shareModel);
                dialog.show();
                dismiss();
            }
        });
        re_accusation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The load is asynchronous: the dialog below is shown at once and bitmap is filled
                // later. The cast requires the loaded drawable to be a BitmapDrawable.
                Glide.with(context).load(shareQRCode).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        bitmap = ((BitmapDrawable) resource).getBitmap();
                    }
                });
                // shareModel must be non-null, because its title and picture path are read on
                // every click of this row.
                ShowQRCodeDialog dialog = new ShowQRCodeDialog(context,shareQRCode, shareModel.getTitle(),shareModel.getPicpath(),qrCode,listener);
                dialog.show();
                dismiss();
            }
        });
    }

    public void showPopupWindow(View parent) {

        if (!isShowing()) {
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }
    /**
     * Storage permission is checked first, and the bitmap is saved only when it is granted. A
     * denial shows an explanatory toast. onClose and onFinish do nothing.
     */
    private void longClick() {

        HiPermission.create(context)
                .checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        ToastUtils.showToast(context, "拒绝存储权限后不能正常使用环球低空，请到设置界面开启");
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        // This covers a save requested before Glide has delivered the image, and a
                        // load that never completes.
                        if (bitmap == null) {
                            ToastUtils.showToast(context, "保存失败");
                            return;
                        }
                        FileUtils.saveImageToGallery(context, bitmap);
                        ToastUtils.showToast(context, "已保存到手机");
                    }
                });
    }
}
