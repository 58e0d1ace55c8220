/*
 * Shows one flying base on two pages and lets a logged-in user add it to or remove it from
 * favourites. onCreate builds the pager and keeps it in step with the radio group. It then starts
 * two separate requests. The detail request sets the title and passes the data to the intro page
 * as a sticky FlyBaseEvent. When a user id is stored, a second request asks whether the base is
 * already a favourite. The icon and isCollection change only on a status 200 reply, so the button
 * always toggles from the last state the server confirmed.
 */
package com.example.admin.flycenterpro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.eventbus.FlyBaseEvent;
import com.example.admin.flycenterpro.fragment.FlyBaseFragment1;
import com.example.admin.flycenterpro.fragment.FlyBaseFragment3;
import com.example.admin.flycenterpro.model.FlyBaseDetailModel;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.ViewPagerForScroll;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 飞行基地详情：基地介绍（FlyBaseFragment1，读 FlyBaseEvent）与基地图片（FlyBaseFragment3）两页。
 * 基地 id 来自 extra "fly_base_id"。标题栏右边收藏或取消收藏这个基地（FLYCOLLECTION，to_type Fxjd，我的收藏·基地列出）。
 */
public class FlyBaseDetailActivityNew extends AppCompatActivity {
    /** 基地详情接口（StringUtils 未列出，与其他接口同在 BASEURL 下） */
    public static final String FLYBASEDETAIL = StringUtils.BASEURL + "FLYBASEDETAIL";

    private TextView tv_title;
    private RadioGroup rg_radio;
    private ViewPagerForScroll view_pager;
    private List<Fragment> fragments;
    /**
     * Base id from the intent. It is 0 when the extra is absent, and that 0 is still sent in both
     * requests.
     */
    private int id;
    private ImageView iv_shoucang;
    /** 服务器上的收藏状态 */
    private boolean isCollection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_base_detail_new);
        id = getIntent().getIntExtra("fly_base_id", 0);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rg_radio = (RadioGroup) findViewById(R.id.rg_radio);
        view_pager = (ViewPagerForScroll) findViewById(R.id.viewPager);
        findViewById(R.id.iv_leftback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The intro button is checked before the group's listener is attached, so this does not
        // move the pager, which starts on item 0 anyway.
        rg_radio.check(R.id.rb_base_intro);
        fragments = new ArrayList<Fragment>();
        // Both pages receive the pager. On each page change, resetHeight is called with the new
        // position before the radio button is updated.
        fragments.add(new FlyBaseFragment1(view_pager));
        fragments.add(new FlyBaseFragment3(view_pager));
        view_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                view_pager.resetHeight(position);
                // Checking a button fires the group listener, which calls setCurrentItem with the
                // same item. ViewPager ignores a move to the current item, so the two listeners do
                // not loop.
                rg_radio.check(position == 0 ? R.id.rb_base_intro : R.id.rb_base_pic);
            }
        });
        rg_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the picture button maps to page 0.
                view_pager.setCurrentItem(checkedId == R.id.rb_base_pic ? 1 : 0);
            }
        });
        iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
        iv_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user id of "0" means no login is stored; the tap then only shows the login
                // prompt.
                if (userid().equals("0")) {
                    MethodUtils.loginTip(FlyBaseDetailActivityNew.this);
                } else {
                    // Sends b when the server last reported a favourite and a otherwise.
                    // isCollection starts false, so a tap made before the first status reply
                    // arrives sends a.
                    collect(isCollection ? "b" : "a");
                }
            }
        });
        initData();
        // The status query runs only when a user is stored, so a visitor keeps the icon the layout
        // sets.
        if (!userid().equals("0")) {
            collect("c");
        }
    }

    private String userid() {
        return SharePreferenceUtils.getParam(this, "userid", "0").toString();
    }

    /** leibie c 查询收藏状态，a 收藏，b 取消收藏 */
    private void collect(final String leibie) {
        // All three actions use the same endpoint and differ only in leibie; to_type Fxjd marks
        // the item as a base.
        String url = StringUtils.FLYCOLLECTION + "?sc_to_lanmou_id=" + id + "&sc_to_user_id=" + userid() + "&to_type=Fxjd&leibie=" + leibie;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            // A failed favourite request changes nothing and shows nothing.
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("status") == 200) {
                        // The reply names the flag differently: sfshoucang for the query and
                        // shouchang after a change; 1 means favourited, and any other number means
                        // not. Example: leibie a with shouchang 1 sets isCollection true and shows
                        // the yishoucang icon.
                        isCollection = object.getInt(leibie.equals("c") ? "sfshoucang" : "shouchang") == 1;
                        iv_shoucang.setImageResource(isCollection ? R.mipmap.flypeople_yishoucang : R.mipmap.flypeople_shoucang);
                        // The server's msg is shown only for a change the user asked for, not for
                        // the silent query on open.
                        if (!leibie.equals("c")) {
                            ToastUtils.showToast(getApplicationContext(), object.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** 基地介绍：以粘性事件交给介绍页，页面晚于回复创建时也能收到。 */
    private void initData() {
        OkHttpClientManager.getAsyn(FLYBASEDETAIL + "?jidi_ID=" + id, new OkHttpClientManager.ResultCallback<String>() {
            // A failed detail request leaves the title and pages unfilled, with no message.
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                FlyBaseDetailModel info = new Gson().fromJson(response, FlyBaseDetailModel.class);
                // A non-200 reply keeps the title the layout set and posts no event.
                if (info.getStatus() == 200) {
                    tv_title.setText(info.getItems().getJD_name());
                    // EventBus keeps only the latest sticky event of each type, so the data for a
                    // base opened later replaces this one.
                    EventBus.getDefault().postSticky(new FlyBaseEvent(info.getItems()));
                }
            }
        });
    }
}
