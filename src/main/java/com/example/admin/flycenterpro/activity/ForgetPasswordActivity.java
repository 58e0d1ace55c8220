/*
 * Runs the forgot-password screen, where the user enters a country code, phone number, SMS code
 * and a new password twice, and the password is reset in two network stages. Tapping the get-code
 * view stores the inputs and asks the server whether the number exists; only then does SMSSDK send
 * a code, while a background thread counts down 60 seconds on that view. Tapping reset validates
 * the inputs and submits the code to SMSSDK, whose callback is posted to the shared handler; on
 * success that handler calls submitSuccess, which sends the new hashed password to the server. The
 * click handler writes phonenum, confirmPassword and quhao before either network stage reads them,
 * and the static instance serves as dialog context.
 */
package com.example.admin.flycenterpro.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.MD5;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/*忘记密码界面
* */
public class ForgetPasswordActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Set to the current screen in onCreate and used as the Context for toasts and dialogs,
     * including inside network callbacks.
     */
    public static ForgetPasswordActivity instance = null;
    /**
     * Input snapshots taken at click time; getCheckNum and submitSuccess read these rather than
     * the live text fields.
     */
    String phonenum;
    String password;
    String confirmPassword;
    String quhao;
    @Bind(R.id.et_phoneoremail)
    EditText et_phoneoremail;
    @Bind(R.id.et_checknum)
    EditText et_checknum;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.et_confirmpassword)
    EditText et_confirmpassword;
    @Bind(R.id.iv_resetpassword)
    TextView iv_resetpassword;
    @Bind(R.id.tv_getchecknum)
    TextView tv_getchecknum;
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.et_countrynum)
    EditText et_countrynum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        instance = this;
        // Must run after setContentView, because binding looks the annotated views up in the
        // inflated layout, and before initListener, which uses them.
        ButterKnife.bind(this);
        initSMS();
        initListener();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every handler registered with SMSSDK, not only the one added in initSMS, so a
        // finished screen stops receiving verification results.
        SMSSDK.unregisterAllEventHandler();
    }
    public void initSMS() {
        EventHandler eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Repackages each SMSSDK result as a Message with the event in arg1, the result in
                // arg2 and the payload in obj. what stays 0, which is how handleMessage tells
                // these apart from the countdown codes -9 and -8, and the UI work then runs on the
                // handler's thread.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        SMSSDK.registerEventHandler(eh);
    }
/**
 * Seconds left in the countdown; the countdown thread writes it and the handler resets it, hence
 * volatile.
 */
