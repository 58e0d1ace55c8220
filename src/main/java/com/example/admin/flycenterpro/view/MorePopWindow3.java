/*
 * Builds a three-row drop-down for another user's profile: report, share, and add to or remove
 * from the blacklist. The status argument, where "no" means not yet blacklisted, picks the
 * blacklist row's label, the URL's type parameter and whether a confirmation dialog appears. The
 * blacklist click stores the assembled request in the url field. addorremove then sends it and,
 * once the server accepts, mirrors the change in the RongIM client blacklist. Report and blacklist
 * share a login gate that treats an empty or "0" own user id as logged out.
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
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.AccusationActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.json.JSONObject;

public class MorePopWindow3 extends PopupWindow {
	/**
	 * Holds the request built by the latest blacklist click. The confirm dialog's positive
	 * callback reads it later, after the click handler has returned.
	 */
	String url;

	@SuppressLint("InflateParams")
	public MorePopWindow3(final Activity context,final String myuserid,final String tauserid, final String status, final ShareModel shareData) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popupwindow_add3, null);

		setContentView(view);
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.AnimationPreview);

		RelativeLayout re_blacklist = (RelativeLayout) view.findViewById(R.id.re_blacklist);
		RelativeLayout re_jubao = (RelativeLayout) view.findViewById(R.id.re_jubao);
		RelativeLayout re_share = (RelativeLayout) view.findViewById(R.id.re_share);
		TextView tv_blacklist = (TextView) view.findViewById(R.id.tv_blacklist);
		// Any status other than the exact string "no", such as "yes" or empty, is treated as
		// already blacklisted. This affects the label here, the type parameter and the IM call
		// alike.
		if (status.equals("no")){
			tv_blacklist.setText("加入黑名单");
		}else{
			tv_blacklist.setText("移出黑名单");
		}

		re_jubao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myuserid.equals("") || myuserid.equals("0")){
					MethodUtils.loginTip(context);
				}else{
					Intent accusateIntent = new Intent(context, AccusationActivity.class);
					// The other user's id goes under the extra key "tauserId", and the accusation
					// screen reads that same key.
					accusateIntent.putExtra("tauserId", tauserid);
					context.startActivity(accusateIntent);
				}
				dismiss();
			}
		});
		// Unlike the other two rows, share has no login gate and leaves the popup open.
		re_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MethodUtils.showShare(context, null, true,shareData);
			}
		});

		re_blacklist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myuserid.equals("") || myuserid.equals("0")){
					MethodUtils.loginTip(context);
				}else{
					// xxid, the reason id and the description are sent empty, and only the
					// appended type separates adding from removing. For example, myuserid 5 and
					// tauserid 9 with status "no" give
					// ...?xxid=&LoginUserID=5&DoUserID=9&ReportReasonID=&ShuoMingContent=&type=DefriendUser.
					url = StringUtils.ACCUSATIONREASON + "?xxid=&LoginUserID="
							+ myuserid + "&DoUserID=" + tauserid
							+ "&ReportReasonID=&ShuoMingContent=";
					if (status.equals("no")){
						url = url + "&type=DefriendUser";
					}else{
						url = url + "&type=CancelDefriendUser";
					}
					// Only adding asks for confirmation; removal is sent at once. The dismiss at
					// the end of the click runs as soon as the dialog is shown, not after the user
					// answers it.
					if (status.equals("no")){
						DialogUIUtils.showAlertHorizontal(context, "提示", "加入黑名单后，你将不再收到对方的聊天信息，也看不到对方的空间动态",
								new DialogUIListener() {
									@Override
									public void onPositive() {
										addorremove(status,url,tauserid,context);
									}

									@Override
									public void onNegative() {
										MorePopWindow3.this.dismiss();
									}
								}).setBtnText("确定","取消").show();
					}else{
						addorremove(status,url,tauserid,context);
					}
				}
				dismiss();
			}
		});
	}

	/**
	 * The server call comes first. The local IM blacklist changes only on status 200.
	 * isRefreshBlackList is set as soon as the server accepts, before the IM call finishes.
	 * mData.get(0) is updated only on IM success, so mData must hold at least one entry then.
	 * Network and parse errors are ignored. An IM error is shown in a toast.
	 */
	private void addorremove(final String status, String url, final String tauserid, final Context context) {
		OkHttpClientManager.getAsyn(url,
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {

					}

					@Override
					public void onResponse(String response) {
						try {
							JSONObject object = new JSONObject(response);
							int state = object.getInt("status");
							if (state == 200) {
								if (status.equals("no")){
									RongIM.getInstance().addToBlacklist(tauserid,new RongIMClient.OperationCallback() {

												@Override
												public void onSuccess() {
													// The profile screen's data is reached through its
													// static instance, so that screen must still exist
													// when this IM callback runs.
													PersonalSpaceActivity.instance.mData.get(0).setDefriendState("yes");
													ToastUtils.showToast(context, "加入黑名单");
												}

												@Override
												public void onError(RongIMClient.ErrorCode errorCode) {
													ToastUtils.showToast(context, "加入黑名单失败");
												}
											});
								}else{
									RongIM.getInstance().removeFromBlacklist(tauserid,new RongIMClient.OperationCallback() {

												@Override
												public void onSuccess() {
													PersonalSpaceActivity.instance.mData.get(0).setDefriendState("no");
													ToastUtils.showToast(context, "移出黑名单");
												}

												@Override
												public void onError(RongIMClient.ErrorCode errorCode) {
													ToastUtils.showToast(context, "移出黑名单失败");
												}
											});
								}
								MethodUtils.isRefreshBlackList = true;
							}
						} catch (Exception e) {

						}
					}
				});
	}

	/**
	 * Toggles the popup: it shows below parent with no offset, or dismisses it if it is already
	 * showing.
	 */
	public void showPopupWindow(View parent) {

		if (!isShowing()) {
			this.showAsDropDown(parent, 0, 0);
		} else {
			this.dismiss();
		}
	}

}
