/*
 * Shows the first-install guide page. It marks the "first" preference as "true" during data setup.
 * The enter button opens MainActivity and finishes, so back does not return here.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;

/*首次安装的引导页：记下 first，下次启动直接进入主页
* */
public class SpashActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void setUpContentView() {
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_spash);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        SharePreferenceUtils.setParam(this, "first", "true");
    }

    @Override
    protected void setUpView() {
        findViewById(R.id.tv_enter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
