package com.example.admin.flycenterpro.activity.message;

import android.content.Intent;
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
import com.example.admin.flycenterpro.activity.LoginActivity;
import com.example.admin.flycenterpro.pager.HomePagerNew;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MessageHomeActivity extends AppCompatActivity implements View.OnClickListener {
    public static MessageHomeActivity instance = null;
    Intent intent;
    @Bind(R.id.rl_dclsx)
    RelativeLayout rl_dclsx;
    @Bind(R.id.rl_tzxx)
    RelativeLayout rl_tzxx;
    @Bind(R.id.rl_nologin)
    RelativeLayout rl_nologin;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @Bind(R.id.iv_gotologin)
    ImageView iv_gotologin;
    @Bind(R.id.tv_pendingcount)
    TextView tv_pendingcount;
    @Bind(R.id.tv_noticeCount)
    TextView tv_noticeCount;
    @Bind(R.id.iv_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.tv_title)
    TextView tv_title;
    String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_home);
        instance = this;
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tv_title.setText("消息");
        rl_dclsx.setOnClickListener(this);
        rl_tzxx.setOnClickListener(this);
        ll_leftback.setOnClickListener(this);
        iv_gotologin.setOnClickListener(this);
        initData();
        isLogin();
    }

    public void isLogin() {
        userid = SharePreferenceUtils.getParam(instance, "userid", "0").toString();
        if (userid.equals("") || userid.equals("0")) {
            ll_content.setVisibility(View.GONE);
            rl_nologin.setVisibility(View.VISIBLE);
        } else {
            ll_content.setVisibility(View.VISIBLE);
            rl_nologin.setVisibility(View.GONE);
        }
    }

    public void initData() {
        int daichuli = Integer.parseInt(SharePreferenceUtils.getParam(instance, "daichuliCount", "0").toString());
        int notice = Integer.parseInt(SharePreferenceUtils.getParam(instance, "noticeCount", "0").toString());
        if (daichuli == 0) {
            tv_pendingcount.setVisibility(View.GONE);
        } else {
            tv_pendingcount.setText(daichuli + "");
        }
        if (notice == 0) {
            tv_noticeCount.setVisibility(View.GONE);
        } else {
            tv_noticeCount.setText(notice + "");
        }
        int total = daichuli + notice;
        try {
            if (total > 0) {
                HomePagerNew.iv_tishitubiao2.setVisibility(View.VISIBLE);
            } else {
                HomePagerNew.iv_tishitubiao2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        int messageCount = daichuli + notice;
        int zong = messageCount + MethodUtils.unreadCount;
        if (zong == 0) {
            ShortcutBadger.removeCount(instance);
        } else {
            ShortcutBadger.applyCount(instance, zong);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leftback:
                finish();
                break;
            case R.id.rl_dclsx:
                intent = new Intent(instance, PendingThingsActivity.class);
                startActivity(intent);
                tv_pendingcount.setVisibility(View.GONE);
                SharePreferenceUtils.setParam(instance, "daichuliCount", "0");
                initData();
                break;
            case R.id.rl_tzxx:
                intent = new Intent(instance, MessageNoticeActivity.class);
                startActivity(intent);
                tv_noticeCount.setVisibility(View.GONE);
                SharePreferenceUtils.setParam(instance, "noticeCount", "0");
                initData();
                break;
            case R.id.iv_gotologin:
                intent = new Intent(instance, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }
}
