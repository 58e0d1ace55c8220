/*
 * Settings menu screen that shows the current cache size and sends each tapped row to its own
 * action. onCreate inflates the layout, stores itself in the static instance field and binds views
 * through ButterKnife, and then initView makes this activity the one click listener for ten views.
 * onClick switches on the tapped view's ID to start another screen, clear the cache, share a
 * download link, open the app store page or log out. The instance field serves as the Context for
 * several of those intents and is cleared in onDestroy.
 */
package com.example.admin.flycenterpro.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.BlackListActivity;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.utils.DataCleanManager;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;

/**
 * 更多设置
 */
public class MySettingHomeActivity extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.iv_leftback)
    LinearLayout iv_leftback;
    @Bind(R.id.relative_pushsetting)
    RelativeLayout relative_pushsetting;//消息推送设置
    @Bind(R.id.relative_clearcache)
    RelativeLayout relative_clearcache;//清除缓存
    @Bind(R.id.relative_tuijian)
    RelativeLayout relative_tuijian;//分享客户端
    @Bind(R.id.relative_problems)
    RelativeLayout relative_problems;//常见问题
    @Bind(R.id.relative_advices)
    RelativeLayout relative_advices;//问题反馈
    @Bind(R.id.relative_addcommen)
    RelativeLayout relative_addcommen;//添加评论
    @Bind(R.id.relative_aboutflycenter)
    RelativeLayout relative_aboutflycenter;//关于飞控中心
    @Bind(R.id.relative_blacklist)
    RelativeLayout relative_blacklist;//黑名单
    @Bind(R.id.iv_exit)
    ImageView iv_exit;//退出登录

    @Bind(R.id.tv_cache)
    TextView tv_cache;
    @Bind(R.id.tv_title)
    TextView tv_title;//标题

    /**
     * Shared holder for the intent built by the latest onClick branch; each branch that uses it
     * overwrites it before starting an activity.
     */
    Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting_home);
        // Set before any click can arrive, because onClick passes instance as the Context when it
        // builds intents.
        instance=this;
        // Must follow setContentView, since binding looks the views up in the layout just
        // inflated.
        ButterKnife.bind(this);
        initView();
    }



    private void initView() {
        tv_title.setText("更多设置");//标题
        // Shows whatever string DataCleanManager reports; the clear-cache branch later compares a
        // fresh result against the literal "0K", so that branch depends on this format.
        tv_cache.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));//显示总缓存之和
        iv_exit.setOnClickListener(this);
        iv_leftback.setOnClickListener(this);
        relative_pushsetting.setOnClickListener(this);
        relative_clearcache.setOnClickListener(this);
        relative_tuijian.setOnClickListener(this);
        relative_problems.setOnClickListener(this);
        relative_advices.setOnClickListener(this);
        relative_addcommen.setOnClickListener(this);
        relative_aboutflycenter.setOnClickListener(this);
        relative_blacklist.setOnClickListener(this);
    }

    /**
     * Static handle to the live settings screen, written in onCreate and read by onClick.
     */
    public static MySettingHomeActivity instance=null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points at this activity, so destroying an older
        // instance after a newer one's onCreate keeps the newer reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leftback:
                //返回
                finish();
                break;
            case R.id.relative_pushsetting:
                intent = new Intent(instance, MySettingPushActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_clearcache:
                // Measures the cache again rather than reading tv_cache. A result of exactly "0K"
                // means there is nothing to clear, so only a toast appears. Otherwise the cache is
                // cleared and the label is set to "0K" directly, without measuring again.
                if (DataCleanManager.getTotalCacheSize(getApplicationContext()).equals("0K")) {
                    ToastUtils.showToast(getApplicationContext(), "已经没有缓存了呢");
                } else {
                    DataCleanManager.clearAllCache(getApplicationContext());
                    ToastUtils.showToast(getApplicationContext(), "缓存清除完毕");
                    tv_cache.setText("0K");
                }
                break;
            case R.id.relative_tuijian:
                // Builds the share payload from the app name plus a fixed suffix, the share_detail
                // string, a fixed image URL and the StringUtils.TUIJIANURL link, then passes it to
                // MethodUtils.showShare with the application context.
                ShareModel shareModel = new ShareModel();
                shareModel.setTitle(getResources().getString(R.string.app_name) + "客户端下载");
                shareModel.setContent(getResources().getString(R.string.share_detail));
                shareModel.setPicpath("https://www.assets.example/20170711100002FX.png");
                shareModel.setUrl(StringUtils.TUIJIANURL);
                MethodUtils.showShare(getApplicationContext(), null, true, shareModel);
                break;
            case R.id.relative_blacklist:
                intent = new Intent(instance, BlackListActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_problems:
                intent = new Intent(instance, MySettingInfoActivity.class);
                // position 1 makes MySettingInfoActivity use the common-questions title, and type
                // "Question" is appended to its request URL as the Type parameter.
                intent.putExtra("position", 1);
                intent.putExtra("type", "Question");
                startActivity(intent);
                break;
            case R.id.relative_advices:
                intent = new Intent(instance, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_addcommen:
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException anf) {
                    //没有应用市场
                    ToastUtils.showToast(instance, "没有找到应用商店 !");
                }
                break;
            case R.id.relative_aboutflycenter:
                intent = new Intent(instance, MySettingAboutActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_exit:
                // Logs out through MethodUtils with this screen as the Context, then closes the
                // screen.
                MethodUtils.logout(instance);
                finish();
                break;
        }
    }
}
