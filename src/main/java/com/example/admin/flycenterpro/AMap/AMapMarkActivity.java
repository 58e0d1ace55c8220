/*
 * Shows companies as labelled markers on a map, filtered by a name search, a type and a province
 * that are held in DataUtils static fields. onCreate starts a location client in inits; the fix
 * reaches onLocationChanged, which calls initMarkData with the located province. initMarkData
 * fetches marker items over HTTP, turns them into coordinates in mLocationList and draws them with
 * drawMarkers or drawMarkers1. The clickNo flag switches between replace mode, which clears the
 * map and replaces zongData, and accumulate mode, where panning the map reverse-geocodes its
 * centre and each newly seen province adds its markers to the ones already shown. Marker clicks
 * are matched back to zongData by their index in mMarkerList.
 */
package com.example.admin.flycenterpro.AMap;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.FlyCompanyActivity;
import com.example.admin.flycenterpro.activity.FlyCompanyDetailActivity;
import com.example.admin.flycenterpro.model.AMapMarkerModel;
import com.example.admin.flycenterpro.model.Address;
import com.example.admin.flycenterpro.model.FlyBaseClubFilterData;
import com.example.admin.flycenterpro.model.data.FlyCompanyModelUtil;
import com.example.admin.flycenterpro.utils.DataUtils;
import com.example.admin.flycenterpro.utils.MyBitmapUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.filterview.FlyCompanyFilterView;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

/**
 * @desc: 公司地图
 */
