/*
 * Shows the users the current user has blocked by running FollowSpaceActivity in "heimingdan" mode
 * with their own id, then relabels the page and adds a long-press handler. A long press asks for
 * confirmation, and remove then calls the report endpoint with type CancelDefriendUser. Only a
 * status 200 reply removes the user from RongIM's blacklist and reloads the list. onResume also
 * reloads when MethodUtils.isRefreshBlackList is set.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;

import org.json.JSONObject;

/*黑名单：自己拉黑的用户（与关注、粉丝同一列表，类型 heimingdan），点一行进 Ta 的空间，长按移出黑名单
* */
public class BlackListActivity extends FollowSpaceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("type", "heimingdan")
                .putExtra("tauserId", SharePreferenceUtils.getParam(this, "userid", "0").toString());
        super.onCreate(savedInstanceState);
        tv_title.setText("黑名单");
        tv_text.setText("黑名单");
        tv_error.setText("黑名单里还没有人");
        lv_result.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The ID is captured as a string when the dialog opens, so confirming acts on that
                // user even if the list reloads in the meantime.
                final String ta = "" + mData.get(position).getID();
                DialogUIUtils.showAlertHorizontal(BlackListActivity.this, "提示", "确定将Ta移出黑名单吗?", new DialogUIListener() {
                    @Override
                    public void onPositive() {
                        remove(ta);
                    }

                    @Override
                    public void onNegative() {
                    }
                }).setBtnText("确定", "取消").show();
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ta 的空间里移出或拉黑后回到这里：重新读取
        if (MethodUtils.isRefreshBlackList) {
            // The flag is cleared before reloading, so one change triggers one reload.
            MethodUtils.isRefreshBlackList = false;
            initData();
        }
    }

    private void remove(final String ta) {
        // Only the login user, target user and type are filled; xxid, ReportReasonID and
        // ShuoMingContent are sent empty.
        String url = StringUtils.ACCUSATIONREASON + "?xxid=&LoginUserID=" + tauserid + "&DoUserID=" + ta
                + "&ReportReasonID=&ShuoMingContent=&type=CancelDefriendUser";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (new JSONObject(response).getInt("status") == 200) {
                        // The IM-side block is lifted only after the server confirms, and no
                        // callback is given for its result.
                        RongIM.getInstance().removeFromBlacklist(ta, null);
                        ToastUtils.showToast(BlackListActivity.this, "移出黑名单");
                        initData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
