/*
 * Fills the page for FlyTrainingDetailActivity.topInfo's getKecheng_jieshao text, its pictures and
 * its getJiaoyuan_items list. initView inflates the layout once, looks up the three views, and
 * passes the view to the pager with position 3. initData writes the text, adds one image view per
 * picture and attaches a FlyTrainJiaoyuanAdapter to the list. topInfo comes from a static field,
 * so it has to be set before initData runs.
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
import com.example.admin.flycenterpro.adapter.FlyTrainJiaoyuanAdapter;
import com.example.admin.flycenterpro.model.FlyTrainingDetailInfo;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.view.ListViewForScroll;
import com.example.admin.flycenterpro.view.ViewPagerForScroll;

import java.util.List;

/**
 * 课程介绍
 */
@SuppressLint("ValidFragment")
public class FlySaleFragment4 extends BaseFragment {
    private View view;
    private ListViewForScroll lv_jiaoyuan;
    private FlyTrainJiaoyuanAdapter adapter;
    private TextView wv_content_kecheng;
    private LinearLayout linear_image;
    private int id;
    ViewPagerForScroll  vp;
    public FlySaleFragment4(ViewPagerForScroll vp) {
        this.vp=vp;
    }
    @Override
    public void initData() {
        // Cleared first so a repeated initData does not add the pictures a second time.
        linear_image.removeAllViews();
        FlyTrainingDetailInfo.ItemsBean topInfo = FlyTrainingDetailActivity.topInfo;
        String content = topInfo.getKecheng_jieshao();
        // Each tab becomes four tabs to widen the indentation; null or empty text goes to setText
        // unchanged.
        if(content!=null && !content.equals("")) {
            content = content.replace("\t","\t\t\t\t");
        }
        wv_content_kecheng.setText(content);
//课程介绍
        //拼装数据
        for (int i = 0; i<topInfo.getKcjs_pic_items().size(); i++){
            // Each picture gets a full-width image view with a 20 pixel bottom margin, filled by
            // Glide from getKcjs_picpath.
            ImageView imageView = new ImageView(context);
            imageView.setClickable(false);
            imageView.setFocusable(false);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setAdjustViewBounds(false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0,0,0,20);
            imageView.setLayoutParams(lp);
            Glide.with(context)
                    .load(topInfo.getKcjs_pic_items().get(i).getKcjs_picpath())
                    .into(imageView);
            linear_image.addView(imageView);
            linear_image.setClickable(false);
            linear_image.setFocusable(false);
        }

//教员列表
        List<FlyTrainingDetailInfo.ItemsBean.JiaoyuanItemsBean> list = topInfo.getJiaoyuan_items();
        // A new adapter is built on every initData. MethodUtils.setListViewHeightBasedOnChildrens
        // is called only after the adapter is attached.
        adapter = new FlyTrainJiaoyuanAdapter(context, list);
        lv_jiaoyuan.setAdapter(adapter);
        MethodUtils.setListViewHeightBasedOnChildrens(lv_jiaoyuan);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_flysale4, null);
        }
        // The lookups repeat on each call, against the cached view.
        wv_content_kecheng = (TextView) view.findViewById(R.id.wv_content_kecheng);
        linear_image = (LinearLayout) view.findViewById(R.id.linear_image);
        lv_jiaoyuan = (ListViewForScroll) view.findViewById(R.id.lv_jiaoyuan);
        vp.setObjectForPosition(view, 3);
        return view;
    }
}
