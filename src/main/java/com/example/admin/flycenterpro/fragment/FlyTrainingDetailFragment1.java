/*
 * Shows a training-detail item's text and one picture, filled from the activity's static topInfo
 * when flag is 3, or from a sticky FlyTrainingEvent delivered on the main thread. initView
 * inflates the layout once, looks up the two views, registers on the default EventBus and gives
 * the view to the pager at position 0. onDestroy unregisters. Both fill paths widen every tab in
 * the text to four tabs.
 */
package com.example.admin.flycenterpro.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.FlyTrainingDetailActivity;
import com.example.admin.flycenterpro.eventbus.FlyTrainingEvent;
import com.example.admin.flycenterpro.model.FlyTrainingDetailInfo;
import com.example.admin.flycenterpro.view.ViewPagerForScroll;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class FlyTrainingDetailFragment1 extends BaseFragment {
    /**
     * Only the value 3 makes initData fill the views; with any other value they wait for the
     * event.
     */
    int flag;
    ViewPagerForScroll vp;
    private View view;
    private TextView tv_fly_train;
    private ImageView iv_jigouimage;
    private int id;

    public FlyTrainingDetailFragment1(ViewPagerForScroll vp, int flag) {
        this.vp = vp;
        this.flag = flag;
    }

    @Override
    public void initData() {
        if (flag == 3) {
            try {
                // Any exception here, for example from a null topInfo, is printed and ends the
                // fill at that point, so the text can be set while the picture is not.
                FlyTrainingDetailInfo.ItemsBean topInfo = FlyTrainingDetailActivity.topInfo;
                String content = topInfo.getJigou_content();

                if (content != null && !content.equals("")) {
                    // Each tab becomes four tabs, widening indents; null or empty content skips
                    // this and goes to setText as it is.
                    content = content.replace("\t", "\t\t\t\t");
                }

                tv_fly_train.setText(content);
                Picasso.with(context).load(topInfo.getJigou_content_pic()).into(iv_jigouimage);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public View initView(LayoutInflater inflater) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_flytrain, null);
        }
        tv_fly_train = (TextView) view.findViewById(R.id.tv_fly_train);
        iv_jigouimage = (ImageView) view.findViewById(R.id.iv_jigouimage);
        // Registered after the lookups: a stored sticky event is delivered inside register().
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // Hands this view to the pager as the page for position 0.
        vp.setObjectForPosition(view,0);
        return view;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FlyTrainingEvent event){
        try {
            // The sticky event is not removed here; FlyTrainingDetailFragment2 removes it after
            // its own fill, and a registration made after that removal receives nothing stored.
            FlyTrainingDetailInfo.ItemsBean topInfo = event.getItem();
            String content = topInfo.getJigou_content();

            if (content != null && !content.equals("")) {
                content = content.replace("\t", "\t\t\t\t");
            }

            tv_fly_train.setText(content);
            Picasso.with(context).load(topInfo.getJigou_content_pic()).into(iv_jigouimage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
