/*
 * Shows the forced-logout notice. The "status" extra picks the message: "accustion" gives the
 * banned-account text, and any other value, null included, gives the signed-in-elsewhere text. The
 * confirm button opens the login screen and closes this one.
 */
package com.example.admin.flycenterpro.application;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.LoginActivity;

/*被推送下线时的提示页：status 为 drop（在别处登录）或 accustion（被举报封停），点“重新登录”去登录页
* */
public class DialogActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        String status = getIntent().getStringExtra("status");
        ((TextView) findViewById(R.id.tv_message)).setText("accustion".equals(status)
                ? "对不起，你已被多次举报，此账号不能再继续使用。" : "您的账号已在其他设备登录，请重新登录。");
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing keeps this notice from reappearing when the user goes back from the login
        // screen.
        finish();
    }
}
