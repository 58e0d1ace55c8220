/*
 * Lets a signed-in user change the login password. onCreate binds the views, and initView reads
 * the username extra and wires the back and save controls. A save tap trims the three inputs and
 * runs check; only when check passes does it call saveInfo. check validates locally, including
 * comparing a hash of username plus old password with the hash stored in the LoginMessage
 * preferences. saveInfo sends the change to the server and, on status 200, closes this screen and
 * the person info screen and logs out.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.MD5;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码
 */
public class UpdateLoginPassActivity  extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.et_inputOldPass)
    EditText et_inputOldPass;
    @Bind(R.id.et_inputNewPass)
    EditText et_inputNewPass;
    @Bind(R.id.et_inputNewRepeat)
    EditText et_inputNewRepeat;
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.ll_save)
    RelativeLayout ll_save;
    @Bind(R.id.tv_save)
    TextView tv_save;

    Intent intent;
    /**
     * Read from the username extra in initView. It prefixes the password in both hashes, the
     * comparison in check and the new hash in saveInfo, so it must be set before either runs.
     */
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_login_pass);

        // Binding must come before initView, which calls methods on ll_leftback and ll_save.
        ButterKnife.bind(this);
        initView();
    }

    public void initView(){
        intent=getIntent();
        username=intent.getStringExtra("username");

        ll_leftback.setOnClickListener(this);
        ll_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_leftback:
                finish();
                break;
            case R.id.ll_save:
                // The inputs are trimmed, so leading or trailing spaces never count toward the
                // length rule or the match between new and repeat.
                String oldpass=et_inputOldPass.getText().toString().trim();
                String newpass=et_inputNewPass.getText().toString().trim();
                String newpassre=et_inputNewRepeat.getText().toString().trim();
                if(check(oldpass,newpass,newpassre)){
                    saveInfo(oldpass,newpass);
                }
                break;
        }
    }

    /**
     * 修改密码,退出登录
     * @param oldpass
     * @param newpass
     */
    private void saveInfo(String oldpass,String newpass) {
        // The new hash is built from the repeat field. check has already required it to equal
        // newpass, so the text is the same as newpass. Example: username "u1" and new password
        // "abcd" are hashed as "u1abcd".
        String md5password=MD5.encode(username+et_inputNewRepeat.getText().toString().trim());
        // The old password is sent Uri-encoded in user_pass, and the new one only as the hash in
        // xin_pass. The user id and DTM come from static fields of MethodUtils.
        String url= StringUtils.UPDATEPERSONINFO+"?user_id="+MethodUtils.USERID+"&user_pass="+Uri.encode(oldpass)+"&xin_pass="+md5password+"&user_name="+username+"&DTM="+MethodUtils.DTM;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(),"修改失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jb=new JSONObject(response);
                    // Only status 200 counts as success. Any other status, a network error or an
                    // unparsable body all show the same failure toast.
                    if(jb.getInt("status")==200){
                        //退出当前登录
                        finish();
                        // The person info screen is closed together with this one, and then logout
                        // ends the current session.
                        PersonInfoActivity.instance.finish();
                        MethodUtils.logout(UpdateLoginPassActivity.this);
                    }else
                    {
                        ToastUtils.showToast(getApplicationContext(),"修改失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getApplicationContext(),"修改失败");
                }
            }
        });
    }

    /**
     * Returns true only when every rule passes. Rules are checked in order and stop at the first
     * failure, showing one toast: all three fields non-empty, new password of 4 to 16 characters,
     * repeat equal to new, and the hash of username plus old password equal to the stored value.
     * Example: a 3-character new password stops at the length rule even if the repeat also
     * differs.
     */
    public boolean check(String oldpass,String newpass,String newpassre){
        boolean isPass=false;
        if(TextUtils.isEmpty(oldpass)){
            ToastUtils.showToast(getApplicationContext(),"旧密码不能为空");
        }else if(TextUtils.isEmpty(newpass)){
            ToastUtils.showToast(getApplicationContext(),"新密码不能为空");
        }else  if(TextUtils.isEmpty(newpassre)) {
            ToastUtils.showToast(getApplicationContext(),"确认密码不能为空");
        }else if(newpass.length()<4||newpass.length()>16){
            ToastUtils.showToast(getApplicationContext(),"新密码要在4-16个字符之间");
        }else if(!newpass.equals(newpassre)) {
            ToastUtils.showToast(getApplicationContext(),"两次输入密码不一致");
        }else {
            // Mode 0 is MODE_PRIVATE. An empty or missing stored password shows its own toast and
            // leaves isPass false, so such an account can never pass.
            SharedPreferences sp=getSharedPreferences("LoginMessage",0);
            String password=sp.getString("password","");
            if(!password.equals("")){
                if(!MD5.encode(username+oldpass).equals(password)){
                    ToastUtils.showToast(getApplicationContext(),"请输入正确的原始密码");
                }else {
                    isPass=true;
                }

            }else {
                ToastUtils.showToast(getApplicationContext(),"第三方登录的");
            }

        }
        return isPass;
    }
}
