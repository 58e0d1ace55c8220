/*
 * Shows the user's circles in a list and lets them publish a personal-space post to the chosen
 * ones. When the share extra is set, the share button opens a follow-up screen instead. Selection
 * and post data live in static fields of CreateGroupModel, ShareToInfoModel and
 * PersonalReleaseModel, so this screen resets them on entry and on back. Publishing runs a fixed
 * chain of requests: submitSuccess creates the post and receives its xxid, uploadImage or
 * uploadVideo sends the media, submit sends the circle id list, and uploadSuccess offers further
 * sharing. The share button's listener is removed at tap time and put back on each failure path,
 * which blocks duplicate submissions.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.adapter.personalspace.ShareCircleSpaceAdapter;
import com.example.admin.flycenterpro.application.MyApplication;
import com.example.admin.flycenterpro.eventbus.RefreshFlyCircleEvent;
import com.example.admin.flycenterpro.model.CreateGroupModel;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.model.personalspace.PersonalReleaseModel;
import com.example.admin.flycenterpro.model.personalspace.ShareSpaceCircleModel;
import com.example.admin.flycenterpro.model.personalspace.ShareToInfoModel;
import com.example.admin.flycenterpro.utils.DensityUtils;
import com.example.admin.flycenterpro.utils.MethodUtils;
import com.example.admin.flycenterpro.utils.MyBitmapUtils;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.TimerUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.CircleImageView;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
* 个人空间点分享===》点开点以后的，Activity
* */
public class SelectCircleShareActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Set in onCreate and used as the Context for toasts, dialogs and intents, including from
     * network callbacks.
     */
    public static SelectCircleShareActivity instance = null;
    /**
     * Read from the "share" intent extra. When true, getData sends an empty xxid and the share
     * button opens PersonalShareDetailActivity instead of publishing.
     */
    boolean share;
    @Bind(R.id.city_container)
    ListView city_container;
    /**
     * Built again by every setupView call. It stays null until the first successful list load, and
     * the select-all handler checks for that.
     */
    private ShareCircleSpaceAdapter circleAdapter;
    String userid;
    @Bind(R.id.ll_leftback)
    LinearLayout ll_leftback;
    @Bind(R.id.tv_jumporconfirm)
    TextView tv_jumporconfirm;
    @Bind(R.id.iv_backtotop)
    ImageView iv_backtotop;
    @Bind(R.id.tv_share)
    TextView tv_share;
    @Bind(R.id.tv_selection)
    TextView tv_selection;
    @Bind(R.id.rl_personalspace)
    RelativeLayout rl_personalspace;
    @Bind(R.id.cb_isChecked)
    CheckBox cb_isChecked;
    @Bind(R.id.iv_headimage)
    CircleImageView iv_headimage;
    @Bind(R.id.tv_name)
    TextView tv_name;
    private ProgressDialog pd;
    Intent intent;
    ShareModel shareModel;
    /**
     * Holds the full server list. getData resets it before each request, and the response appends
     * to it.
     */
    private List<ShareSpaceCircleModel.ItemsBean> FriendsData;
    private List<ShareSpaceCircleModel.ItemsBean> searchData;//搜索到的好友
    /**
     * The list the adapter actually shows. initFriends replaces it with a copy of either
     * FriendsData or searchData.
     */
    private List<ShareSpaceCircleModel.ItemsBean> allFriends = new ArrayList<ShareSpaceCircleModel.ItemsBean>();//调用adapter适配器的list
    private boolean isCheck = false;
    /**
     * Taken from the "status" intent extra and sent unchanged as the type parameter in submit.
     */
    String fabuOrShare = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_circle_share);
        // Added to the application's activity stack. onBackPressed, onDestroy and the back button
        // each remove it again.
        MyApplication.activityStack.add(this);
        instance = this;
        // Must run before initView, which sets listeners and text on the bound views.
        ButterKnife.bind(this);
        initView();
        // getData reads userid, share and xxId, so it runs after initView has filled them in.
        getData();
        initListener();
    }

    private void initListener() {
        city_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            }
        });
        // scrollFlag is true only during touch scrolling, so onScroll toggles the back-to-top
        // button only while the user's finger drags the list.
        city_container.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        //"监听的view处于触摸移动中"
                        scrollFlag = true;
                        break;
                    // When scrolling stops, reaching the last item shows the button and sitting at
                    // the top hides it. The hide check runs second, so it wins when both hold. For
                    // example, a five-row list that fits on screen has first visible 0 and last
                    // visible 4 = count - 1, so the button ends up hidden.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        //"监听的view处于闲置状态"
                        scrollFlag = false;
                        //判断滚动到底部

                        if (city_container.getLastVisiblePosition() == (city_container.getCount() - 1)) {
                            iv_backtotop.setVisibility(View.VISIBLE);
                        }
                        //判断滚动到顶部
                        if (city_container.getFirstVisiblePosition() == 0) {
                            iv_backtotop.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        //  "监听的view处于惯性滑动中"
                        scrollFlag = false;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {
                    //当向上滚动超过一屏幕，显示回到顶部按钮
                    if (DensityUtils.getScreenViewBottomHeight(city_container) >= DensityUtils.getWindowHeight(instance)) {
                        // Compares the first visible row with its value from the previous
                        // callback. Moving down the list (index 3 after 2) shows the button, and
                        // moving up hides it. An unchanged index returns early without updating
                        // lastVisibleItemPosition.
                        if (firstVisibleItem > lastVisibleItemPosition) {
                            iv_backtotop.setVisibility(View.VISIBLE);
                        } else if (firstVisibleItem < lastVisibleItemPosition) {
                            iv_backtotop.setVisibility(View.GONE);
                        } else {
                            return;
                        }
                        lastVisibleItemPosition = firstVisibleItem;
                    }
                }
            }
        });

    }

    /**
     * type 0 shows the full server list, and any other value shows searchData. The list is copied
     * into a fresh ArrayList and then the adapter is rebuilt.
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
        // These selection lists are static, so they outlive this activity. They are replaced here
        // so picks from an earlier visit do not carry over into this one.
        CreateGroupModel.useridarray = new ArrayList<>();
        CreateGroupModel.useridstr = new StringBuilder();
        ShareToInfoModel.usernamearray = new ArrayList<>();
        ShareToInfoModel.useridarray = new ArrayList<>();
        intent = getIntent();
        // xxId stays null when the extra is absent. Otherwise the value is converted with
        // String.valueOf whatever its type.
        xxId = intent.hasExtra("xxId") ? String.valueOf(intent.getExtras().get("xxId")) : null;
        share = intent.getBooleanExtra("share", false);
        fabuOrShare = intent.getStringExtra("status");
        // The stored user id falls back to "0" when none is saved. It is sent as both userID and
        // userSpaceID in the requests below.
        userid = SharePreferenceUtils.getParam(this, "userid", "0").toString();
        ll_leftback.setOnClickListener(this);
        iv_backtotop.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_selection.setOnClickListener(this);
        if (share) {
            rl_personalspace.setVisibility(View.GONE);
            tv_share.setText("分 享");
        } else {
            rl_personalspace.setVisibility(View.GONE);
            tv_share.setText("发 布");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Backing out discards every pending selection, the same way initView does on entry.
        CreateGroupModel.useridarray = new ArrayList<>();
        CreateGroupModel.useridstr = new StringBuilder();
        ShareToInfoModel.usernamearray = new ArrayList<>();
        ShareToInfoModel.useridarray = new ArrayList<>();
        MyApplication.activityStack.remove(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.activityStack.remove(this);
    }
    String xxId;
    private void getData() {
        FriendsData = new ArrayList<>();
        // Example: with userid 12, share mode requests ...?userID=12&xxid= and publish mode
        // requests ...?userID=12&xxid=<xxId>.
        String url = StringUtils.RELEASESHARESPACE + "?userID=" + userid;

        if (share) {
            url += "&xxid=";
        } else {
            url += "&xxid=" + xxId;
        }
        // The callback fills FriendsData and then initFriends(0) copies it into allFriends and
        // builds the adapter.
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(SelectCircleShareActivity.this, "加载失败，请稍后再试");
            }
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // Gson maps the whole response onto ShareSpaceCircleModel. An exception thrown
                // here is not caught by the try block below.
                ShareSpaceCircleModel friendList = gson.fromJson(response, ShareSpaceCircleModel.class);
                // Any status other than 200 leaves the list empty without a message; an exception
                // while filling the list shows one.
                if (friendList.getStatus() == 200) {
                    try {
                        FriendsData.addAll(friendList.getItems());
                        initFriends(0);
                        setupView();
                    } catch (Exception e) {
                        ToastUtils.showToast(SelectCircleShareActivity.this, "加载失败，请稍后再试");
                    }
                }
            }
        });
        // A video is encoded ahead of time on a background thread, so the Base64 string may
        // already be ready when the user taps publish. uploadVideo waits on this thread before
        // using the string.
        if (PersonalReleaseModel.isVideo){
            videoThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = new File(PersonalReleaseModel.mSelectPath.get(0));
                        // Only the first selected path is encoded. The result is written to
                        // base64_video, which uploadVideo reads after join.
                        base64_video = fileToBase64(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            videoThread.start();
        }
    }
    /**
     * 文件转成Base64字符串
     * @param file
     * @return
     */
    public static String fileToBase64 (File file) {
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Sizes the buffer from available() and fills it with a single read. Only the byte
            // count that read returns is encoded.
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            // NO_WRAP keeps the output on one line, so it can be placed directly inside a JSON
            // string literal.
            base64 = Base64.encodeToString(bytes, 0, length, Base64.NO_WRAP);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns null when the file cannot be opened or read, because each exception is only
        // printed.
        return  base64;
    }

    /**
     * Creates a new adapter over allFriends on every call, passing the share flag, and attaches it
     * to the list.
     */
    private void setupView() {
        circleAdapter = new ShareCircleSpaceAdapter(this, allFriends,share);
        city_container.setAdapter(circleAdapter);
    }

    private void failure(String content) {
        ToastUtils.showToast(instance, content);
        tv_share.setOnClickListener(this);

    }
    /**
     * Set only while the list is being dragged by touch. The fling and idle states clear it.
     */
    private boolean scrollFlag = false;// 标记是否滑动
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes and removes this activity from the stack. Unlike onBackPressed, it does not
            // reset the static selection lists.
            case R.id.ll_leftback:
                finish();
                MyApplication.activityStack.remove(this);
                break;
            case R.id.iv_backtotop:
                city_container.smoothScrollToPosition(0);
                break;
            // Select-all is skipped until a list has loaded. After that it first resets
            // CreateGroupModel's ids and the adapter's cancel list.
            case R.id.tv_selection:
                if (circleAdapter == null || allFriends.isEmpty()) {
                    break;
                }
                CreateGroupModel.useridarray = new ArrayList<>();
                CreateGroupModel.useridstr = new StringBuilder();
                circleAdapter.cancel.clear();
                // The button label holds the toggle state. For example, with IDs 5, 7 and 9, both
                // id lists end as ["7","9"], userSpaceId becomes "5" and all three names are kept.
                // List.remove(Object) drops only the first matching entry.
                if (tv_selection.getText().toString().equals("全选")){
                    for (int i = 0;i<allFriends.size();i++){
                        ShareToInfoModel.useridarray.add(""+allFriends.get(i).getID());
                        ShareToInfoModel.usernamearray.add(allFriends.get(i).getName());
                        CreateGroupModel.useridarray.add(""+allFriends.get(i).getID());
                    }
                    ShareToInfoModel.userSpaceId = ""+allFriends.get(0).getID();
                    CreateGroupModel.useridarray.remove(""+allFriends.get(0).getID());
                    ShareToInfoModel.useridarray.remove(""+allFriends.get(0).getID());
                    tv_selection.setText("全不选");
                    circleAdapter.setIs_checkAll(true);
                    circleAdapter.notifyDataSetChanged();
                }else{
                    // Deselect removes each row's id and name by value and clears userSpaceId. It
                    // then flips the label back and tells the adapter to redraw unchecked.
                    for (int i = 0;i<allFriends.size();i++){
                        ShareToInfoModel.useridarray.remove(""+allFriends.get(i).getID());
                        ShareToInfoModel.usernamearray.remove(allFriends.get(i).getName());
                        CreateGroupModel.useridarray.remove(""+allFriends.get(i).getID());
                    }
                    ShareToInfoModel.userSpaceId = "";
                    tv_selection.setText("全选");
                    circleAdapter.setIs_checkAll(false);
                    circleAdapter.notifyDataSetChanged();
                }
                break;
            // The listener is detached before any work starts, so further taps do nothing.
            // onActivityResult, failure, uploadFailure or finishing the screen ends that state.
            case R.id.tv_share:
                if (TimerUtils.isFastClick()) {
                    tv_share.setOnClickListener(null);
                    if (share) {
                        intent = new Intent(instance, PersonalShareDetailActivity.class);
                        startActivityForResult(intent, 100);
                    } else {
                        // 把选中的id拼成以逗号分隔的字符串
                        if (CreateGroupModel.useridarray.size() != 0) {
                            // Example: ["7","9"] first builds "7,9," and the replace call then
                            // trims the trailing comma, giving "7,9". With no ids selected,
                            // useridstr keeps the empty value set by initView.
                            CreateGroupModel.useridstr = new StringBuilder();
                            for (int i = 0; i < CreateGroupModel.useridarray.size(); i++) {
                                CreateGroupModel.useridstr.append(CreateGroupModel.useridarray.get(i));
                                CreateGroupModel.useridstr.append(",");
                            }
                            CreateGroupModel.useridstr.replace(CreateGroupModel.useridstr.length() - 1, CreateGroupModel.useridstr.length(), "");
                        }
                        // Sends the post's title, content and image path list from
                        // PersonalReleaseModel, which must already be filled in before this screen
                        // is reached.
                        submitSuccess(PersonalReleaseModel.title, PersonalReleaseModel.content, PersonalReleaseModel.path);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code used for PersonalShareDetailActivity. A successful return is
        // passed on to this screen's caller, and any other result re-enables the share button.
        if (resultCode == RESULT_OK && requestCode == 100) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 100) {
            tv_share.setOnClickListener(this);
        }
    }

    /**
     * Runs when the share request fails or returns a non-200 status. By then submitSuccess has
     * already created the post, so it still reports success, sets RESULT_OK and finishes. The
     * refresh event is sent only when circles were selected.
     */
    private void getShareInfoFailure(){
        pd.dismiss();
        ToastUtils.showToast(instance,"发布成功");
        setResult(RESULT_OK);
        if (!CreateGroupModel.useridstr.toString().equals("")) {
            EventBus.getDefault().post(new RefreshFlyCircleEvent());
        }
        finish();
    }
    private void submit(String path) {
        // userid is sent as both the user and the space id, and quanidStr carries the comma-joined
        // circle ids built in onClick. xxId is the post id that submitSuccess stored.
        String url = StringUtils.SHARESPACECIRCLE + "?userID=" + userid + "&userSpaceID=" + userid + "&xxid=" + xxId + "&quanidStr=" + path + "&ShareGanyan=&type=" + fabuOrShare;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                getShareInfoFailure();
            }

            @Override
            public void onResponse(final String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A 200 response must include picpath, title, content and url. If any of them
                    // is missing, getString throws JSONException, which routes to
                    // getShareInfoFailure.
                    if (jsonObject.getInt("status") == 200) {
                        shareModel = new ShareModel();
                        shareModel.setPicpath(jsonObject.getString("picpath"));
                        shareModel.setTitle(jsonObject.getString("title"));
                        shareModel.setContent(jsonObject.getString("content"));
                        shareModel.setUrl(jsonObject.getString("url"));
                        if (!PersonalReleaseModel.isVideo){
                            // For pictures, a YNPicCg of 400 only shows the server's YNCgMsg
                            // message, and publishing continues.
                            if (jsonObject.getInt("YNPicCg")==400){
                                ToastUtils.showToast(instance,jsonObject.getString("YNCgMsg"));
                            }
                            shareModel.setVideo(false);
                        }else{
                            shareModel.setVideo(true);
                        }
                        // The model is stored statically, so uploadSuccess can hand it to
                        // MethodUtils.ShowShare after this callback has returned.
                        ShareToInfoModel.shareData = shareModel;
                        ShareToInfoModel.shareData.setId("" + xxId);
                        ShareToInfoModel.shareData.setShareModule("PostModule");
                        uploadSuccess();
                    } else {
                        getShareInfoFailure();
                    }
                } catch (JSONException e) {
                    getShareInfoFailure();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holds "video" or "picture", taken from PersonalReleaseModel.isVideo, and sent as the type
     * field.
     */
    String uploadType = "";

    public void submitSuccess(final String title, final String content, final StringBuilder path) {
        // Stored in pd so that uploadFailure, uploadSuccess and getShareInfoFailure can each
        // dismiss it.
        pd = ProgressDialog.show(instance, null, "正在发表中，请稍候...");// 接收3个参数：Context，Title，Message
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(true);
        RequestParams params = new RequestParams(StringUtils.RELEASEPERSONALSPACE);
        params.setAsJsonContent(true);
        if (PersonalReleaseModel.isVideo){
            uploadType = "video";
        }else{
            uploadType = "picture";
        }
        // title and content go through JSONObject.quote, which adds quotes and escapes them.
        // userid, the path list and uploadType are inserted as raw text between literal quotes.
        String jsonData = "{\"userID\":\"" + userid + "\",\"title\":" + JSONObject.quote(title) + ",\"XXcontent\":" + JSONObject.quote(content) + ",\"Picpath\":\"" + path.toString() + "\"," + "\"type\":\"" + uploadType + "\"}";
        params.setBodyContent(jsonData);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getInt("status") == 200) {
                        int id = object.getInt("xxid");
                        // The new post's id replaces any xxId that came from the intent. submit
                        // later sends it as xxid.
                        xxId = id+"";
                        // Media upload runs only when picNameList has entries, and isVideo picks
                        // between video and images. With no media, the circle list is sent right
                        // away.
                        if (PersonalReleaseModel.picNameList.size()>0){
                            if (PersonalReleaseModel.isVideo){
                                uploadVideo();
                            }else{
                                uploadImage();
                            }
                        }else{
                            submit(CreateGroupModel.useridstr.toString());
                        }
                    } else {
                        uploadFailure(1);
                    }
                } catch (JSONException e) {
                    uploadFailure(2);
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                uploadFailure(3);
            }

            @Override
            public void onCancelled(CancelledException e) {
                uploadFailure(4);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Dismisses the progress dialog, restores the share button's listener and shows a generic
     * failure toast.
     */
    private void uploadFailure(int mark) {
        pd.dismiss();
        tv_share.setOnClickListener(this);
        ToastUtils.showToast(getApplicationContext(), "上传失败，请稍后再试 ");
    }

    private void uploadSuccess() {
        pd.dismiss();
        // RefreshFlyCircleEvent is posted only when at least one circle id was joined into
        // useridstr.
        if (!CreateGroupModel.useridstr.toString().equals("")) {
            EventBus.getDefault().post(new RefreshFlyCircleEvent());
        }
        // The dialog cannot be dismissed by back or by touching outside it, so one of its two
        // callbacks always ends the screen.
        DialogUIUtils.showAlertHorizontal(instance, "提示", "发布成功，是否分享到微信等？", new DialogUIListener() {
            @Override
            public void onPositive() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onNegative() {
                        // This path stores the share data in MethodUtils.ShowShare and returns the
                        // current intent with RESULT_OK. onPositive finishes without storing it.
                        MethodUtils.ShowShare=ShareToInfoModel.shareData;
                        setResult(RESULT_OK, intent);
                        finish();
            }
        }).setCancelable(false, false).setBtnText("不用了", "去分享").show();
    }
    /**
     * Filled by the encoder thread started in getData. It keeps the empty string when no video
     * thread ran.
     */
    String base64_video = "";
    private Thread videoThread;
    public void uploadVideo() {
        RequestParams params = new RequestParams(StringUtils.VIDEOUPLOADSPACE);
        params.setAsJsonContent(true);
        // join blocks the calling thread until encoding finishes, so the body below contains the
        // full string rather than a partial one.
        if (videoThread != null) {
            try {
                videoThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        String picname = PersonalReleaseModel.picNameList.get(0);
        // Uses the first name in picNameList as videoname, which matches the single file that
        // getData encoded.
        String jsonData = "{\"videoname\":\"" + picname + "\",\"videodata\":\"";
        jsonData += base64_video;
        jsonData += "\"}";
        params.setBodyContent(jsonData);
        // onCache returns false, so no cached response is used. Only a successful upload continues
        // on to submit.
        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }
            @Override
            public void onSuccess(String s) {
                submit(CreateGroupModel.useridstr.toString());
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                uploadFailure(5);
                throwable.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException e) {
                uploadFailure(6);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void uploadImage() {
        // These are single-element arrays because the anonymous callbacks can change array
        // contents but not a captured local. For example, with three images and the second
        // failing, failed becomes true, uploadFailure runs once, and later successes return before
        // counting.
        final int[] doneCount = {0};
        final boolean[] failed = {false};
        for(int i=0;i<PersonalReleaseModel.mSelectPath.size();i++) {
            String picname = PersonalReleaseModel.picNameList.get(i);
            // Each image is decoded and Base64-encoded on the calling thread before its request is
            // posted, so a large selection delays the loop.
            String picdata = Bitmap2StrByBase64(PersonalReleaseModel.mSelectPath.get(i));
            RequestParams params = new RequestParams(StringUtils.RELEASESPACEIMAGE);
            params.setAsJsonContent(true);
            String jsonData = "{\"picname\":\"" + picname + "\",\"picdata\":\"" + picdata + "\"}";
            params.setBodyContent(jsonData);
            // finalI tells each callback its index. submit runs once every image has succeeded,
            // while the first failure shows the error and restores the button.
            final int finalI = i;
            x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String s) {
                    return false;
                }

                @Override
                public void onSuccess(String s) {
                    if (failed[0]) {
                        return;
                    }
                    doneCount[0]++;
                    // 最后一张图片上传完成后再提交
                    if (doneCount[0] == PersonalReleaseModel.mSelectPath.size()) {
                        submit(CreateGroupModel.useridstr.toString());
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    if (!failed[0]) {
                        failed[0] = true;
                        uploadFailure(7);
                    }
                    throwable.printStackTrace();
                }

                @Override
                public void onCancelled(CancelledException e) {
                    if (!failed[0]) {
                        failed[0] = true;
                        uploadFailure(8);
                    }
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /*
    * 把图片转换成 Base64 编码的字符串
    * */
    public String Bitmap2StrByBase64(String path) {
        // MyBitmapUtils.getimage loads the bitmap. It is written as JPEG into memory before
        // encoding.
        Bitmap bit = MyBitmapUtils.getimage(path, false);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);//参数100表示不压缩
        byte[] bytes = bos.toByteArray();
        // NO_WRAP keeps line breaks out of the string, because it is placed directly inside the
        // JSON picdata value.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
