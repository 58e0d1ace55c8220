/*
 * Screen for reporting an item or a user. It loads the report reasons from the server into a list.
 * The chosen reason ids are read from the static CreateGroupModel.useridarray, which this class
 * resets on create, on the back button and on the left-back view. The right menu joins those ids
 * into a comma-separated string and sends it, together with the URL-encoded extra text, to one of
 * two endpoints depending on the "type" extra. The submit click is detached while a request is
 * pending and is re-attached through toast on failure or validation errors.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.AccustionAdapter;
import com.example.admin.flycenterpro.model.AccusationModel;
import com.example.admin.flycenterpro.model.CreateGroupModel;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.TimerUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AccusationActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Set in onCreate and used as the Context for toasts, the connectivity check, the adapter and
     * the success dialog.
     */
    public static AccusationActivity instance = null;
    @Bind(R.id.iv_leftback)
    LinearLayout iv_leftback;
    @Bind(R.id.rl_rightmenu)
    RelativeLayout rl_rightmenu;
    @Bind(R.id.lv_accussation)
    ListView lv_accussation;
    @Bind(R.id.et_extra)
    EditText et_extra;
    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;
    String myuserId;
    String xxid;
    /**
     * The "" default is replaced by getStringExtra, which yields null when the extra is absent, so
     * later checks use TextUtils.isEmpty to cover both null and "".
     */
    String tauserId,type="";//被举报人的id
    List<AccusationModel.ItemsBean> itemBean;
    AccustionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accusation);
        instance = this;
        ButterKnife.bind(this);
        initView();
        initData();
    }
    private void initView(){
        myuserId = SharePreferenceUtils.getParam(this, "userid", "0").toString();
        // xxid is null when no "xxId" extra was passed. submit treats that case as a user report
        // and uses tauserId instead.
        xxid = getIntent().hasExtra("xxId") ? String.valueOf(getIntent().getExtras().get("xxId")) : null;
        tauserId = getIntent().getStringExtra("tauserId");
        type = getIntent().getStringExtra("type");
        iv_leftback.setOnClickListener(this);
        rl_rightmenu.setOnClickListener(this);
        // The selection is static, so it is cleared here to keep ids from an earlier screen from
        // being submitted with this report.
        CreateGroupModel.useridarray = new ArrayList<>();
        CreateGroupModel.useridstr = new StringBuilder();
    }
    private void initData(){
        rl_loading.setVisibility(View.VISIBLE);
        itemBean = new ArrayList<>();
        String URLS=StringUtils.ACCUSATIONREPORT + "?type=ReportType";
        // When offline, only a toast is shown and no request is sent.
        if(!NetWorkUtils.isConnected(instance)){
            ToastUtils.showToast(instance,"您的网络不畅通哦");
        }else{
            OkHttpClientManager.getAsyn(URLS, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    rl_loading.setVisibility(View.GONE);
                }
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    // Any parse error, or a null model, is swallowed here. The list then stays
                    // empty, and the loading view is hidden on the next line in every response
                    // case.
                    try {
                        AccusationModel itemsBeanList = gson.fromJson(response, AccusationModel.class);
                        if(itemsBeanList.getStatus() == 200){
                            itemBean = itemsBeanList.getItems();
                            adapter = new AccustionAdapter(instance,itemBean);
                            lv_accussation.setAdapter(adapter);
                            // Called after setAdapter so the height calculation sees the newly
                            // loaded rows.
                            MethodUtils.setListViewHeightBasedOnChildren(lv_accussation);
                        }
                    }catch (Exception e){
                    }
                    rl_loading.setVisibility(View.GONE);
                }
            });
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_leftback:
                CreateGroupModel.useridarray = new ArrayList<>();
                CreateGroupModel.useridstr = new StringBuilder();
                finish();
                break;
            case R.id.rl_rightmenu:
                // The body runs only when TimerUtils.isFastClick returns true.
                if(TimerUtils.isFastClick()){
                    // The listener is removed to block repeated submits. Only toast() puts it
                    // back, so after a successful submit the button stays inert until the screen
                    // finishes.
                    rl_rightmenu.setOnClickListener(null);
                    //获取举报原因
                    if(CreateGroupModel.useridarray.size() > 0){
                        // The builder is cleared first so that ids from an earlier attempt are not
                        // appended twice.
                        CreateGroupModel.useridstr.setLength(0);
                        for(int i=0;i<CreateGroupModel.useridarray.size();i++){
                            CreateGroupModel.useridstr.append(CreateGroupModel.useridarray.get(i)).append(",");
                        }
                        // Drops the trailing comma. For example, selected ids 3 and 7 build "3,7,"
                        // and become "3,7".
                        CreateGroupModel.useridstr.replace(CreateGroupModel.useridstr.length()-1,CreateGroupModel.useridstr.length(),"");
                        // A non-empty type selects the goods-report endpoint. Otherwise the
                        // dynamic/user endpoint is used.
                        if(!TextUtils.isEmpty(type)){
                            submitShopGoods(CreateGroupModel.useridstr.toString());
                        }else{
                            submit(CreateGroupModel.useridstr.toString());
                        }
                    }else{
                        toast("请选择举报原因");
                    }
                }
                break;
        }
    }
    /**
     * 商品举报栏目
     */
    private void submitShopGoods(String url){
        // The parameter arrives as the joined reason ids and is overwritten with the full request
        // URL. Only the description text goes through encode. The ids, xxid and type are inserted
        // as they are.
        url = StringUtils.ACCUSATIONREPORTSHOPGOODS + "?LoginUserID="+myuserId+"&ReportReasonID="+url+"&ShuoMingContent="+encode(et_extra.getText().toString())+"&xxid="+xxid + "&type=" + type;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                toast("接口异常");
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.getInt("status") == 200){
                        // On status 200 a dialog confirms the report, and its positive button
                        // closes the screen. Non-200 statuses and parse errors both fall through
                        // to the failure toast.
                        DialogUIUtils.showAlert(AccusationActivity.instance, "提示", "提交成功，工作人员会尽快处理", new DialogUIListener() {
                            @Override
                            public void onPositive() {
                                finish();
                            }
                            @Override
                            public void onNegative() {
                            }
                        }).setBtnText("好的",null).setCancelable(true,false).show();
                    }else{
                        toast("举报失败");
                    }
                }catch (Exception e){
                    toast("举报失败");
                }
            }
        });
    }
    private void submit(String url){
        url = StringUtils.ACCUSATIONREASON + "?LoginUserID="+myuserId+"&ReportReasonID="+url+"&ShuoMingContent="+encode(et_extra.getText().toString());
        // With no xxid the report targets a user: xxid is sent empty, with DoUserID and type
        // ReportUser. Otherwise it targets the item given by xxid, with type ReportDt.
        if(TextUtils.isEmpty(xxid))
            url += "&xxid=&DoUserID="+tauserId+"&type=ReportUser";
        else
            url += "&xxid="+xxid+"&type=ReportDt";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                toast("接口异常");
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.getInt("status") == 200){
                        DialogUIUtils.showAlert(AccusationActivity.instance, "提示", "提交成功，工作人员会尽快处理", new DialogUIListener() {
                            @Override
                            public void onPositive() {
                                finish();
                            }
                            @Override
                            public void onNegative() {
                            }
                        }).setBtnText("好的",null).setCancelable(true,false).show();
                    }else{
                        toast("举报失败");
                    }
                }catch (Exception e){
                    toast("举报失败");
                }
            }
        });
    }
    /**
     * 对用户输入做URL编码，避免其中的&、#等字符破坏请求参数
     */
    private String encode(String text){
        try {
            // Percent-encodes the text as UTF-8. For example, "a&b c" becomes "a%26b+c", so a
            // user's "&" cannot start a new query parameter.
            return URLEncoder.encode(text, "UTF-8");
        }catch (UnsupportedEncodingException e){
            // UTF-8 is a charset every Java platform must support, so this fallback to the raw
            // text is not expected to be reached.
            return text;
        }
    }
    /**
     * Besides showing the message, this re-attaches the submit click that onClick removed, so
     * every failure path makes the button usable again.
     */
    private void toast(String str){
        ToastUtils.showToast(instance,str);
        rl_rightmenu.setOnClickListener(this);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The shared selection is cleared after the back navigation, matching the reset done for
        // the left-back view.
        CreateGroupModel.useridarray = new ArrayList<>();
        CreateGroupModel.useridstr = new StringBuilder();
    }
}
