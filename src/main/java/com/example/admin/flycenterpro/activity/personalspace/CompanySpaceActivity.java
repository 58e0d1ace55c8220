/*
 * Shows a paged feed of posts for one company. The feed comes from COMPANYSPACEHOME, queried with
 * the company id from the intent, the stored user id and a page counter. onCreate wires up the
 * list, a footer that requests the next page and the row click, then loads page 0. loadData
 * appends each page to mDongData, which the PersonalSpaceAdapter displays and which every row
 * callback indexes by position. Likes and favourites go through mark, which updates the row only
 * after the server accepts, and the loading flag keeps at most one page request in flight.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.VideoPlayerActivity;
import com.example.admin.flycenterpro.adapter.personalspace.PersonalSpaceAdapter;
import com.example.admin.flycenterpro.interfaces.OnCircleSpaceListener;
import com.example.admin.flycenterpro.model.personalspace.PersonalSpaceModel;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业圈（extra "companyId"、"companyName"）：标题显示企业名，下面是企业认证圈子里的动态（COMPANYSPACEHOME），
 * 与圈子动态同样的条目；每页 10 条，底部加载更多；点一条进动态详情，点评论进评论列表，点头像进个人空间，点赞、收藏与看视频同圈子动态。
 */
public class CompanySpaceActivity extends AppCompatActivity implements OnCircleSpaceListener {
    /**
     * Read from the "companyId" extra; it is 0 when the extra is absent.
     */
    int companyId;
    /**
     * Next page to request, starting at 0. It advances only after a page comes back with status
     * 200, so a failed request asks for the same page again.
     */
    int yema = 0;
    /**
     * True while a page request is pending. loadData returns early while it is set, so repeated
     * footer taps cannot fetch the same page twice.
     */
    boolean loading;
    String userid;
    ListView lv_dongtai;
    TextView tv_more;
    /**
     * Every loaded post in display order. The adapter shows this list, and positions from the
     * adapter and the ListView index straight into it.
     */
    List<PersonalSpaceModel.ItemsBean> mDongData = new ArrayList<PersonalSpaceModel.ItemsBean>();
    PersonalSpaceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_space);
        String companyName = getIntent().getStringExtra("companyName");
        if (companyName != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(companyName);
        }
        findViewById(R.id.iv_leftback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        companyId = getIntent().getIntExtra("companyId", 0);
        // Falls back to "0" when no user id has been stored; the id goes into every request URL.
        userid = SharePreferenceUtils.getParam(this, "userid", "0").toString();
        lv_dongtai = (ListView) findViewById(R.id.lv_dongtai);
        // The footer is the row just after the last post, so its ListView position equals
        // mDongData.size().
        View footer = getLayoutInflater().inflate(R.layout.list_item_more, null);
        tv_more = (TextView) footer.findViewById(R.id.text_more);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        lv_dongtai.addFooterView(footer);
        adapter = new PersonalSpaceAdapter(this, mDongData, false, userid, this, true);
        lv_dongtai.setAdapter(adapter);
        lv_dongtai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the footer. With no header view, positions below the list size are posts
                // and the position equal to the size is the footer.
                if (position < mDongData.size()) {
                    Intent intent = new Intent(CompanySpaceActivity.this, PersonalSpaceDetailActivity.class);
                    intent.putExtra("xxId", mDongData.get(position).getXxid());
                    intent.putExtra("fxId", mDongData.get(position).getFxid());
                    intent.putExtra("state", "QuanSpace");
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
        loadData();
    }

    private void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        // For example, with companyId 7, user 12 and the first page, the query is
        // companyId=7&MyuserID=12&yema=0.
        String url = StringUtils.BASEURL + "COMPANYSPACEHOME?companyId=" + companyId + "&MyuserID=" + userid + "&yema=" + yema;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                loading = false;
            }

            @Override
            public void onResponse(String response) {
                // Cleared before parsing, so the next page can still be requested if the lines
                // below throw.
                loading = false;
                PersonalSpaceModel model = new Gson().fromJson(response, PersonalSpaceModel.class);
                if (model.getStatus() == 200) {
                    mDongData.addAll(model.getItems());
                    yema++;
                    adapter.notifyDataSetChanged();
                }
                // Loading stops when the server refuses, when nothing has loaded, or when the list
                // reaches the total count carried in the first post's xxcount. For example, with
                // an xxcount of 23 and pages of ten, the third page brings the size to 23 and the
                // footer is disabled.
                if (model.getStatus() != 200 || mDongData.isEmpty() || mDongData.size() >= mDongData.get(0).getXxcount()) {
                    tv_more.setText("数据已加载完毕");
                    tv_more.setEnabled(false);
                }
                // Shows the empty-state view instead of the list while no post has loaded.
                findViewById(R.id.tv_empty).setVisibility(mDongData.isEmpty() ? View.VISIBLE : View.GONE);
                lv_dongtai.setVisibility(mDongData.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onCommenClick(int position) {
        // Opens the comment list for this post with the same extras a row tap sends to the detail
        // screen.
        Intent intent = new Intent(this, PersonalSpacePActivity.class);
        intent.putExtra("xxId", mDongData.get(position).getXxid());
        intent.putExtra("fxId", mDongData.get(position).getFxid());
        intent.putExtra("state", "QuanSpace");
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onHeadImageClick(int position) {
        // The poster's user id is passed as a string under tauserId.
        startActivity(new Intent(this, PersonalSpaceActivity.class).putExtra("tauserId", mDongData.get(position).getUser_id() + ""));
    }

    @Override
    public void onDeleteClick(int position) {
    }

    @Override
    public void onGoodClick(int position, boolean isCancel) {
        mark(position, isCancel, true);
    }

    /** 点赞 (like) or 收藏 as the circle feed does; a refusal leaves the row as it was. */
    private void mark(int position, final boolean isCancel, final boolean like) {
        // Held as final, so the reply updates this same item object.
        final PersonalSpaceModel.ItemsBean item = mDongData.get(position);
        // The endpoint depends on like, and fxid is appended only when it is non-zero.
        String url = (like ? StringUtils.PERSONALSPACEDIANZAN : StringUtils.PERSONALSPACESHOUCANG) + "?userId=" + userid
                + "&xxid=" + item.getXxid() + (item.getFxid() != 0 ? "&fxid=" + item.getFxid() : "");
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                // Counts move by one: down when cancelling, up otherwise.
                int step = isCancel ? -1 : 1;
                try {
                    // The reply key is picked from both flags. Cancelling a like reads QuxiaoDz,
                    // cancelling a favourite reads QuxiaoSC, a new like reads DianZan and a new
                    // favourite reads ShouCang; a value of 0 means refused.
                    if (new JSONObject(response).getInt(isCancel ? (like ? "QuxiaoDz" : "QuxiaoSC") : (like ? "DianZan" : "ShouCang")) == 0) {
                        ToastUtils.showToast(CompanySpaceActivity.this, like ? "点赞失败" : "收藏失败");
                    } else if (like) {
                        item.setDZChushiState(isCancel ? "No" : "Yes");
                        item.setDianzanCount(item.getDianzanCount() + step);
                    } else {
                        item.setSCChushiState(isCancel ? "No" : "Yes");
                        item.setShoucangCount(item.getShoucangCount() + step);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Redraws in every case, including a refusal or an unparsable reply, so the row
                // shows the item's current state.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** 点圈子名：选这条动态所在的一个圈子，进它的圈子空间（同圈子动态） */
    @Override
    public void onCircleNameClick(int position) {
        // Each circle the post belongs to becomes one dialog entry in the same order, so the
        // chosen index reads straight from quan.
        final List<PersonalSpaceModel.ItemsBean.QuanitemsBean> quan = mDongData.get(position).getQuanitems();
        String[] names = new String[quan.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = quan.get(i).getQun_name();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The circle id is passed as a string under cId.
                startActivity(new Intent(CompanySpaceActivity.this, CircleSpaceActivity.class).putExtra("cId", quan.get(which).getQunid() + ""));
            }
        }).show();
    }

    /** 点转发的卡片：进这条动态的详情，卡片在那里打开所分享的内容 */
    @Override
    public void onHrefClick(int position) {
        // Simulates a row tap, so the card takes the same path as onItemClick, including its
        // footer guard.
        lv_dongtai.performItemClick(null, position, position);
    }

    @Override
    public void onCollectionClick(int position, boolean isCancel) {
        mark(position, isCancel, false);
    }

    @Override
    public void onVideoClick(int position) {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("videoUrl", mDongData.get(position).getVideoUrl());
        intent.putExtra("videoPicpath", mDongData.get(position).getVideoPicUrl());
        startActivity(intent);
    }
}