public class AMapMarkActivity extends AppCompatActivity implements LocationSource,
        AMapLocationListener, AMap.OnMarkerClickListener, View.OnClickListener,
        GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener {

    //声明mlocationClient对象
    public AMapLocationClient mlocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Set in onCreate and used as the Context for toasts, intents and the permission request;
     * onDestroy clears it only while it still points to the activity being destroyed, so a newer
     * instance keeps its reference.
     */
    public static AMapMarkActivity instance = null; //保存本活动的实例

    @Bind(R.id.mapView)
    MapView mapView;

    /**
     * Assigned in inits and null until then; initView registers listeners on it, which is why
     * inits must run before initView.
     */
    private AMap aMap;

    private UiSettings mUiSettings;

    @Bind(R.id.et_search)
    EditText et_search;

    @Bind(R.id.iv_close)
    ImageView iv_close;

    @Bind(R.id.tv_list)
    TextView tv_list;

    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Bind(R.id.iv_dingwei)
    ImageView iv_dingwei;

    //筛选条件
    FlyBaseClubFilterData filterData;
    @Bind(R.id.fv_top_filter)
    FlyCompanyFilterView fvTopFilter;   //筛选条件布局
    private int titleViewHeight = 50;   //公司列表头部View高度
    /**
     * filterPosition holds the last filter tab clicked and stays -1 until one is clicked.
     */
    private int filterViewTopSpace, filterPosition = -1;  //顶部筛选View距离顶部高度、位置
    private int adViewTopSpace, adViewHeight = 180;   //广告View距离顶部高度、高度
    private int filterViewPosition = 4;   //筛选条件View块数（不计算广告）

    @Bind(R.id.rl_loading)
    RelativeLayout rl_loading;

    Intent intent;

    Marker marker;
    /**
     * Index i here holds the coordinates of zongData entry i; the list is rebuilt from all of
     * zongData on every initMarkData call.
     */
    List<LatLng> mLocationList;
    /**
     * onMarkerClick relies on marker i in this list belonging to zongData entry i.
     */
    List<Marker> mMarkerList;
    /**
     * mData holds only the items of the latest response; zongData holds every item drawn, and in
     * accumulate mode it grows across provinces.
     */
    List<AMapMarkerModel.ItemsBean> mData, zongData;

    // 是否点了不限
    boolean clickNo = false;
    // 地理编码
    GeocodeSearch geocoderSearch;

    /**
     * Provinces already requested in accumulate mode, so a pan that lands in the same province
     * again does not load it twice.
     */
    List<String> map = new ArrayList<>();

    /**
     * Province from the last successful location fix, shown on the filter label when the search is
     * cleared or the user relocates.
     */
    String location;

    // 当前加载marke位置
    int position = 0;

    // 记录上一次地图缩放级别
    private float zoom = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before use, mapView.onCreate must run before
        // getMap in inits, and inits must run before initView because initView uses aMap.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_amap);
        ButterKnife.bind(this);
        instance = this;

        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        inits();    // 初始化地图
        initView();    // 初始化控件
        setListener();  // 设置事件
        // Only asks for the location permission; the location client itself was already started in
        // inits.
        location(); // 定位
    }

    /*
     * 定位
     */
    private void location() {
        // 定位权限
        try {
            // The callbacks only react to a denial with a toast; nothing here restarts location
            // after the permission is granted.
            HiPermission.create(instance)
                    .filterColor(getResources().getColor(R.color.font_blue4))
                    .checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionCallback() {
                        @Override
                        public void onClose() {
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onDeny(String permission, int position) {
                            ToastUtils.showToast(instance, "拒绝位置权限后不能正常使用环球低空，请到设置界面开启");
                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                        }
                    });
        } catch (SecurityException e) {
            ToastUtils.showToast(instance, "异常");
        }
    }

    private void setListener() {
        //筛选条件布局监听
        fvTopFilter.setOnFilterClickListener(new FlyCompanyFilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                // Records the clicked tab and opens its dropdown in the filter view.
                filterPosition = position;
                fvTopFilter.showFilterLayout(position);
                if (titleViewHeight - 3 <= filterViewTopSpace
                        && filterViewTopSpace > titleViewHeight + 3) {
                }
            }
        });

        //类型点击搜索
        fvTopFilter.setOnItemSortClickListener(new FlyCompanyFilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(Address entity) {
                // 设置上部分显示内容
                fvTopFilter.setTvSort(entity.getBigclassName());

                //  用来保存点击后的数据
                mData = new ArrayList<>();
                mLocationList = new ArrayList<>();

                // ID 0 is the "不限" entry: an empty jixingId sends an empty jxid parameter, so no
                // type filter applies; for example, ID 12 is sent as "12".
                if (entity.getBigclassID() == 0) {
                    DataUtils.jixingId = "";
                } else {
                    DataUtils.jixingId = entity.getBigclassID() + "";
                }

                // Reloads in the current mode, using the current name search and province together
                // with the new type.
                initMarkData(DataUtils.searchResult, DataUtils.provinceName, DataUtils.jixingId);
            }
        });

        //地区搜索
        fvTopFilter.setOnItemFilterClickListener(new FlyCompanyFilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(Address entity) {
                fvTopFilter.setTvFilter(entity.getBigclassName());
                mLocationList = new ArrayList<>();
                mData = new ArrayList<>();

                // A nonzero ID is a concrete province: the forward geocode moves the camera when
                // onGeocodeSearched fires, and the markers are reloaded in replace mode because
                // clickNo was just set to false.
                if (entity.getBigclassID() != 0) {
                    clickNo = false;
                    DataUtils.provinceName = entity.getBigclassName();
                    GeocodeQuery query = new GeocodeQuery(DataUtils.provinceName, "");
                    // 定位省，移动
                    geocoderSearch.getFromLocationNameAsyn(query);
                    initMarkData(DataUtils.searchResult, DataUtils.provinceName, DataUtils.jixingId);
                } else {
                    // Choosing "不限" toggles clickNo. The first time, it enters accumulate mode by
                    // restarting location: inits resets zongData and position, and the new fix
                    // loads the current province. The second time, it leaves that mode and, if a
                    // name search is active, reloads that search with an empty province.
                    if (!clickNo) {
                        // A fresh list keeps marker indices aligned with zongData, which inits
                        // also resets.
                        mMarkerList = new ArrayList<>();
                        clickNo = true;
                        inits();
                    } else {
                        clickNo = false;
                        if (!DataUtils.searchResult.equals("")) {
                            DataUtils.provinceName = "";
                            initMarkData(DataUtils.searchResult, DataUtils.provinceName, DataUtils.jixingId);
                        }
                    }
                }
            }
        });

        // 名称搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action key is handled; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new name search resets the type and province filters and the filter view's
                    // address selections, so only the name narrows the results.
                    DataUtils.searchResult = et_search.getText().toString().trim();
                    // 点击搜索 初始化 地址和公司类型
                    DataUtils.jixingId = "";
                    DataUtils.provinceName = "";
                    fvTopFilter.setTvSort("不限");
                    fvTopFilter.setTvFilter("不限");
                    fvTopFilter.addressChina = null;
                    fvTopFilter.addressForeign = null;
                    // An empty search behaves like the first "不限" click, returning to accumulate
                    // mode from the current location; the label then shows the last located
                    // province.
                    if (DataUtils.searchResult.equals("")) {
                        // 点搜索为空 返回
                        mMarkerList = new ArrayList<>();
                        clickNo = true;
                        inits();
                        fvTopFilter.setTvFilter(location);
                    } else {
                        // 清空标记 没有不限
                        clickNo = false;
                        initMarkData(DataUtils.searchResult, DataUtils.provinceName, DataUtils.jixingId);
                    }
                    // The camera zooms out at once; when the request succeeds, initMarkData later
                    // zooms to 9 on the first result.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(4));
                    return true;
                }
                return false;
            }
        });

        // 名称文本改变监听
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field has text.
                if (!TextUtils.isEmpty(s)) {
                    // 有内容显示关闭
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        // Resets the static filters so values left by an earlier instance of this activity do not
        // carry into the first request.
        DataUtils.searchResult = "";    // 用来保存搜索条件
        DataUtils.provinceName = "";    // 用来保存省份
        DataUtils.jixingId = "";
        // 下拉筛选数据
        filterData = new FlyBaseClubFilterData();
        filterData.setAddressChinaList(FlyCompanyModelUtil.getAddressChinaData());
        filterData.setAddressForeignList(FlyCompanyModelUtil.getAddressForeignData());
        fvTopFilter.setFilterData(instance, filterData);
        // 构造 GeocodeSearch 对象
        geocoderSearch = new GeocodeSearch(this);
        // 设置监听事件，用来回调结果数据
        geocoderSearch.setOnGeocodeSearchListener(this);

        // marker点击监听
        aMap.setOnMarkerClickListener(this);
        // 地图缩放监听
        aMap.setOnCameraChangeListener(this);

        // 地图长按事件监听
        aMap.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // 逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
                LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
                // 进行逆地理编码查询。
                RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
                // 长按数据刷新
                DataUtils.searchResult = "";
                DataUtils.jixingId = "";    // 用来保存飞行器型号
                et_search.setText("");
                fvTopFilter.setTvSort("不限");
                clickNo = false;
                // Name and type filters are cleared and zongData emptied, so the province found by
                // the lookup alone decides the next load.
                zongData = new ArrayList<>();
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            }
        });

        // 点击事件
        tv_list.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_dingwei.setOnClickListener(this);
    }

    // 初始化地图信息
    private void inits() {
        // Can run several times (first start, "不限", empty search, relocate button), so any
        // previous client is stopped and destroyed before a new one is created.
        intent = getIntent();
        //初始化定位
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Battery-saving mode with an interval of 999999999 ms puts the next fix about 11.6 days
        // after the first; the address option lets onLocationChanged read the province.
        mlocationClient = new AMapLocationClient(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(999999999);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);

        // 设置地图
        aMap = mapView.getMap();
        mUiSettings = aMap.getUiSettings();
        // 隐藏缩放控件
        mUiSettings.setZoomControlsEnabled(false);
        // 指南针
        mUiSettings.setCompassEnabled(true);
        // 启动定位
        mlocationClient.startLocation();
        // Accumulate mode starts from an empty zongData, and drawMarkers1 starts drawing from
        // index 0.
        zongData = new ArrayList<>();
        position = 0;
    }

    /**
     * 请求标记数据并在地图上绘制标记
     *
     * @param companyName  公司名称
     * @param privenceName 公司所在省
     * @param jxid         机型id
     */
    private void initMarkData(String companyName, String privenceName, String jxid) {
        // The loading view is hidden again when a marker is drawn, on a request error, on a
        // non-200 status or when drawing throws.
        rl_loading.setVisibility(View.VISIBLE);

        // The label shows "不限" when there is no province or in accumulate mode, and the province
        // name otherwise.
        if (privenceName.equals("")) {
            fvTopFilter.setTvFilter("不限");
        } else {
            if (clickNo) {
                fvTopFilter.setTvFilter("不限");
            } else {
                fvTopFilter.setTvFilter(privenceName);
            }
        }
        mLocationList = new ArrayList<>();
        // 点了不限时不清除地图
        if (!clickNo) {
            mMarkerList = new ArrayList<>();
            aMap.clear();
        }

        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);

        // 搜索内容由用户输入，需编码后再拼接
        String url = StringUtils.FLYCOMPANYMARKER + "?companyName=" + Uri.encode(companyName) + "&privenceName=" + privenceName + "&jxid=" + jxid;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                rl_loading.setVisibility(View.GONE);
                ToastUtils.showToast(instance, "加载失败");
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                AMapMarkerModel aMapMarkerModel = gson.fromJson(response, AMapMarkerModel.class);
                // Success is decided by the status field in the JSON body, not by the HTTP code.
                if (aMapMarkerModel.getStatus() == 200) {
                    mData = aMapMarkerModel.getItems();
                    // 放入zongData
                    if (!clickNo) {
                        zongData = mData;
                    } else {
                        // 点了不限时累加
                        zongData.addAll(mData);
                    }
                    // 添加地图要素
                    for (int i = 0; i < zongData.size(); i++) {
                        // Company_Y is used as latitude and Company_X as longitude, following the
                        // LatLng argument order; a value that cannot be parsed as a double throws
                        // here.
                        mLocationList.add(new LatLng(Double.parseDouble(zongData.get(i).getCompany_Y()), Double.parseDouble(zongData.get(i).getCompany_X())));
                    }
                    if (clickNo) {
                        drawMarkers1();
                    } else {
                        drawMarkers();
                    }
                    // The camera centres on the first item of the latest response, not of
                    // zongData, at zoom level 9.
                    LatLng latLng = new LatLng(Double.parseDouble(mData.get(0).getCompany_Y()), Double.parseDouble(mData.get(0).getCompany_X()));
                    // 默认缩放级别
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(9));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                } else {
                    ToastUtils.showToast(instance, "暂无数据");
                    rl_loading.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Draws every entry in mLocationList, each one rendered as a bitmap of the marker layout
     * carrying the company name; any exception stops the loop and hides the loading view.
     */
    private void drawMarkers() {
        try {
            for (int i = 0; i < mLocationList.size(); i++) {
                View view = View.inflate(instance, R.layout.view_maker, null);
                TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
                tv_location.setText(zongData.get(i).getCompany_name());
                Bitmap bitmap = convertViewToBitmap(view);
                Bitmap compressedBitmap = MyBitmapUtils.compressImage(bitmap);
                drawMarkerOnMap(mLocationList.get(i), compressedBitmap, zongData.get(i).getCompany_id() + "");
            }

        } catch (Exception e) {
            rl_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Draws only the entries from position onward, then moves position to the list size so later
     * calls skip the ones already drawn; if an exception is thrown, position is not advanced.
     */
    private void drawMarkers1() {
        try {
            for (int i = position; i < mLocationList.size(); i++) {
                View view = View.inflate(instance, R.layout.view_maker, null);
                TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
                tv_location.setText(zongData.get(i).getCompany_name());
                Bitmap bitmap = convertViewToBitmap(view);
                Bitmap compressedBitmap = MyBitmapUtils.compressImage(bitmap);
                drawMarkerOnMap(mLocationList.get(i), compressedBitmap, zongData.get(i).getCompany_id() + "");
            }
            position = mLocationList.size();
        } catch (Exception e) {
            rl_loading.setVisibility(View.GONE);
        }
    }

    /**
     * 绘制marker
     */
    private Marker drawMarkerOnMap(LatLng oldPosition, Bitmap bitmap, String companyId) {
        // Returns null without drawing when the map or the point is missing, so nothing is added
        // to mMarkerList in that case.
        if (aMap == null || oldPosition == null) {
            return null;
        }
        // Anchor (0.5, 1.0) places the bottom centre of the bitmap on the coordinate, so the label
        // sits above the point.
        marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f).position(oldPosition).icon(BitmapDescriptorFactory.fromBitmap(bitmap)));

        mMarkerList.add(marker);
        // Hides the loading view as soon as the first marker of a batch is placed.
        rl_loading.setVisibility(View.GONE);
        return marker;
    }

    // 将布局文件转化成Bitmap
    // 注意需要调用measure 和 layout 方法，
    // 不然无法转化成bitmap
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets the view take its natural size, and the bitmap is then read from the
        // view's drawing cache at that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }

    // 定位回调
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                // The province is stored both as the label text and as the request filter; in
                // accumulate mode it is also recorded in map, so a later pan in the same province
                // does not request it again.
                location = amapLocation.getProvince();
                DataUtils.provinceName = location;
                if (clickNo && !map.contains(location)) {
                    map.add(location);
                }
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                // Loads markers for the located province, centred on the fix; a failed or null fix
                // falls back to a fixed province instead.
                initMarkData(DataUtils.searchResult, location, DataUtils.jixingId);
            } else {
                // 定位失败，加载默认省份数据
                initMarkData(DataUtils.searchResult, "北京市", DataUtils.jixingId);
            }
        } else {
            initMarkData(DataUtils.searchResult, "北京市", DataUtils.jixingId);
        }
    }

    /**
     * 以下方法重写
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // MapView has to receive the activity's lifecycle calls to manage its own state.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The location client is destroyed with the activity so it stops delivering callbacks.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        if (instance == this) {
            instance = null;
        }
    }

    // LocationSource 接口
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
    }

    @Override
    public void deactivate() {
    }

    // 地图加载完成
    @Override
    public void onMapLoaded() {

    }

    // 地图移动监听
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    // 地图移动完成监听
    @Override
    public void onCameraChangeFinish(final CameraPosition cameraPosition) {
        // Acts only in accumulate mode. The centre is reverse-geocoded only when the zoom equals
        // the level recorded at the previous finish, so a pan loads data while a zoom change only
        // records its new level. For example, a pan at 9 after 9 triggers a lookup; a zoom to 10
        // just stores 10.
        if (clickNo) {
            if (zoom == cameraPosition.zoom) {
                new Thread() {
                    @Override
                    public void run() {
                        // 逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
                        LatLonPoint point = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                        // 进行逆地理编码查询。
                        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
                        geocoderSearch.getFromLocationAsyn(query);
                    }
                }.start();
            }
            zoom = cameraPosition.zoom;
        }
    }

    // marker的点击事件
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Searches mMarkerList linearly and uses the index found to read the company id from
        // zongData; returning false leaves the event unconsumed by this listener.
        for (int i = 0; i < mMarkerList.size(); i++) {
            if (marker.equals(mMarkerList.get(i))) {
                if (aMap != null) {
                    intent = new Intent(instance, FlyCompanyDetailActivity.class);
                    intent.putExtra("companyId", zongData.get(i).getCompany_id());
                    startActivity(intent);
                }
            }
        }
        return false;
    }

    // 返回时清除搜索条件
    @Override
    public void onBackPressed() {
        // Clears the static filters so the next visit to this screen starts unfiltered.
        super.onBackPressed();
        DataUtils.searchResult = "";
        DataUtils.provinceName = "";
        DataUtils.jixingId = "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Clears the text and the stored search term without reloading the markers.
                et_search.setText("");
                DataUtils.searchResult = "";
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_list:
                intent = new Intent(instance, FlyCompanyActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_dingwei:
                // 重新定位
                clickNo = false;
                inits();
                fvTopFilter.addressForeign = null;
                fvTopFilter.setTvFilter(location);
                break;
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // The lookup can return no result, for example when the query fails, so nothing is loaded
        // then.
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) return;
        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
        DataUtils.provinceName = address.getProvince();
        // When no province is found, replace mode warns and clears the map, while accumulate mode
        // ignores the point so the markers already drawn stay.
        if (DataUtils.provinceName.equals("")) {
            if (!clickNo) {
                ToastUtils.showToast(instance, "无效的地理位置");
                aMap.clear();
            }
        } else {
            // In accumulate mode each province is loaded once; in replace mode it is always
            // reloaded.
            if (clickNo) {
                if (!map.contains(DataUtils.provinceName)) {
                    // 记录已请求过的省份
                    map.add(DataUtils.provinceName);
                    initMarkData(DataUtils.searchResult, DataUtils.provinceName, DataUtils.jixingId);
                }
            } else {
                initMarkData(DataUtils.searchResult, DataUtils.provinceName, DataUtils.jixingId);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // 查询失败（如无网络）时没有结果，镜头不动
        if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null || geocodeResult.getGeocodeAddressList().isEmpty()) return;
        // Uses the first match and only moves the camera; onItemFilterClick requests the markers
        // separately.
        GeocodeAddress geocode = geocodeResult.getGeocodeAddressList().get(0);
        LatLonPoint point = geocode.getLatLonPoint();
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(point.getLatitude(), point.getLongitude())));
    }
}
