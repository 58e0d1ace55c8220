/*
 * Turns the message-notice list into a to-do list. It reuses MessageNoticeActivity's fields and
 * refresh, but swaps in the PENDINGTHINGS endpoint and an adapter whose rows show agree and refuse
 * buttons. Each button calls deal with "yes" or "no", which sends the row's kind, circle and other
 * party to PENDINGTHINGSDEAL and toasts the server's msg. On status 200 it refreshes the list,
 * first opening the circle's group chat when an invite was accepted.
 */
package com.example.admin.flycenterpro.activity.message;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.MessageNoticeAdapter;
import com.example.admin.flycenterpro.eventbus.MessageNoticeModel;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/*待处理事项：别人邀请我加入的圈子、别人申请加入我的圈子；行与通知信息相同，另有同意、拒绝。
* 行的 xxid 是事项种类（invite / apply），doid 是圈子，ID 是对方。同意邀请后进入该圈子的会话。
* */
public class PendingThingsActivity extends MessageNoticeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("待处理事项");
    }

    @Override
    protected String url() {
        return StringUtils.BASEURL + "PENDINGTHINGS?userID=" + userid;
    }

    @Override
    protected MessageNoticeAdapter newAdapter() {
        return new MessageNoticeAdapter(this, lists, listener) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Listeners are set on every getView call, because a recycled row would otherwise
                // keep the previous position's handlers.
                View row = super.getView(position, convertView, parent);
                row.findViewById(R.id.ll_operate).setVisibility(View.VISIBLE);
                row.findViewById(R.id.tv_agree).setOnClickListener(v -> deal(position, "yes"));
                row.findViewById(R.id.tv_refuse).setOnClickListener(v -> deal(position, "no"));
                return row;
            }
        };
    }

    private void deal(int position, final String agree) {
        // The row is read from lists at click time, and item is final so the callback can test its
        // kind after the reply.
        final MessageNoticeModel.ItemsBean item = lists.get(position);
        String url = StringUtils.BASEURL + "PENDINGTHINGSDEAL?userID=" + userid + "&type=" + item.getXxid()
                + "&GroupID=" + item.getDoid() + "&otherID=" + item.getID() + "&agree=" + agree;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(PendingThingsActivity.this, "服务器异常");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject o = new JSONObject(response);
                    // The msg toast comes before the status check, so a rejected request still
                    // shows the server's text.
                    ToastUtils.showToast(PendingThingsActivity.this, o.getString("msg"));
                    if (o.getInt("status") == 200) {
                        if ("invite".equals(item.getXxid()) && "yes".equals(agree)) {
                            // GroupName is read from the deal reply; if it is absent, the
                            // JSONException skips onRefresh and the catch shows "操作失败".
                            RongIM.getInstance().startConversation(PendingThingsActivity.this, Conversation.ConversationType.GROUP, "" + item.getDoid(), o.getString("GroupName"));
                        }
                        onRefresh();
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(PendingThingsActivity.this, "操作失败");
                }
            }
        });
    }
}
