/*
 * Shows five notification switches for the logged-in user. Their states load from the "notice_" +
 * userid preference string, and any toggle sends all five states to
 * MethodUtils.updateMessageNotice.
 */
package com.example.admin.flycenterpro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;

/*消息推送设置：待处理、评论、点赞、通知、私信五个提醒开关，读写 MethodUtils.updateMessageNotice 记下的值
* */
public class MySettingPushActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Order matters: position i here is field i of the stored string and the i-th state passed to
     * updateMessageNotice after userid.
     */
    static final int[] SWITCHES = {R.id.sw_daichuli, R.id.sw_pinglun, R.id.sw_dianzan, R.id.sw_tongzhi, R.id.sw_sixin};
    int userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting_push);
        findViewById(R.id.ll_leftback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userid = getSharedPreferences("LoginMessage", MODE_PRIVATE).getInt("userid", 0);
        // 登录时记下的默认值：待处理与通知打开
        String[] stored = SharePreferenceUtils.getParam(this, "notice_" + userid, "Yes|||Yes|").toString().split("\\|", -1);
        for (int i = 0; i < SWITCHES.length; i++) {
            CompoundButton s = (CompoundButton) findViewById(SWITCHES[i]);
            // The default "Yes|||Yes|" splits with limit -1 into five fields: Yes, empty, empty,
            // Yes, empty. So 待处理 and 通知 start on. The -1 keeps trailing empty fields, and a
            // shorter stored string leaves the remaining switches off.
            s.setChecked(i < stored.length && stored[i].equals("Yes"));
            // The listener is attached after setChecked, so loading the stored states does not
            // trigger a write.
            s.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String[] v = new String[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            v[i] = ((CompoundButton) findViewById(SWITCHES[i])).isChecked() ? "Yes" : "";
        }
        MethodUtils.updateMessageNotice(this, userid, v[0], v[1], v[2], v[3], v[4]);
    }
}
