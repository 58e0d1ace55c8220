/*
 * Shows a searchable city list with a domestic and a foreign tab, a letter index bar and a
 * floating letter overlay, and hands the tapped city back to CreateGroupActivity. The tabs, the
 * search box and the clear icon all end in initCity or initForeignCity, which copy citiesData into
 * a fresh allCities and rebuild the adapter. initSearch fills citiesData with a filtered list
 * first and passes type 1 so that list is kept. isChina records the active tab and picks the
 * source list for searching and clearing. The overlay is its own window, added in onCreate and
 * removed in onDestroy.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.letteradapter.CityListAdapter;
import com.example.admin.flycenterpro.model.City;
import com.example.admin.flycenterpro.utils.CityDataModel;
import com.example.admin.flycenterpro.utils.DensityUtils;
import com.example.admin.flycenterpro.view.letterview.LetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 创建群组中选择城市
 */
public class CityListActivity extends AppCompatActivity implements View.OnClickListener,LetterListView.OnTouchingLetterChangedListener,AbsListView.OnScrollListener {
    /**
     * allCities is the list the adapter shows and the list that item clicks index into; every
     * reload replaces it rather than clearing it.
     */
    private List<City> allCities = new ArrayList<>();;
    private List<City> citiesData;
    private CityListAdapter cityListAdapter;
    /**
     * hotCities and historyCities are handed to the adapter and are never filled by this class.
     */
    private List<City> hotCities = new ArrayList<>();
    private List<String> historyCities = new ArrayList<>();
    /**
     * Maps an index-bar label to a list position. The map is passed to CityListAdapter and read in
     * onTouchingLetterChanged, and this class itself never writes to it.
     */
    private Map<String, Integer> letterIndex = new HashMap<String, Integer>();
    private boolean isScroll = false; // 滑动标志

    private Handler handler;
    private OverlayThread overlayThread;
    private TextView letterOverlay; // 浮层字母
    private boolean isOverlayReady = false; // 浮层字母初始化

