/*
 * Builds a circle's page as one ListView. A header holds the circle's picture, name, intro and
 * join button, the posts form the rows, and a footer loads the next page. reload is the shared
 * entry from onCreate and onRestart: it fetches the circle info when a header exists and restarts
 * paging from page 0. The loading flag stops repeated footer taps from requesting a page twice,
 * and pageSeq discards replies issued before the latest reload. pageTitle, pageUrl, initHeader and
 * detailExtras are the points a subclass overrides.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.CircleApplyToActivity;
import com.example.admin.flycenterpro.activity.CircleGroupInfoActivity;
import com.example.admin.flycenterpro.activity.VideoPlayerActivity;
import com.example.admin.flycenterpro.adapter.personalspace.PersonalSpaceAdapter;
import com.example.admin.flycenterpro.interfaces.OnCircleSpaceListener;
import com.example.admin.flycenterpro.model.CreateGroupModel;
import com.example.admin.flycenterpro.model.GroupInfoModel;
import com.example.admin.flycenterpro.model.personalspace.PersonalSpaceModel;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*圈子空间（extra "cId"）：圈子头像、名称、简介，申请加入或进入群聊，圈子的动态（与飞行圈同样的行）；
* 圈主在这里认证圈子、修改标签。好友动态页沿用它的动态列表。
* */
public class CircleSpaceActivity extends AppCompatActivity implements View.OnClickListener, OnCircleSpaceListener {
    /**
     * userid comes from preferences and is "0" when none is stored; cId is the circle id from the
     * "cId" extra and goes into every request.
     */
    String userid, cId;
    /** 圈子信息；未取到时为 null */
    GroupInfoModel.ItemsBean info;
    /**
     * Stays null when an override of initHeader does not create it, and reload then skips
     * loadInfo.
     */
    View header;
    ListView lv_dongtai;
    TextView tv_more;
    PersonalSpaceAdapter adapter;
    /**
     * The adapter holds this same list, so it is cleared and appended in place, never replaced.
     */
    List<PersonalSpaceModel.ItemsBean> mData = new ArrayList<>();
    /** 已加载的页数，也是下一次请求的 yema */
    int yema = 0;
    /** 是否有一页正在加载 */
    boolean loading;
    /** 每次 reload 加一；旧的请求回来时不再使用 */
    int pageSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_space);
        userid = SharePreferenceUtils.getParam(this, "userid", "0").toString();
        cId = getIntent().getStringExtra("cId");
        ((TextView) findViewById(R.id.tv_title)).setText(pageTitle());
        findViewById(R.id.ll_leftback).setOnClickListener(this);
        lv_dongtai = (ListView) findViewById(R.id.lv_dongtai);
        initHeader();
        View footer = getLayoutInflater().inflate(R.layout.list_item_more, null);
        tv_more = (TextView) footer.findViewById(R.id.text_more);
        tv_more.setOnClickListener(this);
        lv_dongtai.addFooterView(footer);
        adapter = new PersonalSpaceAdapter(this, mData, false, userid, this, true);
        lv_dongtai.setAdapter(adapter);
        lv_dongtai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header. With one header, position 1 is mData[0], and
                // after the shift the footer's position equals mData.size(), so the bound check
                // skips it.
                position -= lv_dongtai.getHeaderViewsCount();
                if (position >= 0 && position < mData.size()) {
                    openDetail(position);
                }
            }
        });
        reload();
    }

    protected String pageTitle() {
        return "圈子";
    }

    /** 第 page 页（从 0 起，每页 10 条）动态的地址 */
    protected String pageUrl(int page) {
        return StringUtils.CIRCLESPACEHOME + "?MyuserID=" + userid + "&QuanID=" + cId + "&yema=" + page;
    }

    /** 圈子头部：头像、名称、简介、加入或群聊，圈主的认证与标签 */
    protected void initHeader() {
        header = getLayoutInflater().inflate(R.layout.header_circle_space, null);
        // Passing false makes the header unselectable, so it raises no item clicks.
        lv_dongtai.addHeaderView(header, null, false);
        for (int id : new int[]{R.id.tv_join, R.id.tv_certify, R.id.tv_tags}) {
            header.findViewById(id).setOnClickListener(this);
        }
        // The menu icon is in the activity layout, not the header; loadInfo makes it visible once
        // the circle is found.
        findViewById(R.id.iv_rightmenu).setOnClickListener(this);
    }

    /** 从详情等页面回来时，圈子信息和动态都按服务器重新显示 */
    @Override
    protected void onRestart() {
        super.onRestart();
        reload();
    }

    void reload() {
        if (header != null) {
            loadInfo();
        }
        yema = 0;
        // pageSeq is raised before loading is cleared. The old in-flight reply is then ignored,
        // and the new loadPage is not blocked by it.
        pageSeq++;
        loading = false;
        mData.clear();
        adapter.notifyDataSetChanged();
        loadPage();
    }

    void loadInfo() {
        OkHttpClientManager.getAsyn(StringUtils.GETGROUPINFOBYID + "?GroupID=" + cId + "&userId=" + userid, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                GroupInfoModel model = new Gson().fromJson(response, GroupInfoModel.class);
                // Any status but 200 sets info to null, which shows the dissolved text and hides
                // the join button; a network error leaves info as it was.
                info = model.getStatus() == 200 ? model.getItems() : null;
                TextView tv_join = (TextView) header.findViewById(R.id.tv_join);
                if (info == null) {
                    ((TextView) header.findViewById(R.id.tv_circleName)).setText("该圈子已被解散");
                    tv_join.setVisibility(View.GONE);
                    return;
                }
                ((TextView) findViewById(R.id.tv_title)).setText(info.getGroupName());
                ((TextView) header.findViewById(R.id.tv_circleName)).setText(info.getGroupName());
                ((TextView) header.findViewById(R.id.tv_circleIntro)).setText(info.getGroupContent());
                Glide.with(CircleSpaceActivity.this).load(info.getGroupPic()).into((ImageView) header.findViewById(R.id.iv_circlePic));
                tv_join.setVisibility(View.VISIBLE);
                // The same button opens the group chat for members and the apply page for others,
                // as onClick decides with isMember.
                tv_join.setText(isMember() ? "进入群聊" : "申请加入");
                findViewById(R.id.iv_rightmenu).setVisibility(View.VISIBLE);
                // The owner panel appears only when YN_qunVIP is exactly "qunzhu".
                header.findViewById(R.id.ll_owner).setVisibility("qunzhu".equals(info.getYN_qunVIP()) ? View.VISIBLE : View.GONE);
            }
        });
    }

    boolean isMember() {
        // The comparison ignores case: "No_qunVip" or "NO_QUNVIP" mean not a member, and every
        // other value, such as "qunzhu", counts as a member.
        return !"no_qunvip".equals(info.getYN_qunVIP().toLowerCase());
    }

    void loadPage() {
        // A second tap on the footer while a page is loading does nothing.
        if (loading) {
            return;
        }
        loading = true;
        final int seq = pageSeq;
        OkHttpClientManager.getAsyn(pageUrl(yema), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A reply from before a reload leaves loading alone, since the flag now belongs to
                // the newer request.
                if (seq != pageSeq) {
                    return;
                }
                loading = false;
                tv_more.setText("加载失败，点击重试");
            }

            @Override
            public void onResponse(String response) {
                if (seq != pageSeq) {
                    return;
                }
                loading = false;
                PersonalSpaceModel model = new Gson().fromJson(response, PersonalSpaceModel.class);
                // yema advances only on a 200 reply with items, so after a network error the
                // footer's retry asks for the same page again.
                if (model.getStatus() == 200 && model.getItems() != null) {
                    mData.addAll(model.getItems());
                    yema++;
                }
                adapter.notifyDataSetChanged();
                // The last item's Xxcount serves as the total. For example, with 23 in total, 20
                // loaded rows show "加载更多"; after the third page, 23 rows show "数据已加载完毕" and the
                // footer is disabled.
                boolean all = mData.isEmpty() || mData.size() >= mData.get(mData.size() - 1).getXxcount();
                tv_more.setEnabled(!all);
                tv_more.setText(mData.isEmpty() ? "暂无动态" : all ? "数据已加载完毕" : "加载更多");
            }
        });
    }

    void openDetail(int position) {
        Intent intent = new Intent(this, PersonalSpaceDetailActivity.class);
        intent.putExtra("xxId", mData.get(position).getXxid());
        intent.putExtra("fxId", mData.get(position).getFxid());
        // position here is the index in mData, not the ListView position.
        intent.putExtra("position", position);
        detailExtras(intent);
        startActivity(intent);
    }

    /** 详情页按 state、power、quanId 决定置顶、删除（从本圈子移除）等操作 */
    protected void detailExtras(Intent intent) {
        intent.putExtra("state", "circleSpace");
        intent.putExtra("quanId", cId);
        // Without circle info, the detail page gets "No_qunVip", which isMember's comparison reads
        // as non-member, and an empty privateCircle.
        intent.putExtra("power", info == null ? "No_qunVip" : info.getYN_qunVIP());
        intent.putExtra("privateCircle", info == null ? "" : info.getYNPrivate());
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_leftback:
                finish();
                return;
            case R.id.text_more:
                loadPage();
                return;
            case R.id.iv_rightmenu:
                intent = new Intent(this, CircleGroupInfoActivity.class).putExtra("groupId", cId);
                break;
            case R.id.tv_join:
                // An empty or "0" id means no login, since "0" is the preference default.
                if (userid.equals("") || userid.equals("0")) {
                    MethodUtils.loginTip(this);
                } else if (isMember()) {
                    // The circle id doubles as the group conversation's target id, which is titled
                    // with the circle name.
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP, cId, info.getGroupName());
                } else {
                    intent = new Intent(this, CircleApplyToActivity.class).putExtra("groupId", cId);
                }
                break;
            case R.id.tv_certify:
                intent = new Intent(this, CertificationActivity.class).putExtra("cId", cId);
                break;
            case R.id.tv_tags:
                // 标签编辑页预选 CreateGroupModel.selectItems：圈子现有的标签
                CreateGroupModel.selectItems = new ArrayList<String>(info.getGroupTags());
                intent = new Intent(this, UpdateTagViewActivity.class).putExtra("xxId", cId);
                break;
        }
        // intent stays null for back, footer, the login tip and the group chat.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /*动态行内的点击*/
    @Override
    public void onDeleteClick(int position) {
        // Delete and link taps both just open the post's detail page.
        openDetail(position);
    }

    @Override
    public void onHrefClick(int position) {
        openDetail(position);
    }

    @Override
    public void onGoodClick(int position, boolean isCancel) {
        // isCancel is not passed on; the server's reply decides whether the tap added or removed
        // the like or favourite.
        mark(position, true);
    }

    @Override
    public void onCollectionClick(int position, boolean isCancel) {
        mark(position, false);
    }

    /** 点赞或收藏（再点一次取消），按服务器的回答改这一行 */
    void mark(int position, final boolean like) {
        final PersonalSpaceModel.ItemsBean item = mData.get(position);
        String url = (like ? StringUtils.PERSONALSPACEDIANZAN : StringUtils.PERSONALSPACESHOUCANG) + "?userId=" + userid + "&xxid=" + item.getXxid();
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject o = new JSONObject(response);
                    // d is added minus cancelled. A reply with DianZan 1 gives d = 1, so the count
                    // rises by 1 and the state becomes "Yes"; QuxiaoDz 1 gives d = -1, so the
                    // count drops by 1 and the state becomes "No". Missing keys read as 0 and
                    // change nothing.
                    int d = o.optInt(like ? "DianZan" : "ShouCang") - o.optInt(like ? "QuxiaoDz" : "QuxiaoSC");
                    if (d != 0 && like) {
                        item.setDianzanCount(item.getDianzanCount() + d);
                        item.setDZChushiState(d > 0 ? "Yes" : "No");
                    } else if (d != 0) {
                        item.setShoucangCount(item.getShoucangCount() + d);
                        item.setSCChushiState(d > 0 ? "Yes" : "No");
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCommenClick(int position) {
        Intent intent = new Intent(this, PersonalSpacePActivity.class);
        intent.putExtra("xxId", mData.get(position).getXxid());
        intent.putExtra("fxId", mData.get(position).getFxid());
        startActivity(intent);
    }

    /** 动态所在的圈子：选一个打开它的圈子空间 */
    @Override
    public void onCircleNameClick(int position) {
        // The dialog lists each circle the post belongs to, and picking one opens a new circle
        // space for its qunid.
        final List<PersonalSpaceModel.ItemsBean.QuanitemsBean> quan = mData.get(position).getQuanitems();
        String[] names = new String[quan.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = quan.get(i).getQun_name();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(CircleSpaceActivity.this, CircleSpaceActivity.class).putExtra("cId", quan.get(which).getQunid() + ""));
            }
        }).show();
    }

    @Override
    public void onHeadImageClick(int position) {
        // The poster's id goes to PersonalSpaceActivity as tauserId.
        startActivity(new Intent(this, PersonalSpaceActivity.class).putExtra("tauserId", mData.get(position).getUser_id() + ""));
    }

    @Override
    public void onVideoClick(int position) {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        // The player gets the video address and its cover picture.
        intent.putExtra("videoUrl", mData.get(position).getVideoUrl());
        intent.putExtra("videoPicpath", mData.get(position).getVideoPicUrl());
        startActivity(intent);
    }
}
