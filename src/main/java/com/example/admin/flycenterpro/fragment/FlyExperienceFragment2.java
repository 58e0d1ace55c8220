/*
 * Builds page 1 of a ViewPagerForScroll. initData fetches a list for the same id and jixing_id
 * pair. Tapping a row opens FlyExperienceDetailActivity with that row's two ids and finishes the
 * current activity. The HTML description and pictures come from a sticky FlyExperienceEvent
 * delivered on the main thread, not from a request. The body is wrapped with a stylesheet link and
 * loaded into the WebView, and the images are loaded with Picasso. The subscriber is registered in
 * initView and unregistered in onDestroy, and each handled event is removed from the sticky store.
 */
package com.example.admin.flycenterpro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.FlyExperienceDetailActivity;
import com.example.admin.flycenterpro.adapter.MyFlyExpOtherWayAdapter;
import com.example.admin.flycenterpro.eventbus.FlyExperienceEvent;
import com.example.admin.flycenterpro.model.ExpOtherWayModel;
import com.example.admin.flycenterpro.model.FlyExpDetailModel;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.view.ViewPagerForScroll;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 其他玩法介绍
 */
@SuppressLint("ValidFragment")
public class FlyExperienceFragment2 extends BaseFragment {

    /**
     * Sent as the Ty_jx_pirce_id query parameter.
     */
    private int jixing_id;
    /**
     * Sent as the tiyan_id query parameter.
     */
    private int id;
    private MyFlyExpOtherWayAdapter adapter;
    private ListView lv_otherway;
    /**
     * Set by the status-200 response; the click listener reads it by row position.
     */
    List<ExpOtherWayModel.ItemsBean> list;
    private FlyExpDetailModel.ItemsBean topInfo;
    ViewPagerForScroll vp;
    private View view;

    /**
     * A WebView, filled only by onEvent.
     */
    private WebView tv_way_intro;
    /**
     * Cleared and refilled with images on each event.
     */
    private LinearLayout linear_image;

    public FlyExperienceFragment2(int id, int jixing_id, ViewPagerForScroll vp) {
        this.id = id;
        this.jixing_id = jixing_id;
        this.vp = vp;
    }

    @Override
    public void initData() {
        // Only status 200 updates the list; errors and other statuses leave it as it was.
        OkHttpClientManager.getAsyn(StringUtils.FLYEXPOTHERWAY + "?tiyan_id=" + id + "&Ty_jx_pirce_id=" + jixing_id, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                ExpOtherWayModel topinfoL = gson.fromJson(response, ExpOtherWayModel.class);
                if (topinfoL.getStatus() == 200) {
                    list = topinfoL.getItems();
                    adapter.setmData(list);
                    lv_otherway.setAdapter(adapter);
                    // Runs after setAdapter, so it works with the adapter that holds the new
                    // items.
                    MethodUtils.setListViewHeightBasedOnChildren(lv_otherway);
                }
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater) {
        if (view == null) {
            view = inflater.inflate(R.layout.exp_fly_fragment2, null);
        }
        tv_way_intro = (WebView) view.findViewById(R.id.tv_way_intro);
        linear_image = (LinearLayout) view.findViewById(R.id.linear_image);
        lv_otherway = (ListView) view.findViewById(R.id.lv_otherway);
        lv_otherway.setFocusable(false);
        // The row position i indexes directly into list.
        lv_otherway.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //获取体验ID,机型ID
                int flyId = list.get(i).getTiyan_id();
                int jixingId = list.get(i).getTy_jx_pirce_id();
                Intent intent = new Intent(context , FlyExperienceDetailActivity.class);
                intent.putExtra("fly_tiyan_id",flyId);
                intent.putExtra("jixing_id",jixingId);
                startActivity(intent);
                // The hosting activity finishes after the detail screen starts, so the new screen
                // replaces it instead of stacking on top of it.
                getActivity().finish();
            }
        });
        adapter = new MyFlyExpOtherWayAdapter(context);
        // Registered after the lookups (a stored sticky event is delivered inside register()),
        // once, since EventBus rejects a second registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Registers the root view with vp at index 1.
        vp.setObjectForPosition(view, 1);
        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // Called on the main thread when a sticky FlyExperienceEvent is posted
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FlyExperienceEvent event) {
        // Any exception while building the page is caught and discarded, so control still reaches
        // the sticky-event removal below.
        try {
            FlyExpDetailModel.ItemsBean item = event.getItem();
            // An absolute asset URL, so the stylesheet is loaded from the app's assets folder
            // whatever base URL is used.
            String strCssFile = "<link rel=\"stylesheet\" href=\"file:///android_asset/css/news.css\" type=\"text/css\">";
            String strHtml = "<html><head>" + strCssFile + "</head><body>" + item.getTiyan_content() + "</body></html>";
            // Removes every exact occurrence of this opening tag text. For example, '<div
            // class="img-place-holder"><p>x</p>' becomes '<p>x</p>'.
            strHtml = strHtml.replace("<div class=\"img-place-holder\">" ,"");
            tv_way_intro.loadDataWithBaseURL("x-data://base", strHtml, "text/html", "UTF-8", null);
            // Cleared first, so a newer event replaces the previous images.
            linear_image.removeAllViews();
            for(int i = 0 ; i < item.getItems_tup().size() ; i++){
                ImageView imageView = new ImageView(context);
                imageView.setClickable(false);
                imageView.setFocusable(false);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setAdjustViewBounds(false);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(12,0,12,50);
                imageView.setLayoutParams(lp);
                // Picasso runs only for a non-null, non-empty path, but the ImageView is added
                // either way. An empty path therefore leaves a blank, margined view.
                if(item.getItems_tup().get(i).getTiyan_pic_ptah() != null) {
                    if (!(item.getItems_tup().get(i).getTiyan_pic_ptah().equals(""))) {
                        Picasso.with(context).load(item.getItems_tup().get(i).getTiyan_pic_ptah()).into(imageView);
                    }
                }
                linear_image.addView(imageView);
                linear_image.setClickable(false);
                linear_image.setFocusable(false);

            }
        }catch (Exception e){

        }
        //移除粘性事件
        if (event != null) {
            // Removing the event means a later registration will not receive the same item again.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }
}
