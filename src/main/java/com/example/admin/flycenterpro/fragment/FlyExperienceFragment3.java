/*
 * Builds page 2 of a ViewPagerForScroll. initView inflates the layout once, looks up the list and
 * the placeholder layout, and creates the adapter. initData then sends one GET for the same id and
 * jixing_id pair. The placeholder is shown on a request error, on a non-200 status, or when the
 * item list is null or empty. On status 200 the list is still bound to the adapter.
 */
package com.example.admin.flycenterpro.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.ExpZiXunWenDaAdapter;
import com.example.admin.flycenterpro.model.ExpZiXunWenDaModel;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.view.ViewPagerForScroll;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.List;

/*
 * 咨询问答
 */
@SuppressLint("ValidFragment")
public class FlyExperienceFragment3 extends BaseFragment {

    /**
     * Sent as the Ty_jx_pirce_id query parameter.
     */
    private int jixing_id;
    /**
     * Sent as the tiyan_id query parameter.
     */
    private int id;
    private ListView lv_zixunwenda;
    private ExpZiXunWenDaAdapter adapter;
    /**
     * Set to VISIBLE only; nothing in this class hides it again.
     */
    LinearLayout ll_nocontent;
    private View view;
    ViewPagerForScroll vp;

    public FlyExperienceFragment3(int id, int jixing_id , ViewPagerForScroll vp) {
        this.id = id;
        this.jixing_id = jixing_id;
        this.vp = vp;
    }

    @Override
    public void initData() {
        String url = StringUtils.FLYEXPZIXUNWENDA + "?tiyan_id=" + id + "&Ty_jx_pirce_id=" + jixing_id;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request shows the placeholder and leaves the list empty.
                ll_nocontent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                ExpZiXunWenDaModel topinfoL = gson.fromJson(response, ExpZiXunWenDaModel.class);
                if (topinfoL.getStatus() == 200) {
                    List<ExpZiXunWenDaModel.ItemsBean> list = topinfoL.getItems();
                    // A null or empty result shows the placeholder but is still passed to the
                    // adapter below.
                    if(list == null || list.size() == 0) ll_nocontent.setVisibility(View.VISIBLE);
                    adapter.setmData(list);
                    lv_zixunwenda.setAdapter(adapter);
                } else ll_nocontent.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Only the inflation is guarded; the lookups and the new adapter run on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.exp_fly_fragment3, null);
        }
        lv_zixunwenda = (ListView) view.findViewById(R.id.lv_zixunwenda);
        ll_nocontent = (LinearLayout) view.findViewById(R.id.ll_nocontent);
        adapter = new ExpZiXunWenDaAdapter(context);
        // Registers the root view with vp at index 2.
        vp.setObjectForPosition(view, 2);
        return view;
    }
}
