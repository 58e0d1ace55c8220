/*
 * Shows a share panel pinned to the bottom of the screen and sends the current ShareModel to
 * whichever target the user taps. onCreate inflates the layout, measures it to size the window,
 * and then calls initView, which reads the stored user id and binds every icon to this dialog as
 * its click listener. onClick dispatches on the tapped view's id. The two in-app targets need a
 * stored user id other than "" or "0" and otherwise show a login prompt. The external platforms go
 * through MethodUtils.showShare, and copy puts the URL on the clipboard.
 */
package com.example.admin.flycenterpro.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.alipay.friends.Alipay;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.SelectCircleShareNActivity;
import com.example.admin.flycenterpro.activity.rongcloud.ForwardActivity;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.model.personalspace.ShareToInfoModel;
import com.example.admin.flycenterpro.utils.ClipBoardUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;

public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * The host Activity is used to inflate the layout, to read preferences, to start activities
     * and as the context for the share, clipboard and toast helpers.
     */
    private Activity mContent;
    private ImageView iv_wcchat,//微信
            iv_wcfriends,//朋友圈
            iv_wccollection,//收藏
            iv_zhifubao,//支付宝
            iv_qqchat,
            iv_qqspace,
            iv_rongchat,
            iv_flycircle,//飞驴圈
            iv_sina,//新浪微博
            iv_copy;//复制链接

    private TextView tv_cancel;

    /**
     * The inflated root is kept so that initView can look up the icons after onCreate has set it.
     */
    View view;
    ShareModel shareModel;
    /**
     * This is filled in initView and checked in onClick to decide whether the in-app targets are
     * allowed.
     */
    String userId;
    Intent intent;

    public ShareDialog(@NonNull Activity context) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.mContent = context;
    }


    /**
     * The model passed here supplies the title, content, picture path, id, URL and module that
     * every share action reads.
     */
    public ShareDialog(@NonNull Activity context, ShareModel s) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.mContent = context;
        this.shareModel = s;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(mContent).inflate(R.layout.a_dialogshare_item, null);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the layout's natural
        // height, which then becomes the window height.
        view.measure(0, 0);
        Window win = this.getWindow();
        // The decor view's padding is cleared so that the MATCH_PARENT width reaches the screen
        // edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = view.getMeasuredHeight();
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        win.setWindowAnimations(R.style.AnimBottom);//设置dialog的动画
        setContentView(view);
        // This must come after the inflation in the first step of this method, because initView
        // calls findViewById on view.
        initView();
        setCanceledOnTouchOutside(false);  //点击Dialog外部区域不关闭Dialog
    }

    private void initView() {
        // The stored value falls back to "0" when no user id is saved, and onClick treats both "0"
        // and "" as not logged in.
        userId = SharePreferenceUtils.getParam(mContent, "userid", "0").toString();
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        iv_wcchat = view.findViewById(R.id.iv_wcchat);
        iv_wcchat.setOnClickListener(this);
        iv_wcfriends = view.findViewById(R.id.iv_wcfriends);
        iv_wcfriends.setOnClickListener(this);
        iv_wccollection = view.findViewById(R.id.iv_wccollection);
        iv_wccollection.setOnClickListener(this);
        iv_zhifubao = view.findViewById(R.id.iv_zhifubao);
        iv_zhifubao.setOnClickListener(this);
        iv_qqchat = view.findViewById(R.id.iv_qqchat);
        iv_qqchat.setOnClickListener(this);
        iv_qqspace = view.findViewById(R.id.iv_qqspace);
        iv_qqspace.setOnClickListener(this);
        iv_sina = view.findViewById(R.id.iv_sina);
        iv_sina.setOnClickListener(this);
        iv_copy = view.findViewById(R.id.iv_copy);
        iv_copy.setOnClickListener(this);
        iv_rongchat = view.findViewById(R.id.iv_rongchat);
        iv_rongchat.setOnClickListener(this);
        iv_flycircle = view.findViewById(R.id.iv_flycircle);
        iv_flycircle.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // An id that matches no case falls through and does nothing, leaving the dialog open.
        switch (v.getId()) {
            case R.id.iv_rongchat://融云
                if (!userId.equals("") && !userId.equals("0")) {
                    intent = new Intent(mContent, ForwardActivity.class);
                    intent.putExtra("ISSEND", true);
                    // The whole model goes along as an extra, with ISSEND set to true.
                    intent.putExtra("SHAREMODEL", shareModel);
                    mContent.startActivity(intent);
                    dismiss();
                } else {
                    MethodUtils.loginTip(mContent);
                }
                break;
            case R.id.iv_flycircle://飞驴圈。。直接走分享到飞驴圈
                if (!userId.equals("") && !userId.equals("0")) {
                    // The circle target gets its data through static fields on ShareToInfoModel,
                    // not intent extras, so only the share flag travels in the intent.
                    ShareToInfoModel.title = shareModel.getTitle();
                    // When the content is empty, ShareToInfoModel.content is set to an empty
                    // string.
                    if(!TextUtils.isEmpty(shareModel.getContent())){
                        // Tabs, newlines and carriage returns are stripped, and then the text is
                        // cut to 50 characters. For example, "Hi\n\tthere" becomes "Hithere", 7
                        // characters, which is kept whole, while 70 characters of text keep only
                        // the first 50. This writes back into shareModel itself, so later shares
                        // from this dialog see the trimmed text.
                        shareModel.setContent(shareModel.getContent().replace("\t","")); //指定去除的字符
                        shareModel.setContent(shareModel.getContent().replace("\n","")); //指定去除的字符
                        shareModel.setContent(shareModel.getContent().replace("\r","")); //指定去除的字符
                        if( shareModel.getContent().length()>50){
                            shareModel.setContent(shareModel.getContent().substring(0,50));
                        } else {
                            shareModel.setContent(shareModel.getContent());
                        }
                        ShareToInfoModel.content = shareModel.getContent();

                    } else {
                        ShareToInfoModel.content = "";
                    }
                    ShareToInfoModel.picpath = shareModel.getPicpath();
                    ShareToInfoModel.xxId = shareModel.getId();
                    ShareToInfoModel.ShareUrl = shareModel.getUrl();
                    ShareToInfoModel.ShareModel = shareModel.getShareModule();
                    intent = new Intent(mContent, SelectCircleShareNActivity.class);
                    intent.putExtra("share", true);
                    mContent.startActivity(intent);
                    dismiss();
                } else {
                    MethodUtils.loginTip(mContent);
                }

                break;
            case R.id.iv_wcchat://微信
                // Each platform case passes that platform's NAME constant to the shared helper
                // with the same false flag and the same model, and then closes the dialog.
                MethodUtils.showShare(mContent, Wechat.NAME, false, shareModel);
                dismiss();
                break;
            case R.id.iv_wcfriends://朋友圈
                MethodUtils.showShare(mContent, WechatMoments.NAME, false, shareModel);
                dismiss();
                break;
            case R.id.iv_wccollection://收藏
                MethodUtils.showShare(mContent, WechatFavorite.NAME, false, shareModel);
                dismiss();
                break;
            case R.id.iv_zhifubao:
                MethodUtils.showShare(mContent, Alipay.NAME, false,shareModel);
                dismiss();
                break;
            case R.id.iv_qqchat:
                MethodUtils.showShare(mContent, QQ.NAME, false, shareModel);
                dismiss();
                break;
            case R.id.iv_qqspace:
                MethodUtils.showShare(mContent, QZone.NAME,  false,shareModel);
                dismiss();
                break;
            case R.id.iv_sina:
                MethodUtils.showShare(mContent, SinaWeibo.NAME, false, shareModel);
                dismiss();
                break;
            case R.id.iv_copy:
                // Only the URL is copied; the title and content are left out.
                ClipBoardUtils.copyText(shareModel.getUrl(),mContent);
                ToastUtils.showToast(mContent,"已复制");
                dismiss();
                break;
            // Taps outside the dialog do not close it, as set in onCreate, so this cancel button
            // is the visible way to close it without sharing.
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
