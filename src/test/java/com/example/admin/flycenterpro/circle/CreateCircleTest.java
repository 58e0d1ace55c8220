/*
 * Walks one user through the whole create-circle flow from the circle tab's popup menu to the new
 * circle's info screen. Each press of the next-step button is blocked by a toast until region,
 * tags, name and intro are all given and the name is not taken. The test then ticks a followed
 * friend on the invite screen, submits, and checks the circle row the stub server stored. Results
 * from the city and tag pickers are delivered back by hand with receiveResult. The form lives in
 * static fields of CreateGroupActivity and CreateGroupModel, so the @After method resets them.
 */
package com.example.admin.flycenterpro.circle;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.CircleGroupInfoActivity;
import com.example.admin.flycenterpro.activity.CityListActivity;
import com.example.admin.flycenterpro.activity.CreateGroupActivity;
import com.example.admin.flycenterpro.activity.CreateInvateFriendActivity;
import com.example.admin.flycenterpro.activity.personalspace.TagViewActivity;
import com.example.admin.flycenterpro.activity.rongcloud.ChatConversationActivity;
import com.example.admin.flycenterpro.model.CreateGroupModel;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import stubserver.Store;

import static com.example.admin.flycenterpro.circle.CircleTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating a circle from the circle tab's more menu. */
@RunWith(AppTestRunner.class)
public class CreateCircleTest {

    /**
     * Puts every static form field back to an empty value. The activities keep the form in statics
     * that outlive the test, so a region, tags or invitees left here would leak into the next test
     * that runs in the same process.
     */
    @After
    public void clearForm() {
        CreateGroupActivity.address_id = 0;
        CreateGroupActivity.address_name = null;
        CreateGroupModel.classid = new ArrayList<Integer>();
        CreateGroupModel.classname = new ArrayList<String>();
        CreateGroupModel.selectItems = new ArrayList<String>();
        CreateGroupModel.useridarray = new ArrayList<String>();
        CreateGroupModel.useridstr = new StringBuilder();
    }

    /**
     * Each press re-runs the form's checks, and only the first missing field is reported as a
     * toast, so the test fills the fields in the order the checks run.
     */
    private static void next(CreateGroupActivity create) {
        create.findViewById(R.id.ll_nextstep).performClick();
    }

