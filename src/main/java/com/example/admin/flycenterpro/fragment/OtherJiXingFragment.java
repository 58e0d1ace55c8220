/*
 * Lets the user pick one aircraft type for a training course and returns the choice to
 * FlyTrainingDetailActivity. initView reads the course id from the host's Intent, builds the
 * adapter and wires the views; initData fetches the types for that id, which needs the id, adapter
 * and list set by initView. Tapping a row records its id, name and price. Confirm copies them into
 * DataUtils static fields and sends message 3 to the activity's static handler, while cancel pops
 * the back stack without touching them.
 */
package com.example.admin.flycenterpro.fragment;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.FlyTrainingDetailActivity;
import com.example.admin.flycenterpro.adapter.OtherJiXingAdapter;
import com.example.admin.flycenterpro.model.OtherJiXingModel;
import com.example.admin.flycenterpro.utils.DataUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 选择其他机型
 */
@SuppressLint("ValidFragment")
public class OtherJiXingFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private ImageView cancel, confirm;
    private ListView lv_otherJixing;
    private List<OtherJiXingModel.ItemsBean> topInfo;
    private OtherJiXingAdapter adapter;
    /**
     * Read from the extra "fly_peixun_id", with 0 when it is missing, and sent as the suhool_id
     * query value.
     */
    private int id;
    /**
     * Zero means no row tapped yet, and confirm refuses to proceed.
     */
    private int jixing_id = 0;
    private String jixing_yx_name = "";
    private String peixun_price = "";


    @Override
    public void initData() {
        // For id 5 the request ends with "?suhool_id=5"; on failure only a toast appears and the
        // list stays empty.
        OkHttpClientManager.getAsyn(StringUtils.OTHERJIXING + "?suhool_id=" + id, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(context, "网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                OtherJiXingModel topinfoL = gson.fromJson(response, OtherJiXingModel.class);
                // The adapter is attached only after a 200 reply, so rows, and with them taps that
                // read topInfo, exist only once it is filled.
                if (topinfoL.getStatus() == 200) {
                    topInfo = topinfoL.getItems();
                    adapter.setData(topInfo);
                    lv_otherJixing.setAdapter(adapter);
                    MethodUtils.setListViewHeightBasedOnChildren(lv_otherJixing);
                }
            }
        });


    }

    @Override
    public View initView(LayoutInflater inflater) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_otherjixing, null);
        }
        adapter = new OtherJiXingAdapter(getActivity());
        id = getActivity().getIntent().getIntExtra("fly_peixun_id", 0);
        confirm = (ImageView) view.findViewById(R.id.confirm);
        cancel = (ImageView) view.findViewById(R.id.cancel);
        lv_otherJixing = (ListView) view.findViewById(R.id.lv_otherJixing);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        setListener();
        return view;
    }

    public void setListener(){
        lv_otherJixing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap overwrites the previous choice; nothing is sent until confirm.
                jixing_id=topInfo.get(position).getJx_id();
                jixing_yx_name=topInfo.get(position).getJx_name();
                peixun_price=topInfo.get(position).getPx_price();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A new Message on each click; it is sent only when confirm has a selection.
        Message message=new Message();
        switch (v.getId()) {
            case R.id.confirm:
                if(jixing_id==0){
                    ToastUtils.showToast(context,"请选择机型");
                }else{
                    DataUtils.jixing_yx_id= jixing_id;
                    DataUtils.jixing_yx_name=jixing_yx_name;
                    // The real price is passed only when DataUtils.ISSHOWPRICE is set; otherwise
                    // the fixed text "线下询价" replaces it.
                    if(DataUtils.ISSHOWPRICE){
                        DataUtils.peixun_price =peixun_price;
                    }else{
                        DataUtils.peixun_price="线下询价";
                    }
                    message.what=3;
                    // What 3 is sent to the activity's static handler, which receives the choice
                    // through the DataUtils fields set just above.
                    FlyTrainingDetailActivity.handler.sendMessage(message);
                    onDestroy();
                }

                break;
            case R.id.cancel:
                getFragmentManager().popBackStack();
                this.onDestroy();
                break;
        }
    }


}
