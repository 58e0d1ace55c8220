/*
 * Collects the settings for a new group: a region from CityListActivity, tags from
 * TagViewActivity, a name, an introduction and a private flag. The child screens report back
 * through the public static fields and request codes 100 and 200, and onActivityResult copies
 * those values into the labels. Pressing next checks the inputs in order and asks the server
 * whether the name is taken. If the name is free, it writes everything into CreateGroupModel's
 * static fields and opens CreateInvateFriendActivity.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.TagViewActivity;
import com.example.admin.flycenterpro.model.CreateGroupModel;
import com.example.admin.flycenterpro.model.InterestModel;
import com.example.admin.flycenterpro.utils.CityDataModel;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建群组类
 */
public class CreateGroupActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * CityListActivity writes address_name and address_id, and this class reads them. Being
     * static, they keep their values across instances of this activity until the process ends.
     * address_id starts at 0, which onClick treats as no region chosen.
     */
    public static String address_name;
    public static int address_id;
    public static int type_id;
    public static String tag;

    /**
     * Points at the most recently created instance; onClick uses it as the context source for the
     * tag screen's intent.
     */
    public static CreateGroupActivity instance = null;
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.ll_nextstep)
    LinearLayout ll_nextstep;//下一页
    @Bind(R.id.relative_selectCity)
    RelativeLayout relative_selectCity;
    @Bind(R.id.tv_select_city)
    TextView tv_select_city;
    @Bind(R.id.relative_selectInterest)
    RelativeLayout relative_selectInterest;
    @Bind(R.id.tv_select_interest)
    TextView tv_select_interest;
    @Bind(R.id.et_groupName)
    EditText et_groupName;
    @Bind(R.id.et_groupIntro)
    EditText et_groupIntro;
    @Bind(R.id.cb_private)
    CheckBox cb_private;

    List<String> strings;
    List<InterestModel> interestList;

    /**
     * Passed to TagViewActivity as the "first" extra; it turns false after the first RESULT_OK
     * from request 200.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        ButterKnife.bind(this);
        instance = this;

        // The domestic and foreign lists are requested here, before CityListActivity can be
        // opened, because that screen reads CityDataModel.list and flist.
        CityDataModel.getCityList();
        CityDataModel.getForeignCityList();
        initData();
        initView();
    }

    private void initData(){
        strings = new ArrayList<>();
        interestList = new ArrayList<>();
        // Each entry of the response's "items" array becomes an InterestModel built from Id and
        // Name. strings receives the same name at the same index, so the two lists stay parallel.
        String url = StringUtils.INTERESTGROUP + "?ClassId=2";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }
            @Override
            public void onResponse(String response) {
                // A parse failure stops the loop and leaves whatever entries were added before it,
                // and a network error adds nothing.
                try {
                    JSONObject jobj = new JSONObject(response);
                    JSONArray jarr = jobj.getJSONArray("items");
                    int len = jarr.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject obj = jarr.getJSONObject(i);
                        InterestModel jixing = new InterestModel(obj.getInt("Id"), obj.getString("Name"));

                        interestList.add(jixing);
                        strings.add(jixing.getName());
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are applied. Request 100 shows address_name in black, and request
        // 200 shows tag.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100){
                tv_select_city.setTextColor(getResources().getColor(R.color.black_ui));
                tv_select_city.setText(address_name);
            }else if (requestCode == 200){
                tv_select_interest.setText(tag);
                isFirst = false;
            }
        }
    }

    private void initView(){
        ll_leftback.setOnClickListener(this);
        ll_nextstep.setOnClickListener(this);
        relative_selectCity.setOnClickListener(this);
        relative_selectInterest.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_leftback:
                finish();
                break;
            case R.id.ll_nextstep:
                String groupName = et_groupName.getText().toString().trim();
                String groupIntro = et_groupIntro.getText().toString().trim();
                // Checks run in order and only the first failing one shows a toast: with a name
                // typed but no city picked, the region message appears. The tag check fails only
                // when both classid and classname in CreateGroupModel are empty.
                if (address_id == 0){
                    ToastUtils.showToast(getApplicationContext(),"请选择区域");
                }else if (CreateGroupModel.classid.size() == 0 && CreateGroupModel.classname.size() == 0){
                    ToastUtils.showToast(getApplicationContext(),"请选择标签");
                }else if (TextUtils.isEmpty(groupName)){
                    ToastUtils.showToast(getApplicationContext(),"圈子名称不能为空");
                }else if (TextUtils.isEmpty(groupIntro)){
                    ToastUtils.showToast(getApplicationContext(),"圈子简介不能为空");
                }else {
                    // 检查圈子名称是否已被使用
                    checkGroupName(groupName);
                }
                break;
            case R.id.relative_selectCity:
                Intent intent1 = new Intent(getApplicationContext(), CityListActivity.class);
                startActivityForResult(intent1, 100);
                break;
            case R.id.relative_selectInterest:
                Intent intent2 = new Intent(instance.getApplicationContext(), TagViewActivity.class);
                intent2.putExtra("first",isFirst);
                startActivityForResult(intent2, 200);
                break;
        }
    }

    private void checkGroupName(final String groupName){
        String url;
        try {
            // The name is percent-encoded as UTF-8 so that spaces and non-ASCII characters survive
            // in the query string; the raw name is used only if encoding throws.
            url = StringUtils.GROUPNAMEISEXISTS + "?GroupName=" + URLEncoder.encode(groupName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            url = StringUtils.GROUPNAMEISEXISTS + "?GroupName=" + groupName;
        }
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(), "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject j_result = new JSONObject(response);
                    // A status other than 200 ends the handler with no feedback. YES_NO is
                    // compared ignoring case, so "YES" and "Yes" both mean the name is taken.
                    if (j_result.getInt("status") == 200) {
                        String yes_no_Result = j_result.getString("YES_NO");
                        if (yes_no_Result.toLowerCase().equals("yes")) {
                            ToastUtils.showToast(getApplicationContext(), "该圈子名称已使用，请更换");
                        } else {
                            // address_id is stored as CreateGroupModel.type. The name and
                            // introduction are read from the boxes again here, so they hold
                            // whatever the boxes contain when the response arrives.
                            CreateGroupModel.type = address_id;
                            CreateGroupModel.groupName = et_groupName.getText().toString().trim();
                            CreateGroupModel.groupNotice = et_groupIntro.getText().toString().trim();
                            boolean isPrivate = false;
                            if (cb_private.isChecked()){
                                isPrivate = true;
                            }else {
                                isPrivate = false;
                            }
                            CreateGroupModel.isPrivate = isPrivate;

                            // Started with plain startActivity, so this screen stays underneath
                            // and gets no result back from the invite screen.
                            Intent intent = new Intent(getApplicationContext(), CreateInvateFriendActivity.class);
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