    private boolean isChina;
    @Bind(R.id.city_container)
    ListView city_container;
    @Bind(R.id.letter_container)
    LetterListView letter_container;
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.ll_china)
    LinearLayout ll_china;
    @Bind(R.id.tv_china)
    TextView tv_china;
    @Bind(R.id.view_china)
    View view_china;
    @Bind(R.id.ll_foreign)
    LinearLayout ll_foreign;
    @Bind(R.id.tv_foreign)
    TextView tv_foreign;
    @Bind(R.id.view_foreign)
    View view_foreign;

    @Bind(R.id.iv_close)
    ImageView iv_close;//清空输入框
    @Bind(R.id.et_search)
    EditText et_search;//输入框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        ButterKnife.bind(this);
        // Created on the main thread in onCreate and used only to hide the overlay after a delay.
        handler = new Handler();
        initView();
        // Opens on the domestic tab. initOverlay runs before the user can touch the index bar,
        // which matters because onTouchingLetterChanged uses letterOverlay and overlayThread.
        initCity(0);

        initOverlay();
        initListener();
    }

    private void initView() {
        iv_close.setOnClickListener(this);
        ll_leftback.setOnClickListener(this);
        ll_china.setOnClickListener(this);
        ll_foreign.setOnClickListener(this);
        city_container.setOnScrollListener(this);
        letter_container.setOnTouchingLetterChangedListener(this);
    }
    /**
     * 中国城市初始化
     */
    private void initCity(int type) {
        // type 0 reloads the full domestic list from CityDataModel.list, and any other value keeps
        // citiesData as initSearch left it. Either way allCities is a new copy, so later
        // reassignments of citiesData do not change what the adapter holds.
        isChina = true;
        allCities = new ArrayList<>();
        if (type == 0)
            citiesData = CityDataModel.list;
        allCities.addAll(citiesData);
        setupView();
    }
    /**
     * 国外城市初始化
     */
    private void initForeignCity(int type) {
        isChina = false;
        allCities = new ArrayList<>();
        if (type == 0)
            citiesData = CityDataModel.flist;
        allCities.addAll(citiesData);
        setupView();
    }
    // 设置适配器
    private void setupView() {
        cityListAdapter = new CityListAdapter(this, allCities, hotCities, historyCities, letterIndex);
        city_container.setAdapter(cityListAdapter);
    }
    private void initSearch(int type, String query) {
        citiesData = new ArrayList<>();
        // Flag 2 is Pattern.CASE_INSENSITIVE, and Pattern.quote makes the query literal, so "a.b"
        // matches only that exact text. A city is kept when the query occurs anywhere in its name,
        // and an empty query keeps every city.
        Pattern pattern = Pattern.compile(Pattern.quote(query), 2);// CASE_INSENSITIVE
        if (type == 0) {
            for (int i = 0; i < CityDataModel.list.size(); i++) {
                Matcher match = pattern.matcher(CityDataModel.list.get(i).getName());
                if (match.find() || match.matches())
                    citiesData.add(CityDataModel.list.get(i));
            }
            // initCity(1) runs only after citiesData holds the matches, so the filtered list is
            // what gets copied and shown. It also sets isChina back to true.
            initCity(1);
        } else {
            for (int i = 0; i < CityDataModel.flist.size(); i++) {
                Matcher match = pattern.matcher(CityDataModel.flist.get(i).getName());
                if (match.find() || match.matches())
                    citiesData.add(CityDataModel.flist.get(i));
            }
            initForeignCity(1);
        }
    }

    private void initListener() {
        // 选择相应城市时，返回该城市信息
        city_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes allCities directly. The choice is returned through
                // CreateGroupActivity's static fields rather than a result Intent, and
                // CreateGroupActivity shows address_name when it receives RESULT_OK for request
                // code 100.
                CreateGroupActivity.address_id = allCities.get(position).getId();
                CreateGroupActivity.address_name = allCities.get(position).getName();
                setResult(RESULT_OK);
                CityListActivity.this.finish();
            }
        });
        // 对输入框进行监听，当有输入字符时，进行搜索并显示相应列表
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is what gets searched. Input of only spaces passes this isEmpty
                // check but searches for an empty string, which keeps every city of the current
                // tab.
                if (!TextUtils.isEmpty(s)) {
                    // 根据地区搜索相应的内容，如果为空则全部显示，不为空则进行筛选
                    if (isChina)
                        initSearch(0, et_search.getText().toString().trim());
                    else
                        initSearch(1, et_search.getText().toString().trim());
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    // 如果字段为空则全部展示
                    if (isChina)
                        initCity(0);
                    else
                        initForeignCity(0);
                    iv_close.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /** 初始化汉语拼音首字母弹出提示框 */
    private void initOverlay() {
        overlayThread = new OverlayThread();
        isOverlayReady = true;
        // Inflated with no parent because it is attached straight to the WindowManager below, and
        // it stays invisible until a letter is touched.
        letterOverlay = (TextView) LayoutInflater.from(this).inflate(R.layout.v_letter_overlay, null);
        letterOverlay.setVisibility(View.INVISIBLE);
        int overlayWidth = DensityUtils.dp2px(this,65);
        // 代表字母弹出框，宽和高相等
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(overlayWidth, overlayWidth, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let touches and key input pass through this
        // 65dp square to the activity beneath. The view added here is not part of the activity
        // layout, so onDestroy has to remove it.
        windowManager.addView(letterOverlay, lp);
    }

    private class OverlayThread implements Runnable {
        public void run() {
            letterOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * isScroll turns true once the user drags or flings the list, and only a touch on the index
     * bar resets it.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
            isScroll = true;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // ignore
        if (!isScroll) {
            return;
        }
    }

    /** 触摸右侧导航置得字母时更改该标签对应的列表内容 */
    @Override
    public void onTouchingLetterChanged(String s) {
        isScroll = false;
        // Labels with no entry in letterIndex are ignored, so they cause no jump and no overlay.
        if (letterIndex.get(s) != null) {
            int position = letterIndex.get(s);
            // 根据pinyin列表中获取的position值，更改城市列表中的内容
            city_container.setSelection(position);
            // A purely Latin label such as "A" gets 40sp text. Any other label, for example a
            // multi-character or non-Latin one, gets 20sp.
            Pattern p = Pattern.compile("^[A-Za-z]+$");
            if (p.matcher(s).matches()) {
                letterOverlay.setTextSize(40f);
            } else {
                letterOverlay.setTextSize(20f);
            }
            letterOverlay.setText(s);
            letterOverlay.setVisibility(View.VISIBLE);
            // Removing the pending hide before posting it again restarts the one-second timer.
            // While the user keeps sliding over letters the overlay stays up, and it hides 1000 ms
            // after the last change.
            handler.removeCallbacks(overlayThread);
            // 延迟一秒后执行，让overlay为不可见
            handler.postDelayed(overlayThread, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                // An empty search matches every city of the tab. setText("") then fires the text
                // watcher, which reloads the full list and hides this icon.
                if (isChina)
                    initSearch(0, "");
                else
                    initSearch(1, "");
                et_search.setText("");
                break;
            case R.id.ll_leftback:
                finish();
                break;
            case R.id.ll_china:
                tv_china.setTextColor(getResources().getColor(R.color.appBlue));
                tv_foreign.setTextColor(getResources().getColor(R.color.back_gray4));
                view_china.setVisibility(View.VISIBLE);
                view_foreign.setVisibility(View.INVISIBLE);
                // Clearing the box fires the text watcher, which reloads the list of the tab that
                // was active before this click. initCity(0) then loads the domestic list, so the
                // new tab's list is the one left showing.
                et_search.setText("");
                //城市列表刷新
                initCity(0);
                break;
            case R.id.ll_foreign:
                tv_foreign.setTextColor(getResources().getColor(R.color.appBlue));
                tv_china.setTextColor(getResources().getColor(R.color.back_gray4));
                view_foreign.setVisibility(View.VISIBLE);
                view_china.setVisibility(View.INVISIBLE);
                // isChina still holds the old tab here, so leaving the domestic tab first reloads
                // the domestic list, and initForeignCity then replaces it.
                et_search.setText("");
                initForeignCity(0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Detaches the overlay window added in initOverlay. It is not part of the activity's
        // layout, so only this call removes it.
        windowManager.removeView(letterOverlay);
        super.onDestroy();
    }
}
