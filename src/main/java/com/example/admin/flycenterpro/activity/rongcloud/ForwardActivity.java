/*
 * Reuses the friend-invitation list to pick recipients and overrides only the confirm button. That
 * button reads the selected ids from CreateGroupModel.useridarray and sends the shared item as one
 * private text message to each id. All other clicks go to the parent.
 */
package com.example.admin.flycenterpro.activity.rongcloud;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.CreateInvateFriendActivity;
import com.example.admin.flycenterpro.model.CreateGroupModel;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/*转发给好友：在关注的人里勾选（同邀请关注的人的列表），确定后把分享的内容（SHAREMODEL；分享面板另带 ISSEND=true）以单聊消息发给每一位
* */
public class ForwardActivity extends CreateInvateFriendActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate, so the flag is already on the intent while the parent sets
        // itself up.
        getIntent().putExtra("createGroup", true);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("选择好友");
        ((TextView) findViewById(R.id.tv_jumporconfirm)).setText("确定(0)");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.ll_rightmenu) {
            super.onClick(v);
        } else if (CreateGroupModel.useridarray.isEmpty()) {
            ToastUtils.showToast(this, "请选择好友");
        } else {
            ShareModel share = (ShareModel) getIntent().getSerializableExtra("SHAREMODEL");
            // The message is the share title and link joined by a space, behind a [分享] prefix.
            String text = "[分享]" + share.getTitle() + " " + share.getUrl();
            for (String id : CreateGroupModel.useridarray) {
                RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, id, text);
            }
            ToastUtils.showToast(this, "已发送");
            finish();
        }
    }
}