volatile int i=60;//获取验证码倒计时
    /**
     * True while a countdown thread runs, so a second successful code request does not start
     * another one.
     */
    boolean counting = false;
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {//如果验证成功就提交找回密码信息
            // Sent once per second by the countdown thread: shows the remaining seconds, e.g.
            // "42S", and keeps the view unclickable.
            if(msg.what==-9){
                tv_getchecknum.setBackgroundResource(R.mipmap.kuang_djs);
                tv_getchecknum.setTextColor(getResources().getColor(R.color.textColor));
                tv_getchecknum.setClickable(false);
                tv_getchecknum.setText(i+"S");//验证码输出文本
            }else if(msg.what==-8){
                tv_getchecknum.setBackgroundResource(R.mipmap.tubiao_kuan_lanse);
                tv_getchecknum.setTextColor(getResources().getColor(R.color.white));
                tv_getchecknum.setText("获取验证码");
                tv_getchecknum.setClickable(true);
                i=60;
                counting = false;
            }
            else{
                //return result data
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                // Here msg came from afterEvent, so what is 0 and arg1/arg2 carry the SMSSDK event
                // and result.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//如果验证成功就提交找回密码信息

                        //提交验证码成功
                        Toast.makeText(getApplicationContext(), "验证码通过", Toast.LENGTH_SHORT)
                                .show();
                            // Only a confirmed verification code leads to the server password
                            // reset; submitSuccess relies on the fields filled in by the reset
                            // click.
                            submitSuccess();
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //获取验证码成功
                        Toast.makeText(getApplicationContext(), "验证码已经发送",
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (result == SMSSDK.RESULT_ERROR) {
                    // A failed get-code request shows nothing here; only a failed code submission
                    // is reported.
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        Toast.makeText(getApplicationContext(), "验证码错误",
                                Toast.LENGTH_SHORT).show();
                        //验证码不正确
                    }
                } else {
                    ((Throwable) data).printStackTrace();
                }
            }
        };
    };

    //提交找回密码信息
    public void submitSuccess(){
        //提交找回密码信息
        String phone=quhao+phonenum;
         // Hashes the full number together with the confirmed password; e.g. quhao "86" and
         // phonenum "123" give phone "86123", and the hash input is "86123" followed by the
         // password.
         String md5password= MD5.encode(phone+confirmPassword);
        // Both values go into the query string as they are, with no URL encoding applied here.
        String insertUrl = StringUtils.FINDPASSWORD+"?user_name="+phone+"&user_pass="+md5password;
        //提交找回密码
        OkHttpClientManager.getAsyn(insertUrl, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(), "找回密码失败 ");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo=new JSONObject(response);
                    // Going through toString lets status be either a JSON number or a numeric
                    // string; a missing key throws JSONException, which is caught below.
                    int code=Integer.parseInt(jo.get("status").toString());
                    if(code==200){
                        // Uses the static instance as context because this code runs inside an
                        // anonymous callback; confirming the dialog closes the screen.
                        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
                        builder.setTitle("操作提示")
                                .setMessage("找回密码成功,去登录")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        finish();
                                    }
                                });
                        Dialog dialog = builder.create();
                        // Tapping outside does not close the dialog, so the user has to use its
                        // button.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }else{
                        ToastUtils.showToast(getApplicationContext(), "找回密码失败 ");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    //初始化点击事件
    public void initListener() {
        // Focuses the phone field on entry; the three click listeners all route to onClick below.
        et_phoneoremail.setFocusableInTouchMode(true);
        et_phoneoremail.requestFocus();
        iv_resetpassword.setOnClickListener(this);
        tv_getchecknum.setOnClickListener(this);
        ll_leftback.setOnClickListener(this);
    }
    //获取验证码
    void getCheckNum( ) {
        //判断此手机号是否存在

         String phone=quhao+phonenum;

        // Checks that the number exists, using the combined country code and number, the same
        // string later sent as user_name when resetting.
        String url = StringUtils.ISPHONENUMEXIST+"?user_name="+phone;

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(), "获取验证码失败");
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsObj=new JSONObject(response);
                    int code=jsObj.getInt("status");
                    // Status 0 means the number is unknown: the dialog offers either to open
                    // PhoneRegisterActivity and close this screen, or to cancel.
                    if(code==0){
                        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
                        builder.setTitle("注册提示")
                                .setMessage("手机号不存在,请前往注册界面注册账号")
                                .setPositiveButton("去注册", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        Intent intent =new Intent(ForgetPasswordActivity.instance,PhoneRegisterActivity.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                })
                                .setNegativeButton("取消",null);
                        Dialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                    else if(code==202){
                        // Status 202 shows an alert that the account can no longer be used; both
                        // listener methods are empty, so the buttons only close it.
                        DialogUIUtils.showAlert(ForgetPasswordActivity.instance, "提示", "对不起，你已被多次举报，此账号不能再继续使用。",new DialogUIListener() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {

                            }
                        }).setBtnText("确定",null).setCancelable(true,false).show();
                    }
                    else{
                        // Any other status counts as an existing account. The code is requested
                        // for the phone field's text read again here rather than for phonenum,
                        // though both are trimmed from the same field.
                        SMSSDK.getVerificationCode(quhao,et_phoneoremail.getText().toString().trim());
                        // Skips starting a countdown if one is already running; the code itself is
                        // requested again regardless.
                        if (!counting) {
                        counting = true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Starting from i = 60, each pass posts -9, sleeps one second and
                                // decrements. After the post showing "1S" and the last sleep, i
                                // reaches 0 and the loop ends, about 60 seconds in all.
                                while (i>0){
                                    handler.sendEmptyMessage(-9);
                                    if (i <= 0) {
                                        break;
                                    }
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    i--;
                                }
                                // Posted once after the loop, so the handler restores the button
                                // on its own thread.
                                handler.sendEmptyMessage(-8);
                            }
                        }).start();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.ll_leftback://返回上级界面
                finish();
                break;
            case R.id.tv_getchecknum://获取验证码
                // Only emptiness is checked for the country code; the phone branch likewise tests
                // only that the trimmed text is non-empty.
                if(et_countrynum.getText().toString().trim().equals("")){
                    ToastUtils.showToast(instance,"请输入正确的国际区号");
                }
               else if(!TextUtils.isEmpty(et_phoneoremail.getText().toString().trim())){
                    // Passwords are captured here too, though only the reset path uses them.
                    phonenum=et_phoneoremail.getText().toString().trim();
                    password=et_password.getText().toString().trim();
                    confirmPassword=et_confirmpassword.getText().toString().trim();
                    quhao=et_countrynum.getText().toString().trim();
                    getCheckNum();
                }else{
                    ToastUtils.showToast(instance,"请输入格式正确的手机号");
                }
                break;
            case R.id.iv_resetpassword://点击找回密码 验证验证码
                 // Snapshots are taken before validation, so they hold what submitSuccess will
                 // read later if the code is accepted.
                 phonenum=et_phoneoremail.getText().toString().trim();
                 password=et_password.getText().toString().trim();
                 confirmPassword=et_confirmpassword.getText().toString().trim();
                 quhao=et_countrynum.getText().toString().trim();
                // The emptiness checks use untrimmed text while the length check uses the trimmed
                // password: a password of only spaces passes the empty check, trims to length 0
                // and fails the 6-16 check.
                if( TextUtils.isEmpty(et_phoneoremail.getText().toString())){
                    et_phoneoremail.requestFocus();
                    ToastUtils.showToast(instance,"手机号不能为空");
                }
                else if( TextUtils.isEmpty(et_checknum.getText().toString())){
                    et_checknum.requestFocus();
                    ToastUtils.showToast(instance,"验证码不能为空");
                }
                else if( TextUtils.isEmpty(et_password.getText().toString())){
                    et_password.requestFocus();
                    ToastUtils.showToast(instance,"密码不能为空");
                }
                else if(!(password.length()>=6&&password.length()<=16)){
                    et_password.requestFocus();
                    ToastUtils.showToast(instance,"密码要在6-16个字符之间");
                }
                else if( TextUtils.isEmpty(et_confirmpassword.getText().toString())){
                    et_confirmpassword.requestFocus();
                    ToastUtils.showToast(instance,"确认密码不能为空");
                }

                else if(!(password.equals(confirmPassword))){
                    ToastUtils.showToast(instance,"两次密码不一致");
                }
                else {
                    // Only starts SMSSDK verification; the password is sent later, from the
                    // handler, once the code is confirmed.
                    SMSSDK.submitVerificationCode(quhao,phonenum, et_checknum.getText().toString().trim());
                }
                break;
        }

    }
}
