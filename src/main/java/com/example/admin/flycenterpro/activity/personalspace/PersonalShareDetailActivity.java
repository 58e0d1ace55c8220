/*
 * Lets the user confirm a share prepared elsewhere. All share data comes from static fields of
 * ShareToInfoModel: title, picture, content, chosen circle names and ids, module, object ids and
 * URL. initView fills a preview from those fields, and tv_upload joins the chosen ids and sends
 * the share. With module "PostModule" the share goes through submit as a GET to SHARESPACECIRCLE;
 * any other module uses submitNew, a JSON POST to SHAREOTHERMODULE. Both success paths set
 * RESULT_OK, finish, may post RefreshFlyCircleEvent and clear ShareToInfoModel. Back and the
 * title-bar button ask before discarding.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.application.MyApplication;
import com.example.admin.flycenterpro.eventbus.RefreshFlyCircleEvent;
import com.example.admin.flycenterpro.model.personalspace.ShareToInfoModel;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PersonalShareDetailActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Used as the Context for preferences, Glide, dialogs and toasts; this class never resets it.
     */
    public static PersonalShareDetailActivity instance = null;
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.et_share)
    EditText et_share;
    @Bind(R.id.ll_transfer)
    LinearLayout ll_transfer;
    @Bind(R.id.iv_transfer_image)
    ImageView iv_transfer_image;
    @Bind(R.id.tv_transfer_title)
    TextView tv_transfer_title;
    @Bind(R.id.tv_transfer_content)
    TextView tv_transfer_content;
    @Bind(R.id.ll_shareto)
    LinearLayout ll_shareto;
    @Bind(R.id.tv_quanzi)
    TextView tv_quanzi;
    @Bind(R.id.tv_upload)
    TextView tv_upload;

    /**
     * The logged-in id read from preferences, or "0" when none is stored; it is sent with both
     * share requests.
     */
    String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_share_detail);

        MyApplication.activityStack.add(this);
        ButterKnife.bind(this);
        // Assigned before initView, which uses instance as a context.
        instance = this;

        initView();
    }

    private void initView() {
        userid = SharePreferenceUtils.getParam(instance,"userid","0").toString();
        ll_leftback.setOnClickListener(this);
        ll_transfer.setOnClickListener(this);
        tv_upload.setOnClickListener(this);

        // An empty title hides the title view. An empty picture path shows the placeholder mipmap
        // instead of loading through Glide.
        if (ShareToInfoModel.title.equals(""))
            tv_transfer_title.setVisibility(View.GONE);
        else
            tv_transfer_title.setText(ShareToInfoModel.title);

        if (ShareToInfoModel.picpath.equals(""))
            iv_transfer_image.setImageResource(R.mipmap.grkj_tupian_mor);
        else
            Glide.with(instance).load(ShareToInfoModel.picpath).into(iv_transfer_image);

        tv_transfer_content.setText(ShareToInfoModel.content);

        // Joins the circle names with commas and then drops the last character. For example,
        // ["A","B"] becomes "A,B," and then "A,B". The trim only runs inside this non-empty
        // branch, where the builder ends in a comma.
        if(ShareToInfoModel.usernamearray.size()!=0){
            StringBuilder namearray = new StringBuilder();
            for (int i = 0; i < ShareToInfoModel.usernamearray.size(); i++) {
                namearray.append(ShareToInfoModel.usernamearray.get(i));
                namearray.append(",");
            }
            namearray.replace(namearray.length() - 1,namearray.length(),"");
            // Html.fromHtml renders only the prefix in grey #333333; the names follow in the
            // view's default colour.
            String html = "<font color='#333333'>分享到了</font>";
            tv_quanzi.setText(Html.fromHtml(html + namearray.toString()));
        }else{
            // No circles were chosen, so the "shared to" row is hidden.
            ll_shareto.setVisibility(View.GONE);
        }
    }

    /**
     * onPositive does nothing and leaves the screen open. onNegative sets RESULT_OK (-1), finishes
     * and clears ShareToInfoModel, so the next share starts from empty fields.
     */
    private void giveup() {
        DialogUIUtils.showAlertHorizontal(instance, "提示", "要放弃分享吗？", new DialogUIListener() {
            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
                setResult(-1);
                PersonalShareDetailActivity.this.finish();
                ShareToInfoModel.clearData();
            }
        }).setBtnText("取消", "确定").show();
    }

    /**
     * super is not called, so the back key cannot close the screen directly; only the dialog's
     * discard path finishes it.
     */
    @Override
    public void onBackPressed() {
        giveup();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_leftback:
                giveup();
                break;
            case R.id.tv_upload:
                // Rebuilds useridstr with the same comma join and trim. For example, ids [3, 7]
                // give "3,7". When no ids are chosen, useridstr keeps the value ShareToInfoModel
                // already holds.
                if(ShareToInfoModel.useridarray.size()!=0){
                    ShareToInfoModel.useridstr = new StringBuilder();
                    for (int i = 0; i < ShareToInfoModel.useridarray.size(); i++) {
                        ShareToInfoModel.useridstr.append(ShareToInfoModel.useridarray.get(i));
                        ShareToInfoModel.useridstr.append(",");
                    }
                    ShareToInfoModel.useridstr.replace(ShareToInfoModel.useridstr.length() - 1,ShareToInfoModel.useridstr.length(),"");
                }
                // The null check comes first because ShareModel may be unset. Only the exact
                // string "PostModule" takes the GET path.
                if(ShareToInfoModel.ShareModel!=null&&ShareToInfoModel.ShareModel.equals("PostModule"))
                    submit(ShareToInfoModel.useridstr.toString());
                else
                    submitNew(ShareToInfoModel.useridstr.toString());
                break;
            default:
                break;
        }
    }

    /**
     * 分享到其他板块
     */
    private void submitNew(String sb) {
        // Sends every value as a JSON string. String.valueOf turns an unset field into the text
        // "null", so a null title is sent as "null".
        RequestParams params = new RequestParams(StringUtils.SHAREOTHERMODULE);
        params.setAsJsonContent(true);
        // values are quoted so that quotes or backslashes in the text keep the JSON valid
        String jsonData="{\"userID\":" + JSONObject.quote(userid)
                + ",\"ShareTitle\":" + JSONObject.quote(String.valueOf(ShareToInfoModel.title))
                + ",\"ShareModule\":" + JSONObject.quote(String.valueOf(ShareToInfoModel.ShareModel))
                + ",\"ObjectID\":" + JSONObject.quote(String.valueOf(ShareToInfoModel.xxId))
                + ",\"ShareContent\":" + JSONObject.quote(String.valueOf(ShareToInfoModel.content))
                + ",\"SharePicPath\":" + JSONObject.quote(String.valueOf(ShareToInfoModel.picpath))
                + ",\"QuanIDStr\":" + JSONObject.quote(sb)
                + ",\"ShareGanyan\":" + JSONObject.quote(et_share.getText().toString())
                + ",\"ShareUrl\":" + JSONObject.quote(String.valueOf(ShareToInfoModel.ShareUrl))
                + ",\"UserSpaceID\":" + JSONObject.quote(String.valueOf(ShareToInfoModel.userSpaceId)) + "}";
        params.setBodyContent(jsonData);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {


                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // A missing or non-integer "status" throws JSONException, which is reported as
                    // a failed share.
                    int status = jsonObject.getInt("status");

                    if (status == 200) {
                        DialogUIUtils.showAlert(instance, "提示", "分享成功", new DialogUIListener() {
                            @Override
                            public void onPositive() {
                                // sendRefresh reads useridstr, so it has to run before clearData
                                // resets the model.
                                setResult(-1);
                                PersonalShareDetailActivity.this.finish();
                                sendRefresh();
                                ShareToInfoModel.clearData();
                            }

                            @Override
                            public void onNegative() {
                            }
                        }).setBtnText("好的", null).setCancelable(true, false).show();
                    } else {
                        ToastUtils.showToast(instance, "分享失败");
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(instance, "分享失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showToast(instance,"服务器异常");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts RefreshFlyCircleEvent only when the joined id string is non-empty, that is, when the
     * share targeted at least one circle id.
     */
    private void sendRefresh() {
        if(!ShareToInfoModel.useridstr.toString().equals("")){
            EventBus.getDefault().post(new RefreshFlyCircleEvent());
        }
    }

    /**
     * 分享到飞圈
     */
    private void submit(String sb){
        // Only the user's text is URL-encoded. If UTF-8 were unsupported, the raw text would be
        // sent instead.
        String ganyan = et_share.getText().toString();
        // the user's text goes into the query string, so it is encoded
        try {
            ganyan = URLEncoder.encode(ganyan, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ganyan = et_share.getText().toString();
        }

        String res;
        // The other values go in unencoded. For example, userid "5" and sb "3,7" produce
        // ...?userID=5&...&quanidStr=3,7&ShareGanyan=<encoded>&type=infoPageShare.
        res = StringUtils.SHARESPACECIRCLE + "?userID=" + userid
                + "&userSpaceID=" + ShareToInfoModel.userSpaceId
                + "&xxid=" + ShareToInfoModel.xxId
                + "&quanidStr=" + sb
                + "&ShareGanyan=" + ganyan
                + "&type=" + "infoPageShare";

        OkHttpClientManager.getAsyn(res, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network or server error only shows a toast; the screen and ShareToInfoModel
                // stay as they were, so the user can send again.
                ToastUtils.showToast(instance,"服务器异常");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    int status = jsonObject.getInt("status");

                    // Success handling matches submitNew: the confirmation dialog closes the
                    // screen, sends the refresh and clears the shared model.
                    if (status == 200) {
                        DialogUIUtils.showAlert(instance, "提示", "分享成功", new DialogUIListener() {
                            @Override
                            public void onPositive() {
                                setResult(-1);
                                PersonalShareDetailActivity.this.finish();
                                sendRefresh();
                                ShareToInfoModel.clearData();
                            }

                            @Override
                            public void onNegative() {
                            }
                        }).setBtnText("好的", null).setCancelable(true, false).show();
                    } else {
                        ToastUtils.showToast(instance, "分享失败");
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(instance, "分享失败");
                }
            }
        });

    }
}
