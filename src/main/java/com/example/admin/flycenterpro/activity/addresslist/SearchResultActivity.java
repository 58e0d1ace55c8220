package com.example.admin.flycenterpro.activity.addresslist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.application.MyApplication;
import com.example.admin.flycenterpro.model.FlySaleFilterModel;
import com.example.admin.flycenterpro.utils.DataUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.raldetix.mall.activity.MallHomeSearchActivity;
import com.raldetix.mall.model.MallShopFilterModel;

public class SearchResultActivity extends AppCompatActivity implements View.OnClickListener {
    Intent intent;
    public static SearchResultActivity instance = null;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.iv_close)
    ImageView iv_close;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    boolean isCompany = false;
    boolean isBase = false;
    boolean isSale = false;
    boolean isSaleList = false;
    boolean isProduct = false;
    boolean isMallSearch = false;
    boolean isOrderSearch = false;
    boolean isFightSearch = false;
    String moduleType = "";
    String whereCome = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        MyApplication.activityStack.add(this);
        instance = this;
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        intent = getIntent();
        isCompany = intent.getBooleanExtra("isCompany",false);
        isBase = intent.getBooleanExtra("isBase",false);
        isSale = intent.getBooleanExtra("isSale",false);
        isSaleList = intent.getBooleanExtra("isSaleList",false);
        isProduct = intent.getBooleanExtra("isProduct",false);
        isMallSearch = intent.getBooleanExtra("isMallSearch",false);
        isOrderSearch = intent.getBooleanExtra("isOrderSearch",false);
        isFightSearch = intent.getBooleanExtra("isFightSearch",false);
        if(isCompany)
        {
            et_search.setText(DataUtils.searchResult);
            if (DataUtils.searchResult.equals("")) {
                et_search.setHint("公司名称");
            }
        }else if(isBase)
        {
            et_search.setText(DataUtils.searchResult);
            if (DataUtils.searchResult.equals("")) {
                et_search.setHint("基地名称");
            }
        } else if (isSale) {
            et_search.setText(FlySaleFilterModel.SearchText);
            if (FlySaleFilterModel.SearchText.equals("")) {
                et_search.setHint("搜索");
            }
        } else if (isSaleList) {
            et_search.setText(MallShopFilterModel.SearchText);
            if (TextUtils.isEmpty(MallShopFilterModel.SearchText)) {
                et_search.setHint("店铺搜索");
            }
        }else if (isProduct) {
            et_search.setText(DataUtils.searchResult);
            if (DataUtils.searchResult.equals("")) {
                et_search.setHint("搜索关键字");
            }
        } else if (isMallSearch) {
            moduleType = intent.getStringExtra("moduleType");
            whereCome = intent.getStringExtra("whereCome");
            et_search.setText(FlySaleFilterModel.SearchText);
            if (FlySaleFilterModel.SearchText.equals("")) {
                et_search.setHint("搜索");
            }
        }else if (isOrderSearch)
        {
            et_search.setText(DataUtils.searchResult);
            if (DataUtils.searchResult.equals("")) {
                et_search.setHint("搜索关键字");
            }
        }else if (isFightSearch)
        {
            et_search.setText(DataUtils.searchResult);
            if (DataUtils.searchResult.equals("")) {
                et_search.setHint("搜索关键字");
            }
        }
        if (!et_search.getText().toString().equals("")) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }
        et_search.setSelection(et_search.getText().toString().length());
        iv_close.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    private void initListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (isSale || isMallSearch) {
                        FlySaleFilterModel.SearchText = et_search.getText().toString().trim();
                    }else if(isSaleList){
                        MallShopFilterModel.SearchText = et_search.getText().toString().trim();
                    }else {
                        DataUtils.searchResult = et_search.getText().toString().trim();
                    }
                    if (isMallSearch) {
                        if (!TextUtils.isEmpty(FlySaleFilterModel.SearchText)) {
                            if (whereCome.equals("MallHome")) {
                                intent = new Intent(SearchResultActivity.instance, MallHomeSearchActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            ToastUtils.showToast(SearchResultActivity.instance, "请输入搜索关键字");
                        }
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                    return true;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                if (isCompany) {
                    et_search.setHint("公司名称");
                } else if (isBase) {
                    et_search.setHint("基地名称");
                } else if (isSale) {
                    et_search.setHint("商品名称");
                }else if (isSaleList) {
                    et_search.setHint("店铺搜索");
                } else if (isProduct) {
                    et_search.setHint("搜索关键字");
                } else if (isMallSearch) {
                    et_search.setHint("搜索");
                }else if (isOrderSearch) {
                    et_search.setHint("搜索关键字");
                }else if (isFightSearch) {
                    et_search.setHint("搜索关键字");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.activityStack.remove(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                et_search.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                MyApplication.activityStack.remove(this);
                break;
        }
    }
}
