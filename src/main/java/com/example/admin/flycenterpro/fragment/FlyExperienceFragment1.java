/*
 * Builds page 0 of a ViewPagerForScroll for one id and jixing_id pair. initView inflates the
 * layout once, looks up the list, text and image container, creates the adapter and hands the root
 * view to vp. initData then sends two async GET requests with the same query string. The first
 * fills the list through the adapter, and the second sets the text and adds one Glide-loaded image
 * per picture. The callbacks write to views created in initView, so initView must run before any
 * response arrives. Each response is parsed with Gson, and only status 200 changes the views.
 */
package com.example.admin.flycenterpro.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.MyFlyExpJixingAdapter;
import com.example.admin.flycenterpro.model.ExpJiDiIntroModel;
import com.example.admin.flycenterpro.model.ExpJiXingIntroModel;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.view.ViewPagerForScroll;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.List;

/*
 * 基地介绍
 */
@SuppressLint("ValidFragment")
public class FlyExperienceFragment1 extends BaseFragment {

    /**
     * Sent as the Ty_jx_pirce_id query parameter on both requests.
     */
    private int jixing_id;
    /**
     * Sent as the tiyan_id query parameter on both requests.
     */
    private int id;
    /**
     * Receives this fragment's root view as page 0 in initView.
     */
    ViewPagerForScroll vp;
    /**
     * Inflated on the first initView call and kept, so later calls reuse the same root view.
     */
    private View view;
    //机型列表
    private ListView jixingListView;
    /**
     * Replaced on every initView call, and the first callback fills whichever instance exists when
     * it runs.
     */
    private MyFlyExpJixingAdapter adapter;
    /**
     * Holds the items from the last status-200 list response.
     */
    private List<ExpJiXingIntroModel.ItemsBean> infoList;
    //基地详情
    private ExpJiDiIntroModel.ItemsBean jidiItem;
    /**
     * Set from JD_content by the second callback.
     */
    private TextView tv_base_content;
    /**
     * Receives one ImageView per picture of the second response.
     */
    private LinearLayout linear_image;

    /**
     * Values are stored only as fields on this instance; the non-default constructor is why the
     * class suppresses the ValidFragment lint check.
     */
    public FlyExperienceFragment1(int id, int jixing_id, ViewPagerForScroll vp) {
        this.id = id;
        this.jixing_id = jixing_id;
        this.vp = vp;
    }

    /**
     * Both requests run concurrently and may finish in either order, which is harmless because
     * each one writes to different views.
     */
    @Override
    public void initData() {
        //机型数据
        OkHttpClientManager.getAsyn(StringUtils.FLYEXPJIXINGINDRO + "?tiyan_id=" + id + "&Ty_jx_pirce_id=" + jixing_id, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                ExpJiXingIntroModel topinfoL = gson.fromJson(response, ExpJiXingIntroModel.class);
                // Only status 200 updates the list; 400 and any other status leave it unchanged.
                if (topinfoL.getStatus() == 200) {
                    infoList = topinfoL.getItems();
                    adapter.setmData(infoList);
                    jixingListView.setAdapter(adapter);
                    // Runs after setAdapter, so it works with the adapter that now holds the new
                    // items.
                    MethodUtils.setListViewHeightBasedOnChildren(jixingListView);
                } else if (topinfoL.getStatus() == 400) {
                }
            }
        }); //基地数据
        // The same query string as above, sent to the second endpoint.
        OkHttpClientManager.getAsyn(StringUtils.FLYEXPJIDIINTRO + "?tiyan_id=" + id + "&Ty_jx_pirce_id=" + jixing_id, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                ExpJiDiIntroModel topinfoL = gson.fromJson(response, ExpJiDiIntroModel.class);
                if (topinfoL.getStatus() == 200) {
                    jidiItem = topinfoL.getItems();
                    // A null item leaves the text and images as they were.
                    if (jidiItem != null) {
                        String jidiContent = jidiItem.getJD_content();
                        if (!TextUtils.isEmpty(jidiContent)) {
                            // Each tab becomes four tabs, so "\tA" becomes "\t\t\t\tA"; null or
                            // empty text skips this and is set unchanged.
                            jidiContent = jidiContent.replace("\t", "\t\t\t\t");
                        }
                        tv_base_content.setText(jidiContent);
                        if (jidiItem.getItems_tup() != null) {
                            // The container is cleared only when a picture list exists, so a
                            // repeated response replaces the images rather than appending to them.
                            linear_image.removeAllViews();
                            for (int i = 0; i < jidiItem.getItems_tup().size(); i++) {

                                ImageView imageView = new ImageView(context);
                                imageView.setClickable(false);
                                imageView.setFocusable(false);
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                imageView.setAdjustViewBounds(false);
                                // Each image is full width with wrapped height. The margins are in
                                // pixels: 12 left, 12 right and 50 below.
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp.setMargins(12, 0, 12, 50);
                                lp.weight = 1;
                                imageView.setLayoutParams(lp);

                                // Glide fills the view asynchronously, so the view is added to the
                                // layout before its image arrives.
                                Glide.with(context).load(jidiItem.getItems_tup().get(i).getTiyan_pic_ptah()).into(imageView);
                                linear_image.addView(imageView);
                                linear_image.setClickable(false);
                                linear_image.setFocusable(false);

                            }
                        }
                    }
                } else if (topinfoL.getStatus() == 400) {
                    // A toast appears only for status 400; other non-200 statuses change nothing.
                    Toast.makeText(context, "飞行体验详情服务器异常", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Only the inflation is guarded; the lookups and the new adapter run on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.exp_fly_fragment1, null);
        }
        jixingListView = (ListView) view.findViewById(R.id.jixingListView);
        jixingListView.setFocusable(false);
        adapter = new MyFlyExpJixingAdapter(context);
        //基地控件
        tv_base_content = (TextView) view.findViewById(R.id.tv_base_content);
        linear_image = (LinearLayout) view.findViewById(R.id.linear_image);
        // Registers the root view with vp at index 0.
        vp.setObjectForPosition(view, 0);
        return view;
    }
}
