/*
 * Keeps login state and page-wide flags in static fields, and offers helpers that open login,
 * phone binding, the picker, sharing, the browser and the dialer. Login state lives in both the
 * static fields and saved preferences; logout resets both before posting MySelfRefreshEvent.
 * Helpers that start an activity add FLAG_ACTIVITY_NEW_TASK for a non-Activity context, which
 * Android requires.
 */
package com.example.admin.flycenterpro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.activity.LoginActivity;
import com.example.admin.flycenterpro.activity.UpdateBindPhoneActivity;
import com.example.admin.flycenterpro.eventbus.MySelfRefreshEvent;
import com.example.admin.flycenterpro.model.ShareModel;
import com.example.admin.flycenterpro.model.personalspace.PersonalSpaceDetailModel;
import com.example.admin.flycenterpro.model.personalspace.PersonalSpaceModel;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.youth.banner.loader.ImageLoader;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/*公共方法与登录状态：当前用户、刷新标记、登录提示、退出登录、选图、分享、浏览器、拨号
* */
public class MethodUtils {
    /** 当前登录用户的 id 与 DTM（登录时服务器给的令牌），由“我的”页读出登录信息后写入 */
    public static int USERID = 0;
    /**
     * logout sets USERID to 0 and DTM to an empty string, so those are the logged-out values.
     */
    public static String DTM = "";
    /** 被动退出（推送下线、修改密码）后为 true：登录页返回时重建首页 */
    public static boolean ISLOGOUT = false;
    /** 圈子列表是否需要重新加载，初始为 true */
    public static boolean isRefresh = true;
    /**
     * logout sets isFriendsRefresh to true but leaves isRefreshBlackList as it is.
     */
    public static boolean isFriendsRefresh = false;
    public static boolean isRefreshBlackList = false;
    /** 融云未读消息数 */
    public static int unreadCount = 0;
    /** 圈子页留下的动态列表，有则直接显示不再请求 */
    public static List<PersonalSpaceModel.ItemsBean> circleList;
    /** 动态详情的点赞列表，点赞人列表页显示 */
    public static List<PersonalSpaceDetailModel.ItemsBean.DianzanitemsBean> dianzanitems;
    /** 待弹出的分享内容 */
    public static ShareModel ShowShare;
    /** 按页码（yema）分页的列表每页条数 */
    public static final int PAGE_SIZE = 10;

    /**
     * 一页里列表还没显示的条目：删除后 yema 退回 shown / PAGE_SIZE（下一条现在所在的页），
     * 这一页的前 shown % PAGE_SIZE 条已经显示
     */
    public static <T> List<T> rowsNotShown(List<T> page, int shown) {
        // Skips the first shown % PAGE_SIZE rows and returns the rest as a view backed by page.
        // Example: with 23 shown and a full page of 10, 23 % 10 = 3, so rows 3 to 9 come back.
        // Math.min keeps a short page from throwing: with 2 rows the start is min(3, 2) = 2 and
        // the result is empty.
        return page.subList(Math.min(shown % PAGE_SIZE, page.size()), page.size());
    }

