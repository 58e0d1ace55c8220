/*
 * Signs the user in, either with a country prefix, phone number and password, or through WeChat or
 * QQ authorisation via ShareSDK. A phone login runs initLogin to read and check the inputs, then
 * checkStatus to ask the server whether the number is registered, then submitSuccess to send the
 * hashed password. A third-party login goes through the shared qq_listener into insertDataBase.
 * Both successful paths store the user in the LoginMessage preferences and in
 * SharePreferenceUtils, post MySelfRefreshEvent and call getToken, which in turn calls connect to
 * open the RongIM session. They then either return RESULT_OK or start MainActivity on a cleared
 * task.
 */
package com.example.admin.flycenterpro.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.eventbus.MySelfRefreshEvent;
import com.example.admin.flycenterpro.eventbus.UnreadCountEvent;
import com.example.admin.flycenterpro.utils.MD5;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.TimerUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements
		View.OnClickListener {

	/**
	 * Set in onCreate to the most recently created instance. Network, dialog and SDK callbacks use
	 * it as their Context, including callbacks that may run after finish() has been called.
	 */
	public static LoginActivity instance = null;
	@Bind(R.id.tv_register)
	TextView tv_register;
	@Bind(R.id.tv_forgetpassword)
	TextView tv_forgetpassword;
	@Bind(R.id.et_username)
	EditText et_username;
	@Bind(R.id.et_password)
	EditText et_password;
	@Bind(R.id.iv_login)
	TextView iv_login;
	@Bind(R.id.wechat_login)
	ImageView wechat_login;
	@Bind(R.id.qq_login)
	ImageView qq_login;
	@Bind(R.id.ll_leftback)
	LinearLayout ll_leftback;
	@Bind(R.id.et_countrynum)
	EditText et_countrynum;
	@Bind(R.id.rl_loading)
	RelativeLayout rl_loading;

	SharedPreferences sp;
	private Intent intent;
	String username;
	/**
	 * username, password and quhao are filled by initLogin, then read by checkStatus and
	 * submitSuccess to build the request.
	 */
	String password;
	String quhao;
	boolean needReturn = false;// 登录完成后，若为true则setResultOk并finish（）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ButterKnife.bind needs the layout inflated first, and initListener dereferences the
		// bound fields, so these three calls must keep this order.
		setContentView(R.layout.activity_login);
		instance = this;
		ButterKnife.bind(this);
		initListener();
	}

	/**
	 * 第三方登录用户信息存数据库
	 */
	private void insertDataBase(String openid, String nickname, String headimageurl,
								String sex, String type) {
		// 第三方登录多传一个type字段，即拼接type=wx或type=qq
		String url = StringUtils.FLYTHIRDLOGIN + "?user_name=" + Uri.encode(openid)
				+ "&user_nincheng=" + Uri.encode(nickname) + "&user_touxing=" + Uri.encode(headimageurl)
				+ "&user_sex=" + Uri.encode(sex) + "&type=" + type;
		// Each value except type is passed through Uri.encode, so a space or & in a nickname
		// cannot split the query string. The type value is always the literal wx or qq supplied by
		// the caller.
		OkHttpClientManager.getAsyn(url,
				new OkHttpClientManager.ResultCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
						// A failed request only shows a toast; no button or listener is changed
						// here.
						ToastUtils.showToast(instance, "登录失败");
					}

					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							// Status 200 carries the user fields at the top level of the response,
							// unlike submitSuccess, where they sit under items. Status 202 means
							// the account is blocked. Any other status does nothing.
							if (jsonObject.getInt("status") == 200) {
								int user_id = jsonObject.getInt("user_id");
								String username = jsonObject
										.getString("user_nincheng");
								String headimage = jsonObject
										.getString("user_touxing");
								String DTM = jsonObject.getString("DTM");
								// Mode 0 is Context.MODE_PRIVATE.
								sp = getSharedPreferences("LoginMessage", 0);
								SharedPreferences.Editor editor = sp.edit();
								editor.putInt("userid", user_id);
								editor.putString("username", username);
								editor.putString("headimage", headimage);
								editor.putString("DTM", DTM);

								SharePreferenceUtils.setParam(instance, "userid", user_id + "");
								SharePreferenceUtils.setParam(instance, "username", username);
								SharePreferenceUtils.setParam(instance, "userhead", headimage);
								// getToken answers asynchronously, and its connect callback reads
								// username and userhead back from SharePreferenceUtils, which is
								// why the setParam calls just above come first.
								getToken(user_id, username, headimage);
								// commit writes synchronously before MySelfRefreshEvent is posted,
								// so subscribers that read LoginMessage already see the new user.
								editor.commit();
								EventBus.getDefault().post(new MySelfRefreshEvent());
								intent = new Intent(instance, MainActivity.class);
								// NEW_TASK together with CLEAR_TASK makes MainActivity the only
								// activity in a fresh task.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TASK);
								// When needReturn is true, the caller receives RESULT_OK and the
								// prepared MainActivity intent is left unused.
								if (needReturn) {
									LoginActivity.this.setResult(RESULT_OK);
								} else {
									startActivity(intent);
								}
								MethodUtils.updateMessageNotice(instance, user_id, "Yes", "", "", "Yes", "");
								finish();
							} else if (jsonObject.getInt("status") == 202) {
								// Both dialog callbacks are empty, so the alert only informs the
								// user.
								DialogUIUtils.showAlert(instance, "提示",
										"对不起，你已被多次举报，此账号不能再继续使用。",
										new DialogUIListener() {

											@Override
											public void onPositive() {

											}

											@Override
											public void onNegative() {

											}
										}).setBtnText("确定", null).
										setCancelable(true, false).show();
							}
						} catch (JSONException e) {
							// A malformed response or a missing field ends here, with nothing
							// shown to the user.
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Must run after ButterKnife.bind. et_countrynum and rl_loading receive no click listener.
	 */
	public void initListener() {
		intent = getIntent();
		// Defaults to false when the launching intent has no needReturn extra.
		needReturn = intent.getBooleanExtra("needReturn", false);

		// 自动获取焦点
		et_username.setFocusableInTouchMode(true);
		et_username.requestFocus();

		tv_register.setOnClickListener(this);
		tv_forgetpassword.setOnClickListener(this);
		iv_login.setOnClickListener(this);
		wechat_login.setOnClickListener(this);
		qq_login.setOnClickListener(this);
		ll_leftback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_leftback:
				// MethodUtils.ISLOGOUT set means back should land on a fresh MainActivity task.
				// The flag is reset so this happens only once.
				if (MethodUtils.ISLOGOUT) {
					intent = new Intent(instance, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					MethodUtils.ISLOGOUT = false;
				}
				finish();
				break;
			case R.id.iv_login:
				// Login goes ahead only when TimerUtils.isFastClick() returns true. The listener
				// is removed at once, so further taps are ignored until one of the outcome paths
				// re-attaches this activity as listener.
				if (TimerUtils.isFastClick()) {
					iv_login.setOnClickListener(null);
					// On empty input, initLogin re-attaches the listener itself and returns false.
					if (initLogin()) {
						checkStatus();
					}
				}
				break;
			case R.id.tv_forgetpassword:
				intent = new Intent(instance, ForgetPasswordActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_register:
				intent = new Intent(instance, PhoneRegisterActivity.class);
				startActivity(intent);
				break;
			case R.id.wechat_login:
				wechat_login();
				break;
			case R.id.qq_login:
				qq_login();
				break;
		}
	}

	/*
	判断手机号是否注册过
	 */
	private void checkStatus() {
		// quhao and username are joined with no separator. For example, 86 and 13800000000 give
		// 8613800000000, the same user_name later sent by submitSuccess.
		String phone = quhao+username;
		String url = StringUtils.ISPHONENUMEXIST + "?user_name="+ phone + "";
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				// A network failure restores the login listener so the user can tap again.
				iv_login.setOnClickListener(instance);
			}

			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int status = json.getInt("status");
					// Status 0 means the number is unregistered and 202 means it is blocked. Any
					// other status, 200 included, continues to submitSuccess.
					if (status == 0){
						AlertDialog.Builder builder = new AlertDialog.Builder(instance);
						builder.setTitle("注册提示")
								.setMessage("您的手机号还未注册，是否去注册?")
								.setPositiveButton("去注册", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										Intent intent = new Intent(instance, PhoneRegisterActivity.class);
										startActivity(intent);
									}
								})
								.setNegativeButton("取消", null);
						Dialog dialog=builder.create();
						dialog.setCanceledOnTouchOutside(false);//点击dialog外侧，不消失。
						dialog.show();
						// The listener is restored right after the dialog is shown, whichever
						// button is later pressed.
						iv_login.setOnClickListener(instance);
					}else if (status == 202){
						DialogUIUtils.showAlert(instance, "提示",
								"对不起，你已被多次举报，此账号不能再继续使用。",
								new DialogUIListener() {
									@Override
									public void onPositive() {
										// In the blocked case, the login listener comes back only
										// when the positive button fires.
										iv_login.setOnClickListener(instance);
									}

									@Override
									public void onNegative() {

									}
								}).setBtnText("确定", null).setCancelable(true, false).show();
					}else {
						// The listener stays detached here; submitSuccess re-attaches it on each
						// failure path.
						submitSuccess();
					}
				} catch (JSONException e) {
					iv_login.setOnClickListener(instance);
					e.printStackTrace();
				}
			}
		});
	}


	@Override
	public void onBackPressed() {
		// Unlike the ll_leftback arrow, this path also finishes MainActivity.instance, so that
		// static must be non-null whenever ISLOGOUT is true.
		if (MethodUtils.ISLOGOUT) {
			MainActivity.instance.finish();
			intent = new Intent(instance, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			MethodUtils.ISLOGOUT = false;
		}
		finish();
	}

	private void wechat_login() {
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		// isClientValid is false when the platform's client app is not available on the device.
		if (!wechat.isClientValid()) {
			ToastUtils.showToast(instance, "您未安装微信客户端");
		} else {
			// Drops any stored authorisation so that showUser authorises afresh. The result
			// arrives in qq_listener.onComplete.
			wechat.removeAccount(true);
			// WeChat and QQ share one listener, which tells them apart by platform name.
			wechat.setPlatformActionListener(qq_listener);
			wechat.SSOSetting(false);
			wechat.showUser(null);
		}
	}

	private void qq_login() {
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		if (!qq.isClientValid()) {
			ToastUtils.showToast(instance, "您未安装QQ客户端");
		} else {
			qq.removeAccount(true);
			qq.setPlatformActionListener(qq_listener);
			qq.SSOSetting(false);
			qq.showUser(null);
		}
	}

	/**
	 * Every callback compares the platform name with Wechat and treats any other name as QQ.
	 */
	PlatformActionListener qq_listener = new PlatformActionListener() {

		@Override
		public void onError(Platform platform, int arg1, Throwable arg2) {
			if (platform.getName().equals("Wechat")) {
				// Re-enables the button for the platform whose authorisation failed.
				wechat_login.setEnabled(true);
			} else {
				qq_login.setEnabled(true);
			}
		}

		@Override
		public void onComplete(Platform platform, int arg1,
							   HashMap<String, Object> arg2) {
			PlatformDb platDB = platform.getDb();// 获取平台数据DB
			if (platform.getName().equals("Wechat")) {
				// WeChat identity comes from unionid in the result map, not from
				// platDB.getUserId(). toString() throws if the key is missing.
				String openid = arg2.get("unionid").toString();
				String nickname = platDB.getUserName();
				String headimgurl = platDB.getUserIcon();
				String sex = platDB.getUserGender();// 性别，m=男,f=女
				// Any value other than m or f, or null, becomes 未知, so the server always receives
				// one of three strings.
				if (sex != null) {
					if (sex.equals("m"))
						sex = "男";
					else if (sex.equals("f"))
						sex = "女";
					else
						sex = "未知";
				} else {
					sex = "未知";
				}
				insertDataBase(openid, nickname, headimgurl, sex, "wx");
			} else {
				// QQ uses the PlatformDb user id as openid. Nickname, avatar (figureurl_qq_2) and
				// gender are taken from the result map, and gender is passed through unchanged.
				String openid = platDB.getUserId() + "";
				String nickname = (String) arg2.get("nickname");
				String headimgurl = (String) arg2.get("figureurl_qq_2");
				String sex = (String) arg2.get("gender");
				insertDataBase(openid, nickname, headimgurl, sex, "qq");
			}
		}

		@Override
		public void onCancel(Platform arg0, int arg1) {
			if (arg0.getName().equals("Wechat")) {
				wechat_login.setEnabled(true);
			} else {
				qq_login.setEnabled(true);
			}
		}
	};



	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 登录
	 */
	public void submitSuccess() {
		// The loading overlay is hidden again in onError and at the end of onResponse.
		rl_loading.setVisibility(View.VISIBLE);
		String phone = quhao+username;
		// The hash covers the joined phone plus password, for example MD5.encode("8613800000000" +
		// password), so the same password hashes differently under another prefix.
		String md5password = MD5.encode(phone+ password); // 密码md5加密
		String insertUrl = StringUtils.USERLOGIN + "?user_name=" + phone
				+ "&user_pass=" + md5password;
		OkHttpClientManager.getAsyn(insertUrl,
				new OkHttpClientManager.ResultCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
						iv_login.setOnClickListener(instance);
						rl_loading.setVisibility(View.GONE);
					}

					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							// status is read through toString() and parseInt, so the check holds
							// whether the server sends the number as text or as an integer.
							if (Integer.parseInt(jsonObject.get("status").toString()) == 200) {
								JSONObject bean = jsonObject
										.getJSONObject("items");
								int id = bean.getInt("user_id");
								// A user_id of 0 counts as a failure even when status is 200.
								if (id != 0) {
									String nickname = bean
											.getString("user_nincheng");
									String headimage = bean
											.getString("user_touxing");
									String DTM = bean.getString("DTM");
									sp = getSharedPreferences("LoginMessage", 0);
									SharedPreferences.Editor editor = sp
											.edit();
									editor.putInt("userid", id);
									editor.putString("username", nickname);
									// Only this path stores the hashed password; the third-party
									// path does not.
									editor.putString("password", md5password);
									editor.putString("headimage", headimage);
									editor.putString("DTM", DTM);
									// Committed before MySelfRefreshEvent is posted, for the same
									// reason as in insertDataBase.
									editor.commit();
									EventBus.getDefault().post(new MySelfRefreshEvent());

									SharePreferenceUtils.setParam(instance, "userid", id + "");
									SharePreferenceUtils.setParam(instance, "username", nickname);
									SharePreferenceUtils.setParam(instance, "userhead", headimage);

									getToken(id, nickname, headimage);
									MethodUtils.updateMessageNotice(getApplicationContext(), id, "Yes", "", "", "Yes", "");
									intent = new Intent(instance, MainActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_CLEAR_TASK);
									if (needReturn) {
										LoginActivity.this.setResult(RESULT_OK);
									} else {
										startActivity(intent);
									}
									finish();
								} else {
									// Each failure branch below re-attaches the login listener so
									// the user can retry.
									iv_login.setOnClickListener(instance);
									ToastUtils.showToast(getApplicationContext(), "登录失败");
								}
							} else {
								iv_login.setOnClickListener(instance);
								ToastUtils.showToast(getApplicationContext(), "登录失败 ");
							}
						} catch (JSONException e) {
							iv_login.setOnClickListener(instance);
							e.printStackTrace();
						}
						// Reached after the success, failure and JSONException branches alike, so
						// the overlay is always hidden once a response arrives.
						rl_loading.setVisibility(View.GONE);
					}
				});
	}



	private void getToken(int id, String username,String userhead) {
		// Both refresh flags are set before the request and regardless of its outcome.
		MethodUtils.isRefresh = true;
		MethodUtils.isFriendsRefresh = true;
		String url = StringUtils.GETTOKEN + "?userId=" + id + "";
		// Errors are ignored, so a failed token request simply leaves RongIM unconnected.
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(String json) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					// This endpoint reports success under the key code, not status. The token is
					// stored before connecting.
					if (Integer.parseInt(jsonObject.get("code").toString()) == 200) {
						String token = jsonObject.getString("token").toString();
						SharePreferenceUtils.setParam(instance, "token", token);
						connect(token);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void connect(final String token) {

		// Connects only when the current process name equals the package name, that is, only in
		// the app's main process.
		if (getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getApplicationContext()))) {

			/**
			 * 建立与融云服务器的连接
			 */
			RongIM.connect(token, new RongIMClient.ConnectCallback() {

				/**
				 * Token 错误
				 */
				@Override
				public void onTokenIncorrect() {
				}

				/**
				 * 连接融云成功
				 *
				 * @param userid
				 *            当前用户 id
				 */
				@Override
				public void onSuccess(String userid) {

					// Builds the current RongIM user from the userid returned by the connection
					// and from the name and avatar saved during login. An empty saved avatar
					// parses to an empty Uri.
					if (RongIM.getInstance() != null) {
						String username = SharePreferenceUtils.getParam(LoginActivity.instance, "username", "").toString();
						String userhead = SharePreferenceUtils.getParam(LoginActivity.instance, "userhead", "").toString();
						if (username != null) {
							UserInfo userinfo = new UserInfo(userid, username, Uri.parse(userhead));
							RongIM.getInstance().setCurrentUserInfo(userinfo);
							RongIM.getInstance().refreshUserInfoCache(userinfo);
							// Asks RongIM to attach the current user's info to outgoing messages.
							RongIM.getInstance().setMessageAttachedUserInfo(true);
							// Watches unread counts for private and group conversations only. Each
							// change is re-posted as UnreadCountEvent carrying the count i.
							Conversation.ConversationType[] type = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};
							RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
								@Override
								public void onMessageIncreased(int i) {
									EventBus.getDefault().post(new UnreadCountEvent(i));
								}
							}, type);
						}
					}
				}

				/**
				 * 连接融云失败
				 *
				 * @param errorCode
				 *            错误码
				 */
				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
				}
			});
		}
	}

	/**
	 * Trims all three inputs; only username and password are checked, so an empty quhao is
	 * allowed. On either empty field it shows a toast, re-attaches the login listener and returns
	 * false. A true result lets onClick continue to checkStatus.
	 */
	public boolean initLogin() {
		quhao = et_countrynum.getText().toString().trim();
		username = et_username.getText().toString().trim();
		password = et_password.getText().toString().trim();
		if (username.equals("")) {
			ToastUtils.showToast(getApplicationContext(), "用户名不能为空");
			iv_login.setOnClickListener(this);
		} else if (password.equals("")) {
			ToastUtils.showToast(getApplicationContext(), "密码不能为空");
			iv_login.setOnClickListener(this);
		} else {
			return true;
		}
		return false;
	}
}
