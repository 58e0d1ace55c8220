/*
 * Lets the user pick a company for certification by searching the FLYCOMPANYMARKER endpoint by
 * name. setUpData runs an empty-name query, and every edit of the search box runs another with the
 * trimmed text. Each reply rebuilds the list from scratch, and a sequence counter drops replies
 * that are no longer the latest. Tapping a row returns companyId and companyName with RESULT_OK,
 * while the back area finishes with no result.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.BaseActivity;
import com.example.admin.flycenterpro.model.AMapMarkerModel;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/*选择认证企业：按名称搜索企业（与企业地图同一接口），点选后把 companyId、companyName 交回认证页
* */
public class CertCompanySelectActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    ListView lv_company;
    List<AMapMarkerModel.ItemsBean> companies = new ArrayList<>();
    /**
     * Raised by each query and captured by its callback. For example, the empty query is 1, and
     * typing "a" then "ab" gives 2 and 3; a late reply for 2 is dropped because querySeq is
     * already 3.
     */
    private int querySeq;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_cert_company_select);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        query("");
    }

    @Override
    protected void setUpView() {
        ((TextView) findViewById(R.id.tv_title)).setText("选择企业");
        findViewById(R.id.ll_leftback).setOnClickListener(this);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(this);
        lv_company = (ListView) findViewById(R.id.lv_company);
        lv_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("companyId", "" + companies.get(position).getCompany_id());
                data.putExtra("companyName", companies.get(position).getCompany_name());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void query(String name) {
        final int seq = ++querySeq;
        // Uri.encode percent-escapes the name, so spaces and Chinese characters fit in the query
        // string; privenceName and jxid are left empty.
        String url = StringUtils.FLYCOMPANYMARKER + "?companyName=" + Uri.encode(name) + "&privenceName=&jxid=";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (seq != querySeq) {
                    return;
                }
                AMapMarkerModel model = new Gson().fromJson(response, AMapMarkerModel.class);
                // companies is replaced wholesale, so row positions keep matching the names list
                // built from it. A non-200 or itemless reply gives an empty list and shows
                // tv_empty.
                companies = model.getStatus() == 200 && model.getItems() != null ? model.getItems() : new ArrayList<AMapMarkerModel.ItemsBean>();
                List<String> names = new ArrayList<>();
                for (AMapMarkerModel.ItemsBean c : companies) {
                    names.add(c.getCompany_name());
                }
                lv_company.setAdapter(new ArrayAdapter<>(CertCompanySelectActivity.this, android.R.layout.simple_list_item_1, names));
                findViewById(R.id.tv_empty).setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back area uses this listener, and finishing without setResult leaves the caller
        // with RESULT_CANCELED.
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        query(s.toString().trim());
    }
}
