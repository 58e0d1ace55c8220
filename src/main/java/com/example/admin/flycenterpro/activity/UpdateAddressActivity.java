/*
 * Edits two values taken from the launching intent, a region chosen in the FlyMallShopListView
 * picker and the text in an input box, then sends both to a profile update URL. onCreate binds
 * views, prepares the filter data, fills the screen from the intent extras and then attaches
 * listeners. The picker callback turns a chosen province, city and county into a display label in
 * selectAddressStr and a pipe-separated id string in addressIds. The save row reads those fields
 * plus the trimmed text, sends a GET request, and on status 200 returns RESULT_OK and closes.
 */
package com.example.admin.flycenterpro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.DensityUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.raldetix.mall.model.AddressEntry;
import com.raldetix.mall.model.FilterMallShopData;
import com.raldetix.mall.model.FlyMallModelUtil;
import com.raldetix.mall.view.FlyMallShopListView;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UpdateAddressActivity extends AppCompatActivity implements View.OnClickListener{
    @Bind(R.id.et_inputText)
    EditText et_inputText;
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.ll_save)
    RelativeLayout ll_save;
    @Bind(R.id.tv_save)
    TextView tv_save;
    @Bind(R.id.iv_close)
    ImageView iv_close;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_mark)
    TextView tv_mark;
    @Bind(R.id.fv_top_filter)
    FlyMallShopListView fvTopFilter;

    Intent intent;
    /**
     * address holds the incoming region label and area holds the incoming text for the input box;
     * initView reads both from intent extras.
     */
    String address,area;

    int provinceID=0;//省id
    int cityID=0;//市id
    int countyID=0;//县id
    /**
     * An empty value means no region is known yet, and it blocks saving. It becomes non-empty from
     * a preset address or from any picker selection.
     */
    String selectAddressStr="";
    /**
     * Province, city and county ids joined with '|', e.g. 11|1101|0. It stays empty until the
     * picker reports a selection.
     */
    String addressIds="";
    private int mScreenHeight;
    private Activity mActivity;
    private FilterMallShopData filterData;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_address);
        ButterKnife.bind(this);
        // Must run before initView, which hands mActivity and filterData to the filter view and
        // would pass nulls otherwise.
        initSpinnerView();//初始化自定义view的布局信息
        initView();
        setListener();
    }

    public void initSpinnerView() {
        mContext = this;
        mActivity = this;
        mScreenHeight = DensityUtils.getWindowHeight(this);
        filterData = new FilterMallShopData();
        FlyMallModelUtil.getAddressData();
    }

    private void setListener() {
        et_inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button follows the box: hidden when it is empty and shown otherwise.
                // So it also stays hidden after the iv_close handler empties the text.
                if (TextUtils.isEmpty(s)) {
                    iv_close.setVisibility(View.GONE);
                } else {
                    iv_close.setVisibility(View.VISIBLE);
                }
            }
        });

        fvTopFilter.setOnFilterClickListener(new FlyMallShopListView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                //指定位置过滤点击事件
                fvTopFilter.showFilterLayout(position);
            }
        });

        /**
         * 地址选择监听
         */
        fvTopFilter.setOnItemAddressClickListener(new FlyMallShopListView.OnItemAddressClickListener() {
            @Override
            public void onItemFilterClick(AddressEntry.Province province, AddressEntry.Province.City city, AddressEntry.Province.City.Country country) {
                // Id 0 at any level means that level is unselected, and the ids arrive as strings
                // that must parse as integers. A province id of 0 resets all three ids and the
                // picker's selected city and county, and labels the whole country.
                if(Integer.parseInt(province.getId())==0){
                    selectAddressStr = "中国";
                    provinceID =0;
                    cityID=0;
                    countyID=0;
                    fvTopFilter.selectedCityEntity = null;
                    fvTopFilter.selectedCountryEntity = null;
                }else{
                    // A province without a city keeps only the province name and id, and clears
                    // the county choice in the picker.
                    if (Integer.parseInt(city.getId()) == 0) {
                        selectAddressStr = province.getProvinceName();

                        provinceID = Integer.parseInt(province.getId());
                        cityID=0;
                        countyID=0;
                        fvTopFilter.selectedCountryEntity = null;
                    }else{

                        // With no county, the label is province plus city, or just the city when
                        // both names are equal, so a repeated name is not printed twice.
                        if (Integer.parseInt(country.getId()) == 0) {
                            if(!province.getProvinceName().equals(city.getCityName())){
                                selectAddressStr = province.getProvinceName()+ city.getCityName();
                            }else{
                                selectAddressStr = city.getCityName();
                            }
                        } else {

                            if(!province.getProvinceName().equals(city.getCityName())){
                                selectAddressStr = province.getProvinceName()+ city.getCityName() ;
                            }else {
                                selectAddressStr = city.getCityName();
                            }

                            // With a county, repeated names are dropped in the same way. Province
                            // A, city B, county C gives ABC; A, A, C gives AC; A, B, B gives AB;
                            // A, A, A gives A.
                            if(province.getProvinceName().equals(city.getCityName())){
                                if(city.getCityName().equals(country.getCountyName())){
                                    selectAddressStr = country.getCountyName();
                                }else {
                                    selectAddressStr = city.getCityName() + country.getCountyName();
                                }

                            }else{
                                if(city.getCityName().equals(country.getCountyName())){
                                    selectAddressStr = province.getProvinceName()+city.getCityName();
                                }else {
                                    selectAddressStr = province.getProvinceName() + city.getCityName() + country.getCountyName();
                                }
                            }
                        }
                        // Ids are stored in both the city-only and the county cases, so a county
                        // id of 0 is sent when no county was picked.
                        provinceID= Integer.parseInt(province.getId());
                        cityID=Integer.parseInt(city.getId());
                        countyID=Integer.parseInt(country.getId());
                    }
                }
                // Rebuilt on every selection, e.g. province 11, city 0, county 0 gives 11|0|0.
                addressIds = provinceID +"|"+ cityID + "|" +countyID;
                fvTopFilter.setAddressArea(selectAddressStr);
            }
        });
    }

    public void initView(){
        intent=getIntent();
        fvTopFilter.setFilterData(mActivity,filterData);
        fvTopFilter.hideShop();
        address=intent.getStringExtra("address");
        area=intent.getStringExtra("area");
        // Both extras must be present, since equals is called on them. The placeholder text in
        // either one means that value is not set yet, so the box starts empty or the picker shows
        // its prompt.
        if(area.equals("待输入")){
            et_inputText.setText("");
        }else{
            et_inputText.setText(area);
        }

        if(address.equals("待输入")){
            fvTopFilter.setAddressArea("请选择");
        }else{
            fvTopFilter.setAddressArea(address);
            // Seeding selectAddressStr lets the user save without reopening the picker when a
            // region already exists.
            selectAddressStr = address;
        }

        ll_leftback.setOnClickListener(this);
        ll_save.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                iv_close.setVisibility(View.GONE);//让X消失
                et_inputText.setText("");
                break;
            case R.id.ll_leftback:
                finish();
                break;
            case R.id.ll_save:
                // Saving needs a region label; the text box may be empty.
                if (selectAddressStr.equals("")) {
                    ToastUtils.showToast(UpdateAddressActivity.this,"请选择区域");
                } else {
                    saveInfo();
                }
                break;
        }
    }
    private void saveInfo() {
        final String addressNew = et_inputText.getText().toString().trim();
        // the address is user input, so it is encoded before going into the query string
        String encodedAddress = addressNew;
        try {
            // UTF-8 is supported on every Java platform, so the fallback to the raw text only
            // answers the checked exception.
            encodedAddress = URLEncoder.encode(addressNew, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The user id and DTM come from static values in MethodUtils; addressIds is appended as
        // is, with its '|' separators.
        String url= StringUtils.UPDATEPERSONINFO+"?user_id="+ MethodUtils.USERID+"&DTM="+MethodUtils.DTM
                +"&address="+encodedAddress
                +"&ProvineCityCountyID="+addressIds;

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(),"修改失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Only status 200 counts as success. The caller receives RESULT_OK with an
                    // intent that carries no data.
                    if(jsonObject.getInt("status")== 200){
                        ToastUtils.showToast(getApplicationContext(), "修改成功");
                        intent=new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }else{
                        ToastUtils.showToast(getApplicationContext(),"修改失败");
                    }


                } catch (JSONException e) {
                    // An unparseable response shows the failure toast and the screen stays open.
                    e.printStackTrace();
                    ToastUtils.showToast(getApplicationContext(),"修改失败");
                }

            }
        });
    }
}
