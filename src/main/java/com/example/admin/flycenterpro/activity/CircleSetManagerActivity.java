/*
 * Shows the group's administrators, at most two, and lets the user add or remove them. onCreate
 * binds the views, reads the groupId extra and the stored userid, then getData fetches the list; a
 * 200 reply fills FriendsData, which initFriends copies into allFriends and setupView wraps in a
 * SetManagerListAdapter. The adapter works on allFriends itself, so removeManager can delete a row
 * and rerun setupView to refresh the count and layout. The edit toggle in onClick flips isDelete,
 * which getView reads to show delete icons, and the add row starts AddManagerActivity with request
 * code 100, whose RESULT_OK makes onActivityResult fetch again.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.AllGroupMemberModel;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.TimerUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CircleSetManagerActivity extends AppCompatActivity implements View.OnClickListener{
    @Bind(R.id.city_container)
    ListView city_container;
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.tv_letter)
    TextView tv_letter;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.ll_rightmenu)
    LinearLayout ll_rightmenu;
    /**
     * Static handle to the live activity; the adapter uses it as the Context for inflating rows,
     * loading images and showing dialogs, so it must be set before any row is drawn.
     */
    public static CircleSetManagerActivity instance = null;
    Intent intent;
    String groupId;
    String userid;
    private List<AllGroupMemberModel.ItemsBean> FriendsData;
    private List<AllGroupMemberModel.ItemsBean> searchData;
    /**
     * Edit mode: when true, member rows show the iv_identy1 delete icon.
     */
    boolean isDelete = false;
    /**
     * The list shown on screen; initFriends replaces it rather than clearing it, and the current
     * adapter holds the same list object.
     */
    private List<AllGroupMemberModel.ItemsBean> allFriends = new ArrayList<>();
    private SetManagerListAdapter managerAdapter;
    private  boolean isCheck = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_set_manager);
        ButterKnife.bind(this);
        instance = this;
        initView();
        getData();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points here, so a newer instance that already
        // replaced it is not wiped when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * type 0 copies the full fetched list and any other value copies searchData; a fresh list is
     * built each time, so the previous adapter's list is left as it was.
     */
    private void initFriends(int type) {
        allFriends = new ArrayList<>();
        if (type == 0) {
            allFriends.addAll(FriendsData);
        } else {
            allFriends.addAll(searchData);
        }
        setupView();
    }
    private void initView() {
        intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        // Falls back to "0" when no userid is stored.
        userid = SharePreferenceUtils.getParam(CircleSetManagerActivity.this, "userid", "0").toString();
        ll_leftback.setOnClickListener(this);
        ll_rightmenu.setOnClickListener(this);
    }
    private void getData() {
        // A new list on each call, so a refetch after returning from AddManagerActivity does not
        // append onto old entries.
        FriendsData = new ArrayList<>();
        OkHttpClientManager.getAsyn(StringUtils.ADMINMANAGER+"?Type=Returnlist&GroupID="+groupId, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                AllGroupMemberModel friendList = gson.fromJson(response, AllGroupMemberModel.class);
                // Only status 200 and 400 are handled; any other status, and onError, leave the
                // screen as it is.
                if (friendList.getStatus() ==200){
                    FriendsData.addAll(friendList.getItems());
                    initFriends(0);
                }else if (friendList.getStatus() ==400){
                    // For 400 the adapter is built over the current allFriends with the add row,
                    // and the edit label is hidden.
                    managerAdapter = new SetManagerListAdapter(allFriends,true);
                    tv_edit.setVisibility(View.GONE);
                    tv_letter.setText("管理员("+allFriends.size()+"/2)");
                    city_container.setAdapter(managerAdapter);
                }
            }
        });
    }
    private void setupView() {
        // Two administrators is the cap: at 2 or more the adapter gets no add row, and below 2 it
        // gets one. Example: 1 admin gives isCreated true and two rows.
        if (allFriends.size() >= 2) {
            managerAdapter = new SetManagerListAdapter(allFriends, false);
        } else {
            managerAdapter = new SetManagerListAdapter(allFriends, true);
        }
        // With no administrators, edit mode is also switched off and its label reset, so the next
        // non-empty list starts outside edit mode.
        if (allFriends.size()!=0){
            tv_edit.setVisibility(View.VISIBLE);
        }else{
            isDelete = false;
            tv_edit.setText("编辑");
            tv_edit.setVisibility(View.GONE);
        }
        tv_letter.setText("管理员(" + allFriends.size() + "/2)");
        city_container.setAdapter(managerAdapter);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_leftback:
                finish();
                break;
            case R.id.ll_rightmenu:
                // The toggle happens only when TimerUtils.isFastClick() returns true.
                if(TimerUtils.isFastClick()){
                    if(!isDelete){
                        isDelete = true;
                        tv_edit.setText("完成");
                    }else{
                        isDelete = false;
                        tv_edit.setText("编辑");
                    }
                    // The adapter may still be null before the first reply; notifying it reruns
                    // getView so the delete icons follow isDelete.
                    if (managerAdapter != null) {
                        managerAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 100, the code used when AddManagerActivity is started
        // from the add row, triggers a reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    getData();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 取消管理员权限
     * @param position
     * @param userids
     */
    private void removeManager(final int position,int userids) {
        // The server is told which user to cancel by userid; position only serves to drop the
        // matching local row on success.
        String url = StringUtils.ADMINMANAGER+"?Type=Cancel&GroupID="+groupId+"&userID="+userids;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(CircleSetManagerActivity.this, "移除管理员失败");
            }
            @Override
            public void onResponse(String response) {
                try {
                    // A status other than 200, or a reply that is not JSON with an int status,
                    // falls through to the failure toast.
                    if (new JSONObject(response).getInt("status") == 200) {
                        ToastUtils.showToast(CircleSetManagerActivity.this, "移除管理员成功");
                        // allFriends is the adapter's own list, so this removal plus setupView
                        // rebuilds the adapter, the count label and the add row; for example,
                        // going from 2 admins to 1 brings the add row back.
                        allFriends.remove(position);
                        setupView();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ToastUtils.showToast(CircleSetManagerActivity.this, "移除管理员失败");
            }
        });
    }
    /**
     * 定义Adapters
     *
     */
    public class SetManagerListAdapter extends BaseAdapter {
        /**
         * Same list object as allFriends at construction time.
         */
        private List<AllGroupMemberModel.ItemsBean> members;
        /**
         * When true, an extra trailing row for adding an administrator is appended.
         */
        private  boolean isCreated = false;
        public SetManagerListAdapter(List<AllGroupMemberModel.ItemsBean> city,boolean isCreateds) {
            this.members = city;
            this.isCreated = isCreateds;
        }
        @Override
        public int getCount() {
            // Example: 1 member with isCreated gives a count of 2, with position 0 as the member
            // and position 1 as the add row.
            return isCreated?members.size() + 1:members.size();
        }
        @Override
        public Object getItem(int i) {
            // Only member positions map to an item; the add row has no entry in members.
            return members.get(i);
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(instance).inflate(R.layout.item_friend_list, null);
                holder = new Holder();
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.iv_headimage = (ImageView) convertView.findViewById(R.id.iv_headimage);
                holder.iv_identy1 = (ImageView) convertView.findViewById(R.id.iv_identy1);
                holder.rl_addManager = (RelativeLayout) convertView.findViewById(R.id.rl_addManager);
                holder.cb_isChecked = (CheckBox) convertView.findViewById(R.id.cb_isChecked);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Recycled rows may carry a visible icon from an earlier bind, so both are hidden
            // first and shown again only where needed.
            holder.iv_identy1.setVisibility(View.GONE);
            holder.cb_isChecked.setVisibility(View.GONE);
            // With isCreated, the last index equals members.size(), which makes it the add row.
            if(position == getCount()-1&&isCreated){
                holder.name.setText("添加管理员");
                holder.iv_headimage.setImageResource(R.mipmap.cjzqx_tubiao_yaoqing);
                holder.iv_identy1.setVisibility(View.GONE);
                holder.rl_addManager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CircleSetManagerActivity.instance,AddManagerActivity.class);
                        // selected carries how many administrators exist now.
                        intent.putExtra("selected",members.size());
                        if (members.size()!=0){
                            // Here position equals members.size(), so position-1 is the last
                            // member, whose userid is passed along. Example: with one admin,
                            // position is 1 and members.get(0) is sent.
                            intent.putExtra("selectedUserid",members.get(position-1).getUserid());
                        }
                        intent.putExtra("groupId",groupId);
                        startActivityForResult(intent,100);
                    }
                });
            }else if(position>=0){
                // The icon shows only in edit mode; its click listener is attached either way, but
                // a GONE view receives no clicks.
                if (isDelete){
                    holder.iv_identy1.setVisibility(View.VISIBLE);
                }
                holder.name.setText(members.get(position).getUser_Name());
                Glide.with(instance).load(members.get(position).getUser_Picpath()).into(holder.iv_headimage);
                //删除管理员
                holder.iv_identy1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUIUtils.showAlertHorizontal(instance, "提示", "确认取消 " + members.get(position).getUser_Name() + " 的管理权限？", new DialogUIListener() {
                            @Override
                            public void onPositive() {
                                // position is the row index, which matches allFriends because the
                                // adapter shows that list in order.
                                removeManager(position,members.get(position).getUserid());
                            }
                            @Override
                            public void onNegative() {
                            }
                        }).setBtnText("确定", "取消").show();
                    }
                });
            }
            return convertView;
        }
        class Holder {
            TextView name;
            ImageView iv_headimage;
            ImageView iv_identy1;
            RelativeLayout rl_addManager;
            CheckBox cb_isChecked;
        }
    }
}
