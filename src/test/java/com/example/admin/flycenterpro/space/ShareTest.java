/*
 * Robolectric tests drive the share flows through real screens and then check the sharer's newest
 * post in the server store. Each test creates fresh users, a post and a circle, and stores the
 * sharer's id as the logged-in user. The first test goes from a feed row to the circle picker and
 * then to the confirm screen, building each started intent by hand. The other two go through the
 * share sheet and the other picker, writing the picked circle straight into ShareToInfoModel's
 * static fields before building the confirm screen with no intent. confirm is the common last step
 * for every flow.
 */
package com.example.admin.flycenterpro.space;

import com.example.admin.flycenterpro.TestSupport;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.PersonalShareDetailActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.SelectCircleShareActivity;
import com.example.admin.flycenterpro.activity.personalspace.SelectCircleShareNActivity;
import com.example.admin.flycenterpro.model.personalspace.ShareToInfoModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static com.example.admin.flycenterpro.TestSupport.waitFor;
import static com.example.admin.flycenterpro.space.PersonalSpaceTest.feedCount;
import static com.example.admin.flycenterpro.space.PersonalSpaceTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a post or a page into circles with a comment, and the share sheet. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShareTest {

    /** Confirms the share on PersonalShareDetailActivity with a comment and waits for 分享成功. */
    static void confirm(PersonalShareDetailActivity detail, String comment) {
        ((EditText) detail.findViewById(R.id.et_share)).setText(comment);
        // The share is sent by this click, and the reply arrives asynchronously, so the success
        // dialog has to be polled for.
        detail.findViewById(R.id.tv_upload).performClick();
        // The null check comes first because after ShadowAlertDialog.reset() no latest dialog
        // exists until the screen shows one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "分享成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // press also idles the main looper, so the button's handler has run before the next line
        // checks that the confirm screen is finishing.
        SpaceData.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());
    }

    /**
     * Shares from a feed row into a circle, then checks that the stored post is a forward of the
     * original post with the comment and the circle.
     */
    @Test
    public void shareAPostFromTheFeedIntoACircleWithAComment() {
        SpaceData.server();
        // Clears any dialog left by an earlier test, which could otherwise satisfy the wait in
        // confirm before this share is answered.
        ShadowAlertDialog.reset();
        // Separate sharer and author accounts mean lastPostOf(me) can only find the share, since
        // me has written nothing else.
        int me = SpaceData.user("转发的人");
        int ta = SpaceData.user("原作者");
        // The original post's id is kept so it can be compared with beizf_xxid on the forward.
        int xx = SpaceData.post(ta, "航展", "珠海航展见闻");
        int circle = SpaceData.circle(me);
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        final PersonalSpaceActivity a = open(ta);
        // Waits until the author's single post has loaded into the feed.
        waitFor(() -> feedCount(a) == 1);

        FeedActionsTest.operate(a, 0).findViewById(R.id.re_circle).performClick();
        // The picker is started for a result, so the test takes the intent from the shadow and
        // builds the activity itself.
        ShadowActivity.IntentForResult pickIntent = shadowOf(a).getNextStartedActivityForResult();
        final SelectCircleShareActivity pick = Robolectric.buildActivity(SelectCircleShareActivity.class, pickIntent.intent).setup().get();
        final ListView circles = pick.findViewById(R.id.city_container);
        // The adapter fills asynchronously, and at least two entries are needed so that row 1 can
        // be tapped.
        waitFor(() -> circles.getAdapter() != null && circles.getAdapter().getCount() >= 2);
        assertEquals("分 享", SpaceData.text(pick, R.id.tv_share));
        SpaceData.listRow(circles, 1).performClick();
        TestSupport.nextTap();
        pick.findViewById(R.id.tv_share).performClick();
        // The confirm screen is also started for a result, so its intent can later be handed back
        // to the picker.
        ShadowActivity.IntentForResult confirmIntent = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(PersonalShareDetailActivity.class.getName(), confirmIntent.intent.getComponent().getClassName());

        PersonalShareDetailActivity detail = Robolectric.buildActivity(PersonalShareDetailActivity.class, confirmIntent.intent).setup().get();
        assertEquals("珠海航展见闻", SpaceData.text(detail, R.id.tv_transfer_content));
        assertEquals("分享到了" + SpaceData.CIRCLE, SpaceData.text(detail, R.id.tv_quanzi));
        confirm(detail, "值得一看");
        // Delivers RESULT_OK to the picker, as the finished confirm screen would, and the picker
        // must finish in response.
        shadowOf(pick).receiveResult(confirmIntent.intent, Activity.RESULT_OK, null);
        assertTrue(pick.isFinishing());

        JsonObject f = SpaceData.lastPostOf(me);
        assertEquals("yes", f.get("YN_zhuanfa").getAsString());
        assertEquals(xx, f.get("beizf_xxid").getAsInt());
        assertEquals("值得一看", f.get("ShareGanyan").getAsString());
        // The first quanitems entry must name the circle ticked at row 1 of the picker.
        assertEquals(circle, f.getAsJsonArray("quanitems").get(0).getAsJsonObject().get("qunid").getAsInt());
    }

    /**
     * Shares a user's space once to a platform through the sheet and once into a circle, checking
     * the stored post for the second share.
     */
    @Test
    public void shareSheetSendsASpaceToAPlatformOrIntoACircle() {
        SpaceData.server();
        ShadowAlertDialog.reset();
        int me = SpaceData.user("分享空间的人");
        int ta = SpaceData.user("被分享的空间");
        int circle = SpaceData.circle(me);
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        final PersonalSpaceActivity a = open(ta);
        // The username view showing the owner's nick means the space has loaded.
        waitFor(() -> "被分享的空间".equals(SpaceData.text(a, R.id.tv_username)));

        // a platform: handed to the share stand-in, which reports it shared
        a.findViewById(R.id.iv_share).performClick();
        // The sheet is a plain Dialog, so it is found with ShadowDialog rather than
        // ShadowAlertDialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.iv_wcchat).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The sheet must be dismissed once the platform share reports success.
        assertTrue(!sheet.isShowing());

        // the fly circle: the circle picker, then the confirm screen sends SHAREOTHERMODULE
        a.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_flycircle).performClick();
        // This picker is started without a result request, so getNextStartedActivity is used here.
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectCircleShareNActivity.class.getName(), picker.getComponent().getClassName());
        // Tapping the circle entry must have set the static share module to the space module
        // before the picker opens.
        assertEquals("ShareUserSpaceM", ShareToInfoModel.ShareModel);
        ShareToInfoModel.useridarray = new ArrayList<String>(Arrays.asList("" + circle)); // as ticked on the picker
        ShareToInfoModel.usernamearray = new ArrayList<String>();
        ShareToInfoModel.userSpaceId = "";
        ShareToInfoModel.usernamearray.add(SpaceData.CIRCLE);
        // Built with no intent, so the confirm screen must read its targets from the
        // ShareToInfoModel fields set just above.
        PersonalShareDetailActivity detail = Robolectric.buildActivity(PersonalShareDetailActivity.class).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_shareto).getVisibility());
        confirm(detail, "推荐关注");

        JsonObject f = SpaceData.lastPostOf(me);
        assertEquals("ShareUserSpaceM", f.get("ShareModule").getAsString());
        // ShareObjectID carries the shared space owner's id as a string, for example "7" when ta
        // is 7.
        assertEquals("" + ta, f.get("ShareObjectID").getAsString());
        assertEquals("推荐关注", f.get("ShareGanyan").getAsString());
        // Exactly one circle entry matches the single id placed in useridarray.
        assertEquals(1, f.getAsJsonArray("quanitems").size());
    }

    /**
     * Sends a feed post through the share sheet into a circle and checks that it is stored as a
     * forward of that post, outside the space.
     */
    @Test
    public void aPostSentToTheFlyCircleFromTheShareSheetIsForwardedIntoTheCircle() {
        SpaceData.server();
        ShadowAlertDialog.reset();
        int me = SpaceData.user("用分享面板的人");
        int ta = SpaceData.user("帖子作者");
        int xx = SpaceData.post(ta, "", "适合分享的帖子");
        int circle = SpaceData.circle(me);
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        final PersonalSpaceActivity a = open(ta);
        waitFor(() -> feedCount(a) == 1);
        // ll_shareAll opens the share sheet for row 0, and its circle entry is tapped next.
        FeedActionsTest.operate(a, 0).findViewById(R.id.ll_shareAll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_flycircle).performClick();
        assertEquals(SelectCircleShareNActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Starting from a post sets the module to PostModule rather than the space module used in
        // the previous test.
        assertEquals("PostModule", ShareToInfoModel.ShareModel);
        ShareToInfoModel.useridarray = new ArrayList<String>(Arrays.asList("" + circle)); // as ticked on the picker
        ShareToInfoModel.usernamearray = new ArrayList<String>();
        ShareToInfoModel.userSpaceId = "";
        ShareToInfoModel.usernamearray.add(SpaceData.CIRCLE);
        confirm(Robolectric.buildActivity(PersonalShareDetailActivity.class).setup().get(), "转给俱乐部的朋友");

        JsonObject f = SpaceData.lastPostOf(me);
        assertEquals(xx, f.get("beizf_xxid").getAsInt());
        assertEquals("转给俱乐部的朋友", f.get("ShareGanyan").getAsString());
        assertEquals(1, f.getAsJsonArray("quanitems").size());
        assertEquals(circle, f.getAsJsonArray("quanitems").get(0).getAsJsonObject().get("qunid").getAsInt());
        // InSpace must be stored as false for a post forwarded into a circle.
        assertTrue(!f.get("InSpace").getAsBoolean());
    }
}