    @Test
    public void createCircleWithRegionTagsNameIntroAndInvitedFriend() {
        final Store store = TestSupport.server().store;
        // The @After reset only runs after a test, so the fields a previous test class may have
        // left are cleared here before anything reads them.
        CreateGroupActivity.address_id = 0;
        CreateGroupModel.classid.clear();
        CreateGroupModel.classname.clear();
        // Sets up follow links among users 1, 2 and 3 in the store; the invite list at the end is
        // later expected to hold followCount(store, 1) rows.
        follows(store, 1, 2, 3);
        MainActivity main = CircleFeedTest.openCircleTab("1");
        CircleFeedTest.page(main).findViewById(R.id.iv_rightmenu).performClick();
        // The more menu is a PopupWindow, not an activity, so it is reached through the
        // application shadow's latest popup.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.re_chatroom).performClick();
        final CreateGroupActivity create = follow(main, CreateGroupActivity.class);

        next(create);
        assertEquals("请选择区域", toast());
        create.findViewById(R.id.relative_selectCity).performClick();
        // Peeking leaves the started intent in the queue for follow to open, while this reference
        // is kept so the result can be handed back to CreateGroupActivity later.
        Intent cityIntent = shadowOf(create).peekNextStartedActivity();
        final CityListActivity city = follow(create, CityListActivity.class);
        final ListView cities = (ListView) city.findViewById(R.id.city_container);
        // The city rows load asynchronously, so the test waits for at least one before clicking
        // the first.
        TestSupport.waitFor(() -> rows(cities) > 0);
        clickRow(cities, 0);
        assertTrue(city.isFinishing());
        // Robolectric does not deliver a finished activity's result by itself, so the OK result is
        // fed to the creator by hand. The label is then checked against the static address_name
        // the picker filled in.
        shadowOf(create).receiveResult(cityIntent, Activity.RESULT_OK, null);
        assertEquals(CreateGroupActivity.address_name, text(create, R.id.tv_select_city));

        next(create);
        assertEquals("请选择标签", toast());
        create.findViewById(R.id.relative_selectInterest).performClick();
        Intent tagIntent = shadowOf(create).peekNextStartedActivity();
        final TagViewActivity tags = follow(create, TagViewActivity.class);
        final LinearLayout tagList = (LinearLayout) tags.findViewById(R.id.ll_tags);
        // The tag screen builds one CheckBox per tag from the server reply; four children means
        // the load has finished.
        TestSupport.waitFor(() -> tagList.getChildCount() == 4);
        tags.findViewById(R.id.iv_rightmenu).performClick();
        // Confirming with nothing chosen only shows a toast; the screen stays open.
        assertEquals("您还没有选择标签", toast());
        ((CheckBox) tagList.getChildAt(1)).performClick();
        ((EditText) tags.findViewById(R.id.et_tag)).setText("周末飞");
        // tv_add turns the typed text into a custom tag. The custom tag goes to classname, while
        // the ticked box (child 1) puts its id 2 into classid, as the next asserts show.
        tags.findViewById(R.id.tv_add).performClick();
        tags.findViewById(R.id.iv_rightmenu).performClick();
        assertTrue(tags.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        assertEquals(Collections.singletonList(2), CreateGroupModel.classid);
        assertEquals(Collections.singletonList("周末飞"), CreateGroupModel.classname);
        shadowOf(create).receiveResult(tagIntent, Activity.RESULT_OK, null);
        // The label joins the ticked tag's name and the custom tag with a comma, in that order.
        assertEquals("无人机,周末飞", text(create, R.id.tv_select_interest));

        next(create);
        assertEquals("圈子名称不能为空", toast());
        ((EditText) create.findViewById(R.id.et_groupName)).setText("北京飞友");
        next(create);
        assertEquals("圈子简介不能为空", toast());
        ((EditText) create.findViewById(R.id.et_groupIntro)).setText("新手一起学飞");
        next(create);
        // The duplicate-name check needs a server reply, so the toast arrives later and is waited
        // for rather than asserted at once.
        TestSupport.waitFor(() -> "该圈子名称已使用，请更换".equals(toast()));
        ((EditText) create.findViewById(R.id.et_groupName)).setText("无人机新手村");
        next(create);
        // With a free name the creator moves on to the invite screen once the server has answered.
        TestSupport.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);

        final CreateInvateFriendActivity invite = follow(create, CreateInvateFriendActivity.class);
        final ListView friends = (ListView) invite.findViewById(R.id.city_container);
        // The friend list shows one row per user that user 1 follows.
        TestSupport.waitFor(() -> rows(friends) == followCount(store, 1));
        friendRow(friends, 2).findViewById(R.id.rl_addManager).performClick();
        // The confirm label counts the ticked friends in brackets.
        assertEquals("确定(1)", text(invite, R.id.tv_jumporconfirm));
        // a search after the tick keeps the ticked friend (user 2 is 低空小王)
        ((EditText) invite.findViewById(R.id.et_search)).setText("王");
        assertEquals(1, rows(friends));
        // Submitting creates the circle on the stub server. The row is looked up by its name, then
        // its fields are checked: the custom tag in zdyTypeLab, user 1 as qunzhu, and two members
        // (the creator and the invited friend).
        tap(invite.findViewById(R.id.ll_rightmenu));
        TestSupport.waitFor(() -> store.find("circles", "GroupName", "无人机新手村") != null);
        JsonObject made = store.find("circles", "GroupName", "无人机新手村");
        assertEquals("Quan", made.get("QQType").getAsString());
        assertEquals("2", made.get("Type").getAsString());
        assertEquals("周末飞", made.get("zdyTypeLab").getAsString());
        assertEquals("新手一起学飞", made.get("GroupContent").getAsString());
        assertEquals(1, made.get("qunzhu").getAsInt());
        assertEquals(2, made.getAsJsonArray("members").size());
        // Both the invite screen and the creator it came from finish after the circle is made.
        TestSupport.waitFor(invite::isFinishing);
        assertTrue(create.isFinishing());

        // the app then opens the new circle's chat, whose info screen reads it back
        Intent chatIntent = shadowOf(invite).getNextStartedActivity();
        // The chat is started with a rong-scheme data URI rather than a component name.
        assertEquals("rong", chatIntent.getData().getScheme());
        ChatConversationActivity chat = open(ChatConversationActivity.class, chatIntent);
        assertEquals("无人机新手村", text(chat, R.id.tv_title));
        chat.findViewById(R.id.iv_rightmenu).performClick();
        final CircleGroupInfoActivity info = follow(chat, CircleGroupInfoActivity.class);
        TestSupport.waitFor(() -> "无人机新手村".equals(text(info, R.id.tv_groupName)));
        // The member count in the header is two, matching the members stored above.
        assertEquals("全部成员( 2 )", text(info, R.id.tv_allGroupMembers));
    }
}
