/*
 * Shows a launch screen, waits about two seconds, then opens either SpashActivity or MainActivity
 * depending on a stored "first" value, closing itself in both cases.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.AppStatusManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;

/*开启页
* */
public class LauchingActivity extends BaseActivity {
    public LauchingActivity instance = null;
    private CountDownTimer countDownTimer = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
//        初始化appstatus
        AppStatusManager.getInstance().setAppStatus(2);
        // Runs after the app status is set to 2, so the base class's onCreate already sees that
        // value.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setUpContentView() {
        // Window features must be requested before content is set, so these two calls cannot be
        // swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏title
        setContentView(R.layout.activity_lauching);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
    }
    @Override
    protected void setUpView() {
        instance = this;
        // Runs for 2000 ms with 1000 ms ticks; only onFinish does work, calling goToMain.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                String hms = String.format("", "", "");
            }

            @Override
            public void onFinish() {
                goToMain();
            }
        };
        countDownTimer.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Stops a pending timer so goToMain does not open another screen after this one is
            // gone.
            countDownTimer.cancel();
        }
    }
    //判断是否是第一次安装软件

    private void goToMain() {
      // True when the stored "first" value's text is "false"; that case opens SpashActivity, and
      // anything else opens MainActivity.
      Boolean  isFristRunning = SharePreferenceUtils.getParam(instance,"first","false").toString().equals("false");
        if (isFristRunning) {
            Intent intent = new Intent(instance,SpashActivity.class);
            startActivity(intent);
            finish();
        }
        else{
            Intent intent = new Intent(instance,MainActivity.class);
            startActivity(intent);
            finish();
        }

    }



}
