/*
 * Fills the page for FlyTrainingDetailActivity.topInfo's getBmtj text and pictures. initView
 * inflates the layout once, looks up the text view and the image container, and passes the view to
 * the pager with position 2. initData then writes the text and adds one image view for each
 * picture entry. topInfo is read from a static field, so it has to be set before initData runs.
 */
package com.example.admin.flycenterpro.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.FlyTrainingDetailActivity;
import com.example.admin.flycenterpro.model.FlyTrainingDetailInfo;
import com.example.admin.flycenterpro.view.ViewPagerForScroll;

/**
 * 报名条件
 */
@SuppressLint("ValidFragment")
public class FlySaleFragment3 extends BaseFragment {
    private View view;
    private TextView wv_content;
    private LinearLayout linear_image;
    private int id;
    ViewPagerForScroll  vp;
    public FlySaleFragment3(ViewPagerForScroll vp) {
        this.vp=vp;
    }
    @Override
    public void initData() {
        // Clearing first stops a repeated initData from adding a second copy of the images.
        linear_image.removeAllViews();
        FlyTrainingDetailInfo.ItemsBean topInfo = FlyTrainingDetailActivity.topInfo;

        String content1 = topInfo.getBmtj();
        // Each tab becomes four tabs to widen the indentation; null or empty text goes to setText
        // unchanged.
        if(content1!=null && !content1.equals("")) {
            content1 = content1.replace("\t","\t\t\t\t");
        }
        wv_content.setText(content1);

        //拼装数据
        for (int i = 0; i<topInfo.getBmtj_pic_items().size(); i++){
            // Each entry gets a full-width, wrap-content image that Glide loads from
            // getBmtj_picpath. A 30 pixel bottom margin separates the pictures, since setMargins
            // takes pixels.
            ImageView imageView = new ImageView(context);
            imageView.setClickable(false);
            imageView.setFocusable(false);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setAdjustViewBounds(false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                     ViewGroup.LayoutParams.MATCH_PARENT,
                     ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0,0,0,30);
            imageView.setLayoutParams(lp);
            Glide.with(context)
                    .load(topInfo.getBmtj_pic_items().get(i).getBmtj_picpath())
                    .into(imageView);
            linear_image.addView(imageView);
            linear_image.setClickable(false);
            linear_image.setFocusable(false);
        }



    }

    @Override
    public View initView(LayoutInflater inflater) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_flysale3, null);
        }
        // The lookups run on every call, against the cached view.
        wv_content = (TextView) view.findViewById(R.id.wv_content);
        linear_image = (LinearLayout) view.findViewById(R.id.linear_image);
        vp.setObjectForPosition(view, 2);
        return view;
    }
}
