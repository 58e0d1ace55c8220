/*
 * Shows a training-detail item's text plus a vertical column of pictures, one ImageView per entry
 * of its picture list, each loaded with Glide. The same fill runs from initData when flag is 3,
 * reading the activity's static topInfo. It also runs from a sticky FlyTrainingEvent delivered on
 * the main thread, which is then removed from the bus. initView inflates the layout once, looks up
 * the text and picture container, registers on the default EventBus and gives the view to the
 * pager at position 1; onDestroy unregisters.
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
import com.example.admin.flycenterpro.eventbus.FlyTrainingEvent;
import com.example.admin.flycenterpro.model.FlyTrainingDetailInfo;
import com.example.admin.flycenterpro.view.ViewPagerForScroll;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class FlyTrainingDetailFragment2 extends BaseFragment {
    private TextView tv_fly_train;
    private LinearLayout linear_image;
    private View view;
    int flag;
    ViewPagerForScroll vp;

    public FlyTrainingDetailFragment2(ViewPagerForScroll vp,int flag) {
        this.vp = vp;
        this.flag = flag;
    }

    @Override
    public void initData() {
        if (flag==3){

            String content;
            // There is no try/catch here, so a null topInfo or a null picture list throws out of
            // initData.
            FlyTrainingDetailInfo.ItemsBean topInfo= FlyTrainingDetailActivity.topInfo;
            // Clearing the container first keeps repeated fills, such as initData followed by the
            // event, from stacking duplicate pictures.
            linear_image.removeAllViews();
            content = topInfo.getPeixun_jixing();

            if (content != null && !content.equals("")) {
                content = content.replace("\t", "\t\t\t\t");
            }

            tv_fly_train.setText(content);
            // An empty picture list adds no images and leaves only the text.
            for (int i=0;i<topInfo.getPxjx_pic_items().size();i++){
                ImageView imageView =new ImageView(context);
                imageView.setClickable(false);
                imageView.setFocusable(false);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setAdjustViewBounds(false);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels, so each picture is followed by a 30 px gap; with three
                // pictures the column holds three full-width images, each with that gap below it.
                lp.setMargins(0,0,0,30);
                imageView.setLayoutParams(lp);
                Glide.with(context).load(topInfo.getPxjx_pic_items().get(i).getPxjx_picpath()).into(imageView);
                linear_image.addView(imageView);
                linear_image.setClickable(false);
                linear_image.setFocusable(false);
            }
        }

    }

    @Override
    public View initView(LayoutInflater inflater) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_flytrain1, null);
        }
        tv_fly_train = (TextView) view.findViewById(R.id.tv_fly_train);
        linear_image=(LinearLayout) view.findViewById(R.id.linear_image);
        // Registered after the lookups: a stored sticky event is delivered inside register().
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Hands this view to the pager as the page for position 1.
        vp.setObjectForPosition(view,1);
        return view;
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FlyTrainingEvent event) {
        linear_image.removeAllViews();
        String content;
        FlyTrainingDetailInfo.ItemsBean topInfo = event.getItem();


        content = topInfo.getPeixun_jixing();

        if (content != null && !content.equals("")) {
            content = content.replace("\t", "\t\t\t\t");
        }

        tv_fly_train.setText(content);

        for (int i = 0; i < topInfo.getPxjx_pic_items().size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setClickable(false);
            imageView.setFocusable(false);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setAdjustViewBounds(false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 30);
            imageView.setLayoutParams(lp);
            Glide.with(context).load(topInfo.getPxjx_pic_items().get(i).getPxjx_picpath()).into(imageView);
            linear_image.addView(imageView);
            linear_image.setClickable(false);
            linear_image.setFocusable(false);
        }
        if (event != null) {
            // Once removed, the stored event is no longer delivered to any subscriber that
            // registers afterwards, FlyTrainingDetailFragment1 included.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
