/*
 * Lists the user's group purchases, ten per page, filtered by the index extra. onCreate clamps the
 * index, sets the matching title, attaches a load-more footer, and requests the first page. query
 * appends each page to lists, stores the server's total count and advances the page number yema.
 * Footer taps call query until the list holds count rows. Tapping a row, or the adapter calling
 * getPosition, opens that item's detail page in group-purchase mode.
 */
package com.raldetix.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.MyOrderAdapter;
import com.example.admin.flycenterpro.model.MyOrderTeamModel;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.NetWorkUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/*我的拼团：我发起或参加的拼团，“index” 1 进行中、2 拼团成功、3 拼团失败，没有时全部；
* 用订单列表的行（团长与人数、拼团价、状态），每页 10 条，点一行打开该商品的拼团详情
* */
public class MyFightGroupActivity extends AppCompatActivity implements View.OnClickListener, MyOrderAdapter.IDialogControl {
    private static final String[] TITLES = {"我的拼团", "进行中的拼团", "拼团成功", "拼团失败"};
    private final List<MyOrderTeamModel.ItemsBean> lists = new ArrayList<>();
    private MyOrderAdapter adapter;
    private TextView tv_more;
    /**
     * index is the status filter sent to the server; yema is the next page to request, starting at
     * 0; count is the total reported by the server.
     */
    private int index, yema, count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish_image);
        // Clamps to 0–3 so TITLES can be indexed safely: 5 becomes 3 and -1 becomes 0.
        index = Math.max(0, Math.min(3, getIntent().getIntExtra("index", 0)));
        ((TextView) findViewById(R.id.tv_title)).setText(TITLES[index]);
        findViewById(R.id.ll_leftback).setOnClickListener(this);
        ListView listview = (ListView) findViewById(R.id.publishimageListview);
        View footer = getLayoutInflater().inflate(R.layout.list_item_more, null);
        tv_more = (TextView) footer.findViewById(R.id.text_more);
        tv_more.setOnClickListener(this);
        listview.addFooterView(footer);
        // Reuses the order row but overwrites two of its text views: the title shows the item's
        // zx_time value and the time field shows the group price from total.
        adapter = new MyOrderAdapter(this, lists, this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.tv_zixunTitle)).setText(lists.get(position).getZx_time());
                ((TextView) row.findViewById(R.id.tv_zixunTime)).setText("拼团价 : " + lists.get(position).getTotal());
                return row;
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 页脚不是拼团
                if (position < lists.size()) {
                    getPosition(position);
                }
            }
        });
        query();
    }

    private void query() {
        if (!NetWorkUtils.isConnected(getApplicationContext())) {
            // With no connection the list is replaced by the error panel and no request is sent.
            showError(R.mipmap.meiyouwang, "前方遭遇冰山，似乎您的网络不畅通哦~");
            return;
        }
        String url = StringUtils.BASEURL + "MYFIGHTGROUP?UserID=" + MethodUtils.USERID + "&index=" + index + "&yema=" + yema;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(getApplicationContext(), "服务器异常");
            }

            @Override
            public void onResponse(String response) {
                MyOrderTeamModel model = new Gson().fromJson(response, MyOrderTeamModel.class);
                if (model.getStatus() == 200) {
                    lists.addAll(model.getItems());
                    // The total is read from the first item of each page.
                    count = model.getItems().get(0).getCount();
                    // Advanced only after a successful page, so a failed request retries the same
                    // page on the next tap.
                    yema++;
                    adapter.notifyDataSetChanged();
                } else if (lists.isEmpty()) {
                    showError(R.mipmap.gerenzhongxin_wodejifen_zanwunierong, "很抱歉，暂无更多内容呢~");
                }
            }
        });
    }

    private void showError(int icon, String text) {
        // Hides the list, which also hides the load-more footer.
        findViewById(R.id.publishimageListview).setVisibility(View.GONE);
        findViewById(R.id.relative_error).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_error)).setImageResource(icon);
        ((TextView) findViewById(R.id.tv_error)).setText(text);
    }

    /** 一行（或行尾的图标）：打开该商品的拼团详情 */
    @Override
    public void getPosition(int position) {
        Intent intent = new Intent(this, CompanyShopDetailActivity.class);
        intent.putExtra("sale_id", lists.get(position).getInfoid());
        // Any non-empty type opens the detail page in group-purchase mode.
        intent.putExtra("type", "pintuan");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_leftback) {
            finish();
        } else if (lists.size() >= count) {
            tv_more.setText("数据已加载完毕");
            tv_more.setEnabled(false);
        } else {
            query();
        }
    }
}
