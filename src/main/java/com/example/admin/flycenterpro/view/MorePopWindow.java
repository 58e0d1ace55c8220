/*
 * Builds a drop-down menu of five rows over an Activity. Each row opens a screen, except one that
 * first runs a server check. The constructor inflates the layout, makes the window focusable and
 * closable by an outside touch, then wires every row. Four rows share a login gate that treats an
 * empty or "0" user id as logged out and shows a login prompt instead. Every row dismisses the
 * popup after handling its click. checkStatus sends an asynchronous GET and uses the JSON status
 * to choose between opening the release screen and showing an alert.
 */
package com.example.admin.flycenterpro.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.CreateGroupActivity;
import com.example.admin.flycenterpro.activity.addresslist.MyCircleActivity;
import com.example.admin.flycenterpro.activity.addresslist.MyCircleFindActivity;
import com.example.admin.flycenterpro.activity.personalspace.FriendsCircleActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceReleaseActivity;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MorePopWindow extends PopupWindow  {

	/**
	 * userid must be non-null, because each login gate calls equals on it directly when a row is
	 * clicked.
	 */
	@SuppressLint("InflateParams")
	public MorePopWindow(final Activity context, final String userid) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popupwindow_add, null);

		setContentView(view);
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable, together with the transparent background drawable set
		// below, lets a tap outside the menu close it.
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.AnimationPreview);

		RelativeLayout re_mycircle = (RelativeLayout) view
				.findViewById(R.id.re_mycircle);
		RelativeLayout re_addfriends = (RelativeLayout) view
				.findViewById(R.id.re_addfriends);
		RelativeLayout re_chatroom = (RelativeLayout) view
				.findViewById(R.id.re_chatroom);
		RelativeLayout re_moreCircle = (RelativeLayout) view
				.findViewById(R.id.re_moreCircle);
		RelativeLayout re_friendscircle = (RelativeLayout) view
				.findViewById(R.id.re_friendscircle);

		re_friendscircle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both an empty string and "0" mean no logged-in user. The popup is still
				// dismissed after the login prompt.
				if (userid.equals("") || userid.equals("0")){
					MethodUtils.loginTip(context);
				}else{
					Intent intent = new Intent(context,FriendsCircleActivity.class);
					context.startActivity(intent);
				}
				dismiss();
			}
		});
		re_mycircle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userid.equals("") || userid.equals("0")){
					MethodUtils.loginTip(context);
				}else{
					Intent intent = new Intent(context,MyCircleActivity.class);
					context.startActivity(intent);
				}
				dismiss();
			}
		});
		re_addfriends.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userid.equals("") || userid.equals("0")){
					MethodUtils.loginTip(context);
				}else{
					// Posting is not opened directly: checkStatus asks the server first. The popup
					// is dismissed right away, before the reply arrives, and the reply handler
					// works only through the Activity.
					checkStatus(context,userid);
				}
				dismiss();
			}
		});


		re_chatroom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userid.equals("") || userid.equals("0")){
					MethodUtils.loginTip(context);
				}else{
					Intent intent = new Intent(context,CreateGroupActivity.class);
					context.startActivity(intent);
					// Raises the shared isRefresh flag, as the moreCircle row and checkStatus's
					// success branch also do.
					MethodUtils.isRefresh = true;
				}
				dismiss();
			}
		});
		// This is the only row with no login gate. It opens the find screen for any user id,
		// including an empty one or "0".
		re_moreCircle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,MyCircleFindActivity.class);
				context.startActivity(intent);
				dismiss();
				MethodUtils.isRefresh = true;
			}
		});

	}

	/**
	 * The raw user id is appended as the userID query parameter. onError is empty, so a network
	 * failure produces no alert and no navigation.
	 */
	private void checkStatus(final Activity context, String userid) {
		String url =StringUtils.CHECKSTATUSACCUSTION+"?userID="+userid;
		OkHttpClientManager.getAsyn(url,
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {

					}

					@Override
					public void onResponse(String response) {
						try {
							JSONObject object = new JSONObject(response);
							int status = object.getInt("status");
							// Status 202 shows only the reported-user alert, which has a single
							// confirm button. Any other integer status, for example 200 or 500,
							// opens the release screen. A body without an integer status throws
							// JSONException, which is only printed.
							if (status ==202){
								DialogUIUtils.showAlert(context, "提示", "对不起,你被用户举报,暂时不能发帖和聊天,如有异议请前往[意见反馈]申诉",new DialogUIListener() {
									@Override
									public void onPositive() {

									}

									@Override
									public void onNegative() {

									}
								}).setBtnText("确定",null).setCancelable(true,false).show();
							}else {
								Intent intent = new Intent(context,PersonalSpaceReleaseActivity.class);
								context.startActivity(intent);
								MethodUtils.isRefresh = true;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	public void showPopupWindow(View parent) {

		// A first call shows the menu directly below parent with no offset. A call while it is
		// showing dismisses it instead.
		if (!isShowing()) {
			this.showAsDropDown(parent, 0, 0);
		} else {
			this.dismiss();
		}
	}

}
