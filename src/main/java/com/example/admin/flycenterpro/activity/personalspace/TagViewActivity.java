/*
 * Lets the user pick tags for a new circle, from names supplied by the server plus names typed in.
 * The choice goes back through CreateGroupModel's static lists and CreateGroupActivity.tag.
 * onCreate either resets those statics or seeds selectItems from them, then initData fetches the
 * server tags and calls showTags, which rebuilds one checkbox per name in sourceData. Checkbox
 * changes edit selectItems directly. The confirm button splits the selection into server ids and
 * custom names by matching names against interestList.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.CreateGroupActivity;
import com.example.admin.flycenterpro.model.CreateGroupModel;
import com.example.admin.flycenterpro.model.InterestModel;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建圈子时选择标签：服务器标签（INTERESTGROUP）加自定义标签。确定后把选中的标签写回
 * CreateGroupModel（classid 服务器标签ID，classname 自定义标签名，selectItems 全部名称）和
 * CreateGroupActivity.tag，返回 RESULT_OK。
 */
public class TagViewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate and used as the toast context inside callbacks; it points at the most
     * recently created screen.
     */
    public static TagViewActivity instance = null;
    LinearLayout ll_tags;
    EditText et_tag;
    /**
     * Server tags with their ids. On confirm, a selected name that matches one of these counts as
     * a server tag; any other name counts as custom.
     */
    List<InterestModel> interestList = new ArrayList<InterestModel>();
    /** 列表中显示的全部标签名 */
    List<String> sourceData = new ArrayList<String>();
    /** 选中的标签名 */
    List<String> selectItems = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_view);
        instance = this;
        ll_tags = (LinearLayout) findViewById(R.id.ll_tags);
        et_tag = (EditText) findViewById(R.id.et_tag);
        ((TextView) findViewById(R.id.tv_title)).setText("选择标签");
        findViewById(R.id.iv_leftback).setOnClickListener(this);
        findViewById(R.id.iv_rightmenu).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        // 第一次进入时清空上次的选择，之后带回已选标签
        if (getIntent().getBooleanExtra("first", true)) {
            CreateGroupModel.selectItems = new ArrayList<String>();
            CreateGroupModel.classid = new ArrayList<Integer>();
            CreateGroupModel.classname = new ArrayList<String>();
        }
        // Copies the elements rather than sharing the static list, so unconfirmed changes never
        // reach CreateGroupModel.
        selectItems.addAll(CreateGroupModel.selectItems);
        initData();
    }

    private void initData() {
        String url = StringUtils.INTERESTGROUP + "?ClassId=2";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(instance, "服务器异常");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jarr = new JSONObject(response).getJSONArray("items");
                    for (int i = 0; i < jarr.length(); i++) {
                        JSONObject obj = jarr.getJSONObject(i);
                        InterestModel interest = new InterestModel(obj.getInt("Id"), obj.getString("Name"));
                        interestList.add(interest);
                        sourceData.add(interest.getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 已选的自定义标签也显示出来
                for (String name : selectItems) {
                    if (!sourceData.contains(name)) {
                        sourceData.add(name);
                    }
                }
                showTags();
            }
        });
    }

    private void showTags() {
        // Clears the old checkboxes first, so calling this after each added tag does not duplicate
        // rows.
        ll_tags.removeAllViews();
        for (final String name : sourceData) {
            CheckBox cb = new CheckBox(this);
            cb.setText(name);
            // The state is set before the listener is attached, so this initial check does not
            // change selectItems.
            cb.setChecked(selectItems.contains(name));
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // This guard keeps a name from appearing twice in the selection.
                        if (!selectItems.contains(name)) {
                            selectItems.add(name);
                        }
                    } else {
                        selectItems.remove(name);
                    }
                }
            });
            ll_tags.addView(cb);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leftback:
                finish();
                break;
            case R.id.tv_add:
                // Surrounding spaces are trimmed, so input made only of spaces counts as empty.
                String tag = et_tag.getText().toString().trim();
                if (tag.equals("")) {
                    ToastUtils.showToast(instance, "标签不能为空");
                } else {
                    if (!sourceData.contains(tag)) {
                        sourceData.add(tag);
                    }
                    // A typed tag is always shown but is auto-selected only while fewer than ten
                    // tags are selected. An eleventh typed tag appears unchecked.
                    if (!selectItems.contains(tag) && selectItems.size() < 10) {
                        selectItems.add(tag);
                    }
                    et_tag.setText("");
                    showTags();
                }
                break;
            case R.id.iv_rightmenu:
                if (selectItems.size() == 0) {
                    ToastUtils.showToast(instance, "您还没有选择标签");
                    break;
                }
                List<Integer> classid = new ArrayList<Integer>();
                List<String> classname = new ArrayList<String>();
                StringBuilder tags = new StringBuilder();
                // Each selected name is matched by exact name against the server tags. For
                // example, a server tag A with id 5 plus a typed tag B yield classid [5],
                // classname [B] and tag "A,B".
                for (String name : selectItems) {
                    InterestModel known = null;
                    for (InterestModel interest : interestList) {
                        if (interest.getName().equals(name)) {
                            known = interest;
                            break;
                        }
                    }
                    if (known != null) {
                        classid.add(known.getId());
                    } else {
                        classname.add(name);
                    }
                    if (tags.length() > 0) {
                        tags.append(",");
                    }
                    tags.append(name);
                }
                CreateGroupModel.classid = classid;
                CreateGroupModel.classname = classname;
                // Stored as a copy, so it stays independent of this screen's list.
                CreateGroupModel.selectItems = new ArrayList<String>(selectItems);
                CreateGroupActivity.tag = tags.toString();
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
