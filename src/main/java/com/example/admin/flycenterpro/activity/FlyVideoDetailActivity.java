/*
 * Shows one video's details, chosen by the integer extra "fly_video_id", together with a grid of
 * related videos and controls for collection, dianzan, share and navigation. onCreate binds the
 * views, then init reads the id and wires the listeners. After that it starts asynchronous GET
 * requests for share data, the detail record, the related list and the collection/dianzan state.
 * Each callback stores its result in a field (shareData, topInfo, zixunListx, isCollection,
 * isDianzan) that the click handlers later read. An accelerometer listener for auto-fullscreen is
 * registered in onResume and unregistered in onPause and before each path that finishes the
 * screen.
 */
package com.example.admin.flycenterpro.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.FlyVideoAdapter;
import com.example.admin.flycenterpro.model.FlyVideoDetailModel;
import com.example.admin.flycenterpro.model.FlyVideoListModel;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.utils.DeviceUtil;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyVideoDetailActivity extends AppCompatActivity implements View.OnClickListener {
    Intent intent;

    @Bind(R.id.video_detail)
    JCVideoPlayerStandard video_detail;

    JCVideoPlayer.JCAutoFullscreenListener mSensorEventListener;
    SensorManager mSensorManager;

    @Bind(R.id.tv_flyname)
    TextView tv_flyname;

    @Bind(R.id.tv_time)
    TextView tv_time;

    @Bind(R.id.tv_username)
    TextView tv_username;

    @Bind(R.id.tv_bofang)
    TextView tv_bofang;

    @Bind(R.id.tv_dianzan)
    TextView tv_dianzan;

    @Bind(R.id.tv_shoucang)
    TextView tv_shoucang;

    @Bind(R.id.tv_content)
    TextView tv_content;


    @Bind(R.id.iv_dianzan)
    ImageView iv_dianzan;

    @Bind(R.id.iv_shoucang)
    ImageView iv_shoucang;

    FlyVideoDetailModel.ItemsBean topInfo;
    List<FlyVideoListModel.ItemsBean> zixunListx;
    SharedPreferences sp;

    @Bind(R.id.gv_aboutVideo)
    GridView gv_aboutVideo;

    FlyVideoAdapter adapter;

    @Bind(R.id.iv_leftback)
    LinearLayout iv_leftback;

    @Bind(R.id.iv_share)
    ImageView iv_share;

    @Bind(R.id.iv_daohang)
    ImageView iv_daohang;

    /**
     * Set from the intent extra in init, and 0 when the extra is missing. Every request URL in
     * this class includes it.
     */
    int id;
    /**
     * Both flags start false. The state queries set them, and each toggle request then uses them
     * to choose leibie=b (flag true) or leibie=a (flag false).
     */
    private boolean isCollection = false;
    private boolean isDianzan = false;
    ShareModel shareData;
    /**
     * Written only by isLogin, and only when the stored user id is non-zero, so it stays 0 until a
     * logged-in check succeeds.
     */
    int userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_video_detail);
        // Binding has to come first, because init attaches listeners to the bound views.
        ButterKnife.bind(this);
        // init must run before the request methods, because they all build their URLs from id,
        // which init fills in.
        init();
        initImageData();
        initAboutVideo();
        initCollectionDianzanData();
    }

    /**
     * 是否收藏点赞数据
     */
    public void initCollectionDianzanData() {

        // The collection query runs only when logged in, since its URL needs the userid that
        // isLogin has just set. The dianzan query below runs either way, keyed by the device id
        // instead.
        if (isLogin()) {
            //是否收藏
            String url = StringUtils.FLYCOLLECTION + "?sc_to_lanmou_id=" + id + "&sc_to_user_id=" + userid + "&to_type=fly_sp&leibie=c";
            OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // The flag changes only on status 200. Any other status leaves the
                        // previous value. A missing key makes getInt throw JSONException, which is
                        // caught and printed, so the flag also stays as it was.
                        if (object.getInt("status") == 200) {
                            if (object.getInt("sfshoucang") == 1) {
                                isCollection = true;
                            } else {
                                isCollection = false;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }
        //是否点赞
        String dianzanurl = StringUtils.FLYDIANZAN + "?dz_to_lanmu_id=" + id + "&dz_ipaddress=" + DeviceUtil.getUniquePsuedoID() + "&to_type=Shipinkun&leibie=c";
        OkHttpClientManager.getAsyn(dianzanurl, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("status") == 200) {
                        if (object.getInt("sfdianzan") == 1) {
                            isDianzan = true;
                        } else {
                            isDianzan = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Reads the "LoginMessage" preferences. A missing user id defaults to 0, which counts as
     * logged out. As a side effect, it copies a non-zero id into the userid field used by the
     * collection URLs.
     */
    public boolean isLogin() {
        boolean flag = false;
        sp = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        int user_id = sp.getInt("userid", 0);
        String username = sp.getString("username", "");

        if (!(user_id == 0)) {
            flag = true;
            userid = user_id;
        }
        return flag;
    }



    public void init() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // One listener instance is created here and reused for every register and unregister call.
        // Those calls must pass this same object for unregistering to take effect.
        mSensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();
        intent = getIntent();
        id = intent.getIntExtra("fly_video_id", 0);
        iv_dianzan.setOnClickListener(this);
        iv_shoucang.setOnClickListener(this);
        iv_leftback.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_daohang.setOnClickListener(this);
        // Tapping a related video replaces this screen with a new instance for that video. Players
        // are released and the sensor listener removed before finish, so neither outlives the
        // screen. The lambda's id parameter shadows the field; the new id comes from zixunListx at
        // the tapped position.
        gv_aboutVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(getApplicationContext(), FlyVideoDetailActivity.class);
                int fly_image_id = zixunListx.get(position).getSp_id();
                intent.putExtra("fly_video_id", fly_image_id);
                JCVideoPlayer.releaseAllVideos();
                mSensorManager.unregisterListener(mSensorEventListener);
                startActivity(intent);
                finish();
            }
        });
    }

    public void initAboutVideo() {
        // For id 42 this builds FLYABOUTVIDEO + "?sp_id=42".
        String url = StringUtils.FLYABOUTVIDEO + "?" + "sp_id=" + id;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                FlyVideoListModel flyinfoList = gson.fromJson(response, FlyVideoListModel.class);
                // Status 200 replaces the list and creates a fresh adapter over it, status 400
                // shows a toast, and any other status changes nothing.
                if (flyinfoList.getStatus() == 200) {
                    zixunListx = flyinfoList.getItems();
                    adapter = new FlyVideoAdapter(FlyVideoDetailActivity.this, zixunListx);
                    gv_aboutVideo.setAdapter(adapter);
                } else if (flyinfoList.getStatus() == 400) {
                    Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    public void initImageData() {
        // The share data is fetched separately. shareData stays null until this response arrives,
        // and whatever value it holds is what the share button passes on.
        String urlst = StringUtils.OTHERSHARE + "?" + "bankuai=" + "Shipinkun" + "&id=" + id;
        OkHttpClientManager.getAsyn(urlst, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                shareData = gson.fromJson(response, ShareModel.class);
            }
        });
        String url = StringUtils.FLYVIDEODETAIL + "?" + "sp_id=" + id;
        // Only this detail request reports a network error to the user; the other callbacks leave
        // onError empty.
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                FlyVideoDetailModel topinfoL = gson.fromJson(response, FlyVideoDetailModel.class);
                if (topinfoL.getStatus() == 200) {
                    topInfo = topinfoL.getItems();
                    tv_flyname.setText(topInfo.getSp_name());
                    tv_time.setText(topInfo.getSp_fabu_time());
                    tv_username.setText(topInfo.getUser_name());
                    // Counts are turned into strings by concatenation, because
                    // TextView.setText(int) would treat the number as a resource id.
                    tv_bofang.setText(topInfo.getSp_bofang_count() + "");
                    tv_shoucang.setText(topInfo.getSp_shoucang_count() + "");
                    tv_dianzan.setText(topInfo.getSp_pushcount() + "");
                    //设置内容首行缩进
                    String zixunContent = topInfo.getSp_content();
                    if (!TextUtils.isEmpty(zixunContent)) {
                        // Each tab becomes four tabs, e.g. "\tText" becomes "\t\t\t\tText". Null
                        // or empty content skips the replace and goes to setText unchanged.
                        zixunContent = zixunContent.replace("\t", "\t\t\t\t");
                    }
                    tv_content.setText(zixunContent);
                    video_detail.setUp(topInfo.getSp_path()
                            , 1
                            , "");
                    // The cover image is loaded by Glide into the player's own thumbnail view,
                    // which shows before playback starts.
                    Glide.with(FlyVideoDetailActivity.this).load(topInfo.getSp_pic_path()).into(video_detail.thumbImageView);

                } else if (topinfoL.getStatus() == 400) {
                    Toast.makeText(getApplicationContext(), "视频库详情服务器异常", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //注册重力感应器
        Sensor mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(mSensorEventListener, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        mSensorManager.unregisterListener(mSensorEventListener);
    }

    @Override
    public void onClick(View v) {
        // This local shadows the intent field, so the navigation case does not overwrite the
        // intent that init stored.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_leftback:
                // If backPress returns true, the player handled the press itself and the screen
                // stays open. Only otherwise are players released, the sensor removed and the
                // activity finished.
                if (!JCVideoPlayer.backPress()) {
                    JCVideoPlayer.releaseAllVideos();
                    mSensorManager.unregisterListener(mSensorEventListener);
                    finish();
                }
                break;
            case R.id.iv_shoucang:
                // Calling isLogin here also refreshes userid, which changeCollectionData puts into
                // its URL.
                if (isLogin()) {
                    changeCollectionData();

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("登录提示")
                            .setMessage("未登录不能收藏您喜欢的栏目，去登录？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // The login screen is started for a result with request code
                                    // 100.
                                    startActivityForResult(new Intent(FlyVideoDetailActivity.this, LoginActivity.class), 100);
                                }
                            }).setNegativeButton("否", null);
                    Dialog dialog = builder.create();
                    // The dialog cannot be dismissed by touching outside it. The negative button
                    // has no listener, so pressing it only closes the dialog.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
            case R.id.iv_share:
                MethodUtils.showShare(this, null, true, shareData);
                break;

            case R.id.iv_daohang:
                intent = new Intent(getApplicationContext(), StartPageActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_dianzan:
                changeDianzanData();
                break;
        }
    }

    public void changeDianzanData() {
        // For example, with isDianzan false the URL ends "&to_type=Shipinkun&leibie=a". The flag
        // is then set from the response's "dianzan" value rather than flipped locally, so it
        // follows the server's answer.
        String url = StringUtils.FLYDIANZAN + "?dz_to_lanmu_id=" + id + "&dz_ipaddress=" + DeviceUtil.getUniquePsuedoID() + "&to_type=Shipinkun";
        if (isDianzan) {
            url += "&leibie=b";
        } else {
            url += "&leibie=a";
        }
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("status") == 200) {
                        // Both branches show the server's "msg" text. A non-200 status leaves the
                        // flag unchanged and shows nothing.
                        if (object.getInt("dianzan") == 1) {
                            isDianzan = true;
                            ToastUtils.showToast(getApplicationContext(), object.getString("msg").toString());
                        } else {
                            isDianzan = false;
                            ToastUtils.showToast(getApplicationContext(), object.getString("msg").toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void changeCollectionData() {

        //切换收藏状态
        String url = StringUtils.FLYCOLLECTION + "?sc_to_lanmou_id=" + id + "&sc_to_user_id=" + userid + "&to_type=fly_sp";
        // Same toggle pattern as changeDianzanData, but keyed by userid. The new flag comes from
        // the response key "shouchang".
        if (isCollection) {
            url += "&leibie=b";
        } else {
            url += "&leibie=a";
        }
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("status") == 200) {
                        if (object.getInt("shouchang") == 1) {
                            isCollection = true;
                            ToastUtils.showToast(getApplicationContext(), object.getString("msg").toString());
                        } else {
                            isCollection = false;
                            ToastUtils.showToast(getApplicationContext(), object.getString("msg").toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Follows the same order as the back button in onClick: the player gets first chance at
        // the press, and only if it declines is the screen cleaned up and closed through the
        // default back handling.
        if (!JCVideoPlayer.backPress()) {
            mSensorManager.unregisterListener(mSensorEventListener);
            JCVideoPlayer.releaseAllVideos();
            super.onBackPressed();
        }
    }
}
