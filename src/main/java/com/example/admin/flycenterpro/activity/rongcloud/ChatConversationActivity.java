/*
 * Sets up the title bar around a conversation. onCreate reads the peer or group id, the title and
 * whether the chat is a group. The right-hand button then opens group info or single-chat settings
 * for that id. The static instance points at the live screen and is cleared in onDestroy.
 */
package com.example.admin.flycenterpro.activity.rongcloud;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.CircleGroupInfoActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalUserSettingActivity;

/**
 * 会话页面。融云按 rong://包名/conversation/类型?targetId=..&title=.. 打开它（也接受同名的
 * extras）；右上角进入群信息（CircleGroupInfoActivity），单聊进入聊天设置（PersonalUserSettingActivity）。其他页面通过静态 instance 关闭它。
 * 聊天内容本身由融云提供，这里没有。
 */
public class ChatConversationActivity extends AppCompatActivity implements View.OnClickListener {
    public static ChatConversationActivity instance = null;
    String targetId;
    String title;
    boolean isGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_conversation);
        instance = this;
        // A conversation URI takes precedence; the extras are read only when the intent has no
        // data.
        Uri data = getIntent().getData();
        if (data != null) {
            targetId = data.getQueryParameter("targetId");
            title = data.getQueryParameter("title");
            // Only a last path segment of exactly "group" counts as a group; any other type, such
            // as private, is treated as a single chat.
            isGroup = "group".equals(data.getLastPathSegment());
        } else {
            targetId = getIntent().getStringExtra("targetId");
            title = getIntent().getStringExtra("title");
            // Without a URI, the screen defaults to a group when isGroup is not supplied.
            isGroup = getIntent().getBooleanExtra("isGroup", true);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_leftback).setOnClickListener(this);
        findViewById(R.id.iv_rightmenu).setOnClickListener(this);
        if (!isGroup) {
            ((TextView) findViewById(R.id.tv_rightmenu)).setText("聊天设置");
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only if it still points here, so destroying an older screen does
        // not drop a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leftback:
                finish();
                break;
            case R.id.iv_rightmenu:
                Intent intent = new Intent(this, isGroup ? CircleGroupInfoActivity.class : PersonalUserSettingActivity.class);
                // The same targetId travels under groupId for groups and under tauserId for single
                // chats.
                intent.putExtra(isGroup ? "groupId" : "tauserId", targetId);
                startActivity(intent);
                break;
        }
    }
}
