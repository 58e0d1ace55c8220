/*
 * Loads one mall item by sale_id, hosts CompanySaleFragment1 to display it, and lets the user add
 * or remove it from favorites. onCreate reads the extras, installs the fragment and starts
 * loadDetail. loadDetail passes the first returned item to the fragment as a sticky
 * GoodsDetailEvent and sets the favorite label from it. The item id sits in the static saleId,
 * which every instance shares and which onResume restores. collect toggles the favorite on the
 * server and updates the same label from the reply.
 */
package com.raldetix.mall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.eventbus.GoodsDetailEvent;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.raldetix.mall.fragment.CompanySaleFragment1;
import com.raldetix.mall.model.MallSaleDetailModel;
import com.squareup.okhttp.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城商品详情页：载入商品（extra sale_id；type 非空为拼团），显示 CompanySaleFragment1，并把商品以粘性 GoodsDetailEvent 事件交给它
 */
public class CompanyShopDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 当前商品编号，详情页的规格弹窗和分享读取它
     */
    public static int saleId;

    String type;
    TextView tv_title;
    TextView tv_collect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_shop_detail);
        // A missing sale_id gives 0, and that 0 is sent in the request.
        saleId = getIntent().getIntExtra("sale_id", 0);
        type = getIntent().getStringExtra("type");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("商品详情");
        findViewById(R.id.iv_leftback).setOnClickListener(this);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tv_collect.setOnClickListener(this);
        // After a recreation the fragment manager restores the fragment itself, so it is replaced
        // only on a fresh start to avoid a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_detail, new CompanySaleFragment1()).commit();
        }
        // Runs on every creation; the event is sticky, so the fragment still receives the item if
        // it subscribes after the post.
        loadDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // saleId is static, so a detail page opened on top of this one may have overwritten it;
        // this puts back this page's own id when it returns to the front.
        saleId = getIntent().getIntExtra("sale_id", 0);
    }

    private void loadDetail() {
        // "0" is the default when no user id is stored, and it is sent unchanged.
        String userid = SharePreferenceUtils.getParam(this, "userid", "0").toString();
        String url = StringUtils.BASEURL + "MALLSALEDETAIL?sale_id=" + saleId + "&UserID=" + userid;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(CompanyShopDetailActivity.this, "网络异常");
            }

            @Override
            public void onResponse(String response) {
                MallSaleDetailModel model = new Gson().fromJson(response, MallSaleDetailModel.class);
                // Only the first item is used; a non-200 status, a null list or an empty list all
                // count as not found.
                if (model.getStatus() == 200 && model.getItems() != null && model.getItems().size() > 0) {
                    EventBus.getDefault().postSticky(new GoodsDetailEvent(model.getItems().get(0)));
                    // Only the exact string "yes" shows 已收藏; any other value or null shows 收藏.
                    tv_collect.setText("yes".equals(model.getItems().get(0).getSC_State()) ? "已收藏" : "收藏");
                } else {
                    ToastUtils.showToast(CompanyShopDetailActivity.this, "该商品不存在");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_leftback) {
            finish();
        } else if (v.getId() == R.id.tv_collect) {
            collect();
        }
    }

    /**
     * 收藏或取消收藏该商品（MALLSALECOLLECTION 一次调用切换），需登录
     */
    private void collect() {
        String userid = SharePreferenceUtils.getParam(this, "userid", "0").toString();
        // A user id that is empty or "0" means nobody is logged in, so the login prompt is shown
        // and no request is sent.
        if (userid.isEmpty() || userid.equals("0")) {
            MethodUtils.loginTip(this);
            return;
        }
        // One endpoint handles both directions, and the reply says which one happened.
        String url = StringUtils.MALLSALECOLLECTION + "?xxID=" + saleId + "&userID=" + userid + "&ModuleType=ShopCommodity";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(CompanyShopDetailActivity.this, "网络异常");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject o = new JSONObject(response);
                    if (o.getInt("status") == 200) {
                        // optInt gives 0 when ShouCang is missing, so a 200 reply without it is
                        // treated as removed.
                        boolean added = o.optInt("ShouCang") == 1;
                        tv_collect.setText(added ? "已收藏" : "收藏");
                        ToastUtils.showToast(CompanyShopDetailActivity.this, added ? "收藏成功" : "已取消收藏");
                    } else {
                        ToastUtils.showToast(CompanyShopDetailActivity.this, "操作失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(CompanyShopDetailActivity.this, "操作失败");
                }
            }
        });
    }
}
