/*
 * Handles JPush broadcasts for the app's push messages. A custom message whose extras carry
 * loginstate "noLogin" or "ForeverFH" logs the user out. That logout clears stored login data,
 * resets the counters, logs out of RongIM, clears the launcher badge, posts MySelfRefreshEvent and
 * opens DialogActivity. A displayed notification, while a user id is stored, increments one of two
 * stored counters and redraws the home-page and launcher badges. Tapping such a notification opens
 * MessageHomeActivity. The stored "userid" gates both notification paths, and the logout path
 * resets it to "0".
 */
package com.example.admin.flycenterpro.application;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.example.admin.flycenterpro.activity.message.MessageHomeActivity;
import com.example.admin.flycenterpro.eventbus.MySelfRefreshEvent;
import com.example.admin.flycenterpro.pager.HomePagerNew;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;

import cn.jpush.android.api.JPushInterface;

import io.rong.imkit.RongIM;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (nm == null) {
            nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // A stored id of "" or "0" counts as logged out; the notification branches below test for
        // both, and the logout branches write "0".
        String userid = SharePreferenceUtils.getParam(context, "userid", "0").toString();
        // 极光推送广播
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // The custom fields arrive as a JSON string under JPushInterface.EXTRA_EXTRA; if it
            // cannot be parsed, the catch returns and no logout takes place.
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            String myValue = "";
            try {
                //获取自定义字段
                JSONObject extrasJson = new JSONObject(extras);
                // optString yields "" for a missing key, so a message without loginstate matches
                // neither branch and does nothing.
                myValue = extrasJson.optString("loginstate");
            } catch (Exception e) {
                return;
            }
            // Both loginstate values run the same reset sequence; they differ only in the "status"
            // extra given to DialogActivity, "drop" here and "accustion" for "ForeverFH".
            if (myValue.equals("noLogin"))//应为 没有登录标志
            {
                SharedPreferences sharedPreferences = context.getSharedPreferences("LoginMessage",
                        Activity.MODE_PRIVATE);
                // commit() writes synchronously, so the LoginMessage preferences are already empty
                // when the dialog starts.
                sharedPreferences.edit().clear().commit();

                // Writing userid "0" makes later notification broadcasts skip counting and opening
                // until a new login stores a real id.
                SharePreferenceUtils.setParam(context, "userid", "0");
                SharePreferenceUtils.setParam(context, "token", "");
                SharePreferenceUtils.setParam(context, "username", "");
                SharePreferenceUtils.setParam(context, "userhead", "");
                SharePreferenceUtils.setParam(context, "daichuliCount", "0");
                SharePreferenceUtils.setParam(context, "noticeCount", "0");
                RongIM.getInstance().logout();
                ShortcutBadger.removeCount(context);
                // The flag and the event let other parts of the app react to the logout; the event
                // reaches whatever subscribers are registered for MySelfRefreshEvent.
                MethodUtils.ISLOGOUT = true;
                EventBus.getDefault().post(new MySelfRefreshEvent());
                Intent i = new Intent(context, DialogActivity.class);
                // The receiver's Context is not an Activity, so startActivity needs the new-task
                // flag here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("status", "drop");
                context.startActivity(i);
            } else if (myValue.equals("ForeverFH")) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("LoginMessage",
                        Activity.MODE_PRIVATE);
                sharedPreferences.edit().clear().commit();

                SharePreferenceUtils.setParam(context, "userid", "0");
                SharePreferenceUtils.setParam(context, "token", "");
                SharePreferenceUtils.setParam(context, "username", "");
                SharePreferenceUtils.setParam(context, "userhead", "");
                SharePreferenceUtils.setParam(context, "daichuliCount", "0");
                SharePreferenceUtils.setParam(context, "noticeCount", "0");
                RongIM.getInstance().logout();
                ShortcutBadger.removeCount(context);
                MethodUtils.ISLOGOUT = true;
                EventBus.getDefault().post(new MySelfRefreshEvent());
                Intent i = new Intent(context, DialogActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("status", "accustion");
                context.startActivity(i);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // Logged-out users get no counting or badge update for the shown notification.
            if (userid.equals("") || userid.equals("0")) {
                //用户未登录状态，不进入通知栏
            } else {
                //用户已登陆状态
                receivingNotification(context, bundle);
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // Tapping a notification while logged out opens nothing.
            if (userid.equals("") || userid.equals("0")) {
                //用户未登录状态
            } else {
                //用户已登陆状态
                openNotification(context, bundle);
            }
        }
    }


    /**
     * Turns a displayed notification into badge counts. It parses the two flags and increments at
     * most one stored counter. It then shows the combined count on the home page, and that count
     * plus MethodUtils.unreadCount on the launcher icon.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String DaiChuListate = "";
        String TongZhistate = "";
        try {
            //获取自定义字段
            JSONObject extrasJson = new JSONObject(extras);
            DaiChuListate = extrasJson.optString("DaiChuListate");
            TongZhistate = extrasJson.optString("TongZhistate");
        } catch (Exception e) {
            // Unparseable extras leave the counters and badges untouched.
            return;
        }

        // Both stored counters are read, so TishiCount is the sum of both stored counts.
        // Example: stored 2 and 5, a TongZhistate push gives TishiCount 8.
        int DaichuliCount = Integer.parseInt(SharePreferenceUtils.getParam(context, "daichuliCount", "0").toString());//待处理消息数量保存
        int NoticeCount = Integer.parseInt(SharePreferenceUtils.getParam(context, "noticeCount", "0").toString());//通知消息数量保存

        // When both flags are "Yes", only the pending counter is incremented because the notice
        // branch is an else-if; with neither flag the stored counts are shown unchanged.
        if (DaiChuListate.equals("Yes")) {//待处理消息有数据
            DaichuliCount = Integer.parseInt(SharePreferenceUtils.getParam(context, "daichuliCount", "0").toString());
            DaichuliCount = DaichuliCount + 1;
            SharePreferenceUtils.setParam(context, "daichuliCount", "" + DaichuliCount);
        } else if (TongZhistate.equals("Yes")) {//通知消息有数据
            NoticeCount = Integer.parseInt(SharePreferenceUtils.getParam(context, "noticeCount", "0").toString());
            NoticeCount = NoticeCount + 1;
            SharePreferenceUtils.setParam(context, "noticeCount", "" + NoticeCount);

        }
        int TishiCount = DaichuliCount + NoticeCount;
        // A total of zero hides the home-page marker instead of showing "0".
        if (TishiCount > 0) {
            HomePagerNew.iv_tishitubiao2.setVisibility(View.VISIBLE);
            HomePagerNew.iv_tishitubiao2.setText(TishiCount + "");
        } else {
            HomePagerNew.iv_tishitubiao2.setVisibility(View.GONE);
        }
        // Example: a TishiCount of 8 and a MethodUtils.unreadCount of 3 give a launcher badge of
        // 11; a total of 0 removes the badge.
        int zongshu = TishiCount + MethodUtils.unreadCount;
        if (zongshu == 0) {
            ShortcutBadger.removeCount(context);
        } else {
            ShortcutBadger.applyCount(context, zongshu);
        }
    }

    //打开通知
    private void openNotification(Context context, Bundle bundle) {
        // As in onReceive, extras that are not valid JSON end the method before any activity
        // starts.
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String loginstate = "";
        String DaiChuListate = "";
        String TongZhistate = "";
        try {
            //获取自定义字段
            JSONObject extrasJson = new JSONObject(extras);
            loginstate = extrasJson.optString("loginstate");
            DaiChuListate = extrasJson.optString("DaiChuListate");
            TongZhistate = extrasJson.optString("TongZhistate");
        } catch (Exception e) {
            return;
        }

        // The whole push bundle is passed on, so MessageHomeActivity can read the same extras; the
        // new-task flag is needed because the Context comes from a receiver.
        Intent mIntent = new Intent(context, MessageHomeActivity.class);
        mIntent.putExtras(bundle);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }


}
