/*
 * Builds a shop header for a ListView that shows the shop's banner, logo, name, address and
 * contact person, and handles taps on its icons. getView must run first: it inflates and binds the
 * layout, adds it as a list header, registers this class as the click listener and reads the user
 * id. dealWithTheView then stores the shop item and fills the views, and every tap handler reads
 * that stored item, so it must be called before taps arrive. isCollection tracks the favourite
 * state between the display and server replies. bitmap carries the QR image from the QR tap to the
 * later save requested from the QR dialog.
 */
package com.raldetix.mall.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.admin.flycenterpro.AMap.AMapLocationActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.interfaces.OnJoinGroupListener;
import com.example.admin.flycenterpro.utils.FileUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.ShowQRCodeDialog;
import com.raldetix.mall.model.CompanyShopInfoModel;
import com.squareup.okhttp.Request;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class HeaderAdViewView extends HeaderViewInterface<Object> implements View.OnClickListener, OnJoinGroupListener {
    @Bind(R.id.iv_companyback)
    ImageView iv_companyback;
    @Bind(R.id.tv_contactname)
    TextView tv_contactname;
    @Bind(R.id.iv_companylogo)
    ImageView iv_companylogo;
    @Bind(R.id.tv_companyname)
    TextView tv_companyname;

    @Bind(R.id.tv_addressname)
    TextView tv_addressname;
    @Bind(R.id.iv_tel)
    ImageView iv_tel;


    @Bind(R.id.iv_erweima)
    ImageView iv_erweima;
    @Bind(R.id.iv_collection)
    ImageView iv_collection;

    @Bind(R.id.iv_address)
    ImageView iv_address;

    private CompanyShopInfoModel.ItemsBean itemsBean;

    /**
     * Read from shared preferences with a default of "0"; an empty value or "0" is treated as not
     * logged in by the favourite and phone handlers.
     */
    String userId;
    /**
     * Mirrors the shown favourite icon and decides which response field the favourite toggle
     * reads; it changes only after the server confirms a change.
     */
    boolean isCollection=false;
    int companyId;

    /**
     * Stays null until the QR image load started by a QR tap completes, and the save path checks
     * for that.
     */
    Bitmap bitmap;
    public HeaderAdViewView(Activity context,int companyId) {
        super(context);
        this.companyId=companyId;
    }

    @Override
    protected void getView(Object list, ListView listView) {
        View view = mInflate.inflate(R.layout.header_ad_layout,listView,false);
        // Binding has to come before the listener setup below, since the annotated fields are null
        // until then.
        ButterKnife.bind(this,view);
        listView.addHeaderView(view);


        iv_address.setOnClickListener(this);
        iv_collection.setOnClickListener(this);
        iv_tel.setOnClickListener(this);
        iv_erweima.setOnClickListener(this);
        iv_companyback.setOnClickListener(this);
        refreshUserId();

    }

    /**
     * Public so callers can re-read the id, for example after a login screen returns, without
     * rebuilding the header.
     */
    public void refreshUserId() {
        userId = SharePreferenceUtils.getParam(mContext, "userid", "0").toString();
    }

    public void dealWithTheView(CompanyShopInfoModel.ItemsBean itemsBean) {
        this.itemsBean = itemsBean;
        Glide.with(mContext).load(itemsBean.getCompany_BannerPath()).apply(new RequestOptions()
                .placeholder( R.drawable.lanmu_banner_zhanwei)).into(iv_companyback);
        Glide.with(mContext).load(itemsBean.getCompany_LogoPath()).apply(new RequestOptions()
                .placeholder( R.drawable.zahnwiet_tiezi)).into(iv_companylogo);
        tv_companyname.setText(itemsBean.getCompany_name());
        tv_addressname.setText(itemsBean.getComtact_address());
        tv_contactname.setText(itemsBean.getContacts_people());

        // The state is compared case-insensitively, so "YES" also marks the shop as a favourite;
        // any other value leaves the icon and flag as they were.
        if(itemsBean.getSC_State().toLowerCase().equals("yes")){
            iv_collection.setImageResource(R.mipmap.icon_yishoucangxq);

            isCollection=true;
        }



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_collection:{
                // When not logged in this only shows the login prompt, and no request is sent.
                if(userId.equals("")||userId.equals("0")){
                    MethodUtils.loginTipForResult(mContext);
                }else {
                    changeCollectionData();
                }
                break;
            }
            case R.id.iv_address:{

                // Company_X is passed on as latitude and Company_Y as longitude; if either is
                // empty a toast is shown and the map screen is not opened.
                if(itemsBean.getCompany_X().equals("")||itemsBean.getCompany_Y().equals("")){
                    ToastUtils.showToast(mContext,"无效的地理位置");
                    return;
                }

                Intent intent=new Intent(mContext, AMapLocationActivity.class);
                String latitude=itemsBean.getCompany_X();
                String longitude=itemsBean.getCompany_Y();
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                mContext.startActivity(intent);
                break;
            }
            case R.id.iv_tel:{
               telephone();
                break;
            }
            case R.id.iv_companyback:{
                // The banner opens a browser only when it has a non-empty link URL, so taps on a
                // plain banner do nothing.
                if(!itemsBean.getCompany_BannerPathUrl().equals("")){
                    MethodUtils.jumpBrowser(mContext,itemsBean.getCompany_BannerPathUrl());
                }
                break;
            }
            case R.id.iv_erweima:{
                // Keep the QR code bitmap so it can be saved from the dialog
                Glide.with(mContext).load(itemsBean.getShareEWMpicpath()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        bitmap=((BitmapDrawable)resource).getBitmap();
                    }
                });
                // The dialog opens right away while the image load above is still running, so a
                // quick save request can find bitmap still null; onGuarantee handles that case
                // with a failure toast.
                ShowQRCodeDialog dialog = new ShowQRCodeDialog(mContext, itemsBean.getShareEWMpicpath(), itemsBean.getEnterpriseName(),itemsBean.getCompany_LogoPath(), itemsBean.getEWMpicpath(),this);
                dialog.show();
                break;
            }
        }
    }
    public void changeCollectionData() {
        // The same endpoint serves both adding and removing a favourite, e.g. companyId 12 and
        // userId 34 give MALLSALECOLLECTION?xxID=12&userID=34&ModuleType=ShopDianpu.
        String url = StringUtils.MALLSALECOLLECTION+"?xxID="+companyId+"&userID="+userId+"&ModuleType="+ "ShopDianpu";

        OkHttpClientManager
                .getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only status 200 is acted on; other statuses and network errors in
                            // onError leave the icon and flag unchanged.
                            if (object.getInt("status") == 200) {
                                    // A favourited shop expects QuxiaoSC to be 1 (removed), and an
                                    // unfavourited one expects ShouCang to be 1 (added); the flag
                                    // flips only on that value, so icon and flag stay in step.
                                    if(isCollection){
                                        int QuxiaoSC=object.getInt("QuxiaoSC");
                                        if(QuxiaoSC==1){
                                            iv_collection.setImageResource(R.mipmap.icon_weishoucangxq);
                                            isCollection=!isCollection;
                                        }else {
                                            ToastUtils.showToast(mContext,"取消收藏失败");
                                        }
                                    }else {
                                        int ShouCang=object.getInt("ShouCang");
                                           if(ShouCang==1){
                                               iv_collection.setImageResource(R.mipmap.icon_yishoucangxq);
                                               isCollection=!isCollection;
                                           }else {
                                               ToastUtils.showToast(mContext,"收藏失败");
                                           }
                                    }




                            }


                        } catch (JSONException e) {
                            // A malformed body or a missing field ends up here with no change
                            // shown to the user.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same login check as the favourite icon, then a toast if the shop has no phone number,
     * otherwise the call is handed to MethodUtils.call.
     */
    private void telephone() {
        if(TextUtils.isEmpty(userId)||userId.equals("0")){
            MethodUtils.loginTipForResult(mContext);
        }else{
            if(itemsBean.getContact_phone().equals("")){
                ToastUtils.showToast(mContext,"该商家没有录入联系方式");
            }else {
                MethodUtils.call(mContext, itemsBean.getContact_phone());
            }
        }
    }

    /**
     * Called back from ShowQRCodeDialog, which gets this object as its listener; the position is
     * ignored and the stored QR bitmap is saved.
     */
    @Override
    public void onItemJoinClick(int position) {
        longClick();
    }
    private void longClick() {
        // Storage permission is requested before each save, and the save itself runs only in
        // onGuarantee.
        HiPermission.create(mContext)
                .checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        ToastUtils.showToast(mContext, "拒绝存储权限后不能正常使用环球低空，请到设置界面开启");
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        // bitmap is null if the user never tapped the QR icon or its image has not
                        // finished loading.
                        if (bitmap == null) {
                            ToastUtils.showToast(mContext, "保存失败");
                        } else {
                            FileUtils.saveImageToGallery(mContext, bitmap);
                            ToastUtils.showToast(mContext, "已保存到手机");
                        }
                    }
                });

    }
}