    /** 登录提示：去登录页 */
    public static void loginTip(Context context) {
        ToastUtils.showToast(context, "请先登录");
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 登录后回到当前页（请求码 100，登录页 setResult(RESULT_OK)） */
    public static void loginTipForResult(Context context) {
        ToastUtils.showToast(context, "请先登录");
        Intent intent = new Intent(context, LoginActivity.class);
        // The calling Activity's onActivityResult must check request code 100; from a non-Activity
        // context no result can come back, and login just opens as a new task.
        intent.putExtra("needReturn", true);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** 去绑定手机号（请求码 500） */
    public static void bindPhoneForResult(Context context) {
        ToastUtils.showToast(context, "请先绑定手机号");
        Intent intent = new Intent(context, UpdateBindPhoneActivity.class);
        // phonenum is sent empty; as with login, the caller must match request code 500, and a
        // non-Activity context gets no result.
        intent.putExtra("phonenum", "");
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 500);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** 退出登录：清除登录信息、断开聊天，再去登录页 */
    public static void logout(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        // commit writes synchronously, so the cleared LoginMessage file is on disk before the
        // login screen opens; userid is then stored as the string "0".
        sp.edit().clear().commit();
        SharePreferenceUtils.setParam(context, "userid", "0");
        SharePreferenceUtils.setParam(context, "token", "");
        SharePreferenceUtils.setParam(context, "username", "");
        SharePreferenceUtils.setParam(context, "userhead", "");
        SharePreferenceUtils.setParam(context, "daichuliCount", "0");
        SharePreferenceUtils.setParam(context, "noticeCount", "0");
        // Static fields are reset before the event is posted, so subscribers see the logged-out
        // values; circleList, dianzanitems, ShowShare and unreadCount are left untouched.
        USERID = 0;
        DTM = "";
        isRefresh = true;
        isFriendsRefresh = true;
        RongIM.getInstance().logout();
        ISLOGOUT = true;
        EventBus.getDefault().post(new MySelfRefreshEvent());
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 记下该用户的消息提醒开关（待处理、评论、点赞、通知、私信） */
    public static void updateMessageNotice(Context context, int userid, String daichuli, String pinglun,
                                           String dianzan, String tongzhi, String sixin) {
        // Joins the switches in the order daichuli, pinglun, dianzan, tongzhi, sixin: userid 7
        // with 1,0,1,1,0 saves notice_7 = "1|0|1|1|0". Readers must split on | in that order, so
        // no value may contain |; a null argument is written as "null".
        SharePreferenceUtils.setParam(context, "notice_" + userid, daichuli + "|" + pinglun + "|" + dianzan
                + "|" + tongzhi + "|" + sixin);
    }

    /** 手机号格式：纯数字 5~15 位（各国号码长度不同） */
    public static boolean isMobileNO(String mobiles) {
        // Digits only, 5 to 15 of them: "13800138000" passes, while "+86138" and "1234" fail; null
        // or empty input returns false before the regex.
        return !TextUtils.isEmpty(mobiles) && Pattern.matches("^\\d{5,15}$", mobiles);
    }

    /** 单选图片：gallery 为 true 从相册选，否则拍照；按 aspectX:aspectY 裁剪，结果以请求码 188 返回 */
    public static void selectPhotoSingle(Activity activity, boolean gallery, int aspectX, int aspectY) {
        // All three picker helpers return under PictureConfig.CHOOSE_REQUEST, so a screen using
        // more than one must tell the results apart itself.
        PictureSelector selector = PictureSelector.create(activity);
        PictureSelectionModel model = gallery ? selector.openGallery(PictureMimeType.ofImage())
                : selector.openCamera(PictureMimeType.ofImage());
        model.maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)
                .withAspectRatio(aspectX, aspectY)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** 多选图片（已选的 selectList 带入，最多 max 张）：gallery 为 true 从相册选，否则拍照 */
    public static void selectPhotoMulti(Activity activity, List<LocalMedia> selectList, boolean gallery, int max) {
        PictureSelector selector = PictureSelector.create(activity);
        PictureSelectionModel model = gallery ? selector.openGallery(PictureMimeType.ofImage())
                : selector.openCamera(PictureMimeType.ofImage());
        // selectionMedia hands the earlier picks to the picker; unlike single mode, no crop is
        // set.
        model.maxSelectNum(max)
                .selectionMode(PictureConfig.MULTIPLE)
                .compress(true)
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** 选一段视频，结果以请求码 188 返回 */
    public static void selectVideo(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 分享标题、内容、图片与链接：platform 为平台名时直接分享到该平台（ShareSDK），
     * 为 null 时交给系统分享面板由用户选
     */
    public static void showShare(final Context context, String platform, boolean silent, ShareModel shareModel) {
        // A null shareModel does nothing; null title, content or url become empty strings, so
        // neither path passes null on.
        if (shareModel == null) {
            return;
        }
        String title = shareModel.getTitle() == null ? "" : shareModel.getTitle();
        String content = shareModel.getContent() == null ? "" : shareModel.getContent();
        String url = shareModel.getUrl() == null ? "" : shareModel.getUrl();
        if (platform != null) {
            // Direct path: a web-page share with the url as both title link and page link and
            // picpath as the image; the listener reports the outcome by toast.
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitle(title);
            sp.setTitleUrl(url);
            sp.setText(content);
            sp.setImageUrl(shareModel.getPicpath());
            sp.setUrl(url);
            Platform target = ShareSDK.getPlatform(platform);
            target.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                    ToastUtils.showToast(context, "分享成功");
                }

                @Override
                public void onError(Platform p, int action, Throwable t) {
                    ToastUtils.showToast(context, "分享失败");
                }

                @Override
                public void onCancel(Platform p, int action) {
                    ToastUtils.showToast(context, "分享已取消");
                }
            });
            target.share(sp);
            return;
        }
        // System path: only text goes out, content plus a space plus url, trimmed, so content
        // "Hello" with an empty url sends "Hello"; picpath isn't sent.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, (content + " " + url).trim());
        Intent chooser = Intent.createChooser(send, "分享到");
        if (!(context instanceof Activity)) {
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** 用浏览器打开链接 */
    public static void jumpBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 拨号（打开拨号盘，不直接呼出） */
    public static void call(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed; the number goes
        // after tel: unchecked.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(context, "暂无联系电话");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 嵌在 ScrollView 里的 ListView：按全部子项的高度设置自身高度 */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Each row is built through getView with no recycled view and measured with measure(0, 0),
        // which leaves width and height unspecified, so wrapped text counts as one line. Height is
        // the sum of the rows plus divider × (count − 1): three 100 px rows with 2 px dividers
        // give 304, and an empty adapter gives 0. Call it again after data changes.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /** 同上，子项按父宽度测量（子项里有换行文字时用） */
    public static void setListViewHeightBasedOnChildrens(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Rows are measured at most as wide as the list; getWidth() is 0 before layout, so call
        // this after the list is laid out.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /** 轮播图的图片加载：Glide */
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path goes to Glide unchanged, so it may be any source Glide.load accepts.
            Glide.with(context).load(path).into(imageView);
        }
    }
}
