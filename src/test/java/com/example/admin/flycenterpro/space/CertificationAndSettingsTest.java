/*
 * Three tests cover circle screens in the personal space: the company-certification form, editing
 * a circle's tags, and the settings for a chat partner. Each test starts the stub server through
 * SpaceData, creates the users and the circle it needs, and logs one user in before building the
 * screen from an explicit intent with its extras. The certification test submits repeatedly,
 * through tapSubmit, to check each refusal message in the form's order before the full submission.
 * The settings test checks the RongIM conversation state both right after the taps and on a second
 * instance of the screen.
 */
package com.example.admin.flycenterpro.space;

import com.example.admin.flycenterpro.TestSupport;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.CertCompanySelectActivity;
import com.example.admin.flycenterpro.activity.personalspace.CertificationActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalUserSettingActivity;
import com.example.admin.flycenterpro.activity.personalspace.UpdateTagViewActivity;
import com.example.admin.flycenterpro.model.CreateGroupModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import static com.example.admin.flycenterpro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circle certification, chat-partner settings and circle tags. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CertificationAndSettingsTest {

    /**
     * TestSupport.nextTap runs before every submit click, so repeated submits in one test are each
     * handled.
     */
    static void tapSubmit(CertificationActivity c) {
        TestSupport.nextTap();
        c.findViewById(R.id.iv_upload).performClick();
    }

    @Test
    public void certificationChecksTheFieldsInOrder() {
        SpaceData.server();
        int owner = SpaceData.user("圈主");
        // The circle id goes in as a string extra under cId, so the int is turned into a string
        // here. The same string is used to look up the stored certification.
        final String circle = "" + SpaceData.circle(owner);
        SpaceData.login(RuntimeEnvironment.getApplication(), owner);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CertificationActivity.class);
        i.putExtra("cId", circle);
        // Clearing earlier dialogs means the later dialog lookups can only find this screen's
        // dialogs.
        ShadowAlertDialog.reset();
        final CertificationActivity c = Robolectric.buildActivity(CertificationActivity.class, i).setup().get();
        assertEquals("认证企业圈子", SpaceData.text(c, R.id.tv_title));

        // each refused submit leaves the button working for the next try
        tapSubmit(c);
        assertEquals("您还没有填写企业名称", ShadowToast.getTextOfLatestToast());
        // The company name is not typed. Tapping the field starts CertCompanySelectActivity for a
        // result, and the chosen companyName extra is what appears in the field.
        c.findViewById(R.id.et_cName).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(CertCompanySelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        Intent chosen = new Intent().putExtra("companyId", "1").putExtra("companyName", "蓝天通用航空有限公司");
        shadowOf(c).receiveResult(pick.intent, Activity.RESULT_OK, chosen);
        assertEquals("蓝天通用航空有限公司", SpaceData.text(c, R.id.et_cName));

        tapSubmit(c);
        assertEquals("您还没有填写联系人", ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.et_cPerson)).setText("张三");
        tapSubmit(c);
        assertEquals("您还没有填写联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.et_cTell)).setText("13900000000");
        tapSubmit(c);
        // The refusals come in a fixed order: company name, contact, phone, then ID photo. Each
        // field is filled just before the next tap.
        assertEquals("您还没有上传身份证照片", ShadowToast.getTextOfLatestToast());

        // the ID photo from the album, then the certification and the photo are sent
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView grid = c.findViewById(R.id.gv_image);
        // Clicking the grid's first cell opens a choice dialog, and item 1 of that dialog is the
        // album, per the comment above.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Idling the main looper lets the album picker start before returnPicked answers it.
        shadowOf(Looper.getMainLooper()).idle();
        SpaceData.returnPicked(c, SpaceData.media("idcard.jpg", "image/jpeg", 0));
        tapSubmit(c);
        // The success dialog shows up only after the server replies, so the test polls for both
        // the dialog and its exact message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "提交成功,我们会尽快审核".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // Confirming the dialog finishes the screen with RESULT_OK, which is checked next.
        SpaceData.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        List<JsonObject> certs = SpaceData.rows("certifications", "QuanID", circle);
        // The last row for this circle is taken, so any earlier certification rows with the same
        // QuanID do not affect the checks.
        JsonObject cert = certs.get(certs.size() - 1);
        assertEquals("蓝天通用航空有限公司", cert.get("companyName").getAsString());
        assertEquals("张三", cert.get("contactPeople").getAsString());
        assertEquals("13900000000", cert.get("Telephone").getAsString());
        final String photo = cert.getAsJsonArray("pics").get(0).getAsString();
        // The uploaded file's name is the one listed in pics. The upload may finish after the
        // certification is stored, so its row is polled for.
        waitFor(() -> SpaceData.row("uploads", "name", photo) != null);
    }

    @Test
    public void editCircleTags() {
        SpaceData.server();
        int owner = SpaceData.user("改标签的圈主");
        int circle = SpaceData.circle(owner);
        SpaceData.login(RuntimeEnvironment.getApplication(), owner);
        // selectItems is static, so it is reset here to keep tags chosen in another test from
        // carrying into this screen.
        CreateGroupModel.selectItems = new java.util.ArrayList<String>();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UpdateTagViewActivity.class);
        i.putExtra("xxId", "" + circle);
        final UpdateTagViewActivity t = Robolectric.buildActivity(UpdateTagViewActivity.class, i).setup().get();
        assertEquals("选择标签", SpaceData.text(t, R.id.tv_title));
        // The tag choices load from the server. The test waits until at least four are on the flow
        // layout before tapping the child at index 1.
        waitFor(() -> ((tagview.widget.TagFlowLayout) t.findViewById(R.id.flow_layout)).getChildCount() >= 4);

        // Adding with an empty text field and saving with nothing chosen are each refused, with
        // their own toast.
        t.findViewById(R.id.tv_add).performClick();
        assertEquals("标签不能为空", ShadowToast.getTextOfLatestToast());
        t.findViewById(R.id.iv_rightmenu).performClick();
        assertEquals("您还没有选择标签", ShadowToast.getTextOfLatestToast());

        // a known tag picked on the flow layout, and a new one typed in
        ((tagview.widget.TagFlowLayout) t.findViewById(R.id.flow_layout)).getChildAt(1).performClick();
        ((EditText) t.findViewById(R.id.et_tag)).setText("夜航");
        t.findViewById(R.id.tv_add).performClick();
        t.findViewById(R.id.iv_rightmenu).performClick();
        // Saving sends the picked tag and the typed 夜航 together. The stored circle then has Type
        // "2" and 夜航 in zdyTypeLab.
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(t.isFinishing());
        JsonObject row = SpaceData.row("circles", "GroupID", circle);
        assertEquals("2", row.get("Type").getAsString());
        assertEquals("夜航", row.get("zdyTypeLab").getAsString());
    }

    @Test
    public void chatPartnerSettings() {
        SpaceData.server();
        int me = SpaceData.user("我自己");
        int ta = SpaceData.user("聊天对象");
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        // The chat partner's user id, as a string, is both the screen's tauserId extra and the
        // RongIM private conversation id checked below.
        String id = "" + ta;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalUserSettingActivity.class);
        i.putExtra("tauserId", id);
        final PersonalUserSettingActivity s = Robolectric.buildActivity(PersonalUserSettingActivity.class, i).setup().get();
        waitFor(() -> "聊天对象".equals(SpaceData.text(s, R.id.tv_username)));

        ((CheckBox) s.findViewById(R.id.cb_messageNo)).performClick();
        ((CheckBox) s.findViewById(R.id.cb_conversationTop)).performClick();
        // Both switches change the RongIM conversation asynchronously, so the test polls until the
        // conversation exists and is on top before checking do-not-disturb.
        waitFor(() -> RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, id) != null
                && RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, id).isTop());
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, id).getNotificationStatus());

        // shown again when the screen is opened the next time
        final PersonalUserSettingActivity again = Robolectric.buildActivity(PersonalUserSettingActivity.class, i).setup().get();
        // A second screen built from the same intent must load both switches back as checked.
        waitFor(() -> ((CheckBox) again.findViewById(R.id.cb_messageNo)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_conversationTop)).isChecked());

        again.findViewById(R.id.linear_clearRecord).performClick();
        // Clearing the history needs the positive button of the confirm dialog; the "清除成功" toast
        // follows asynchronously.
        SpaceData.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));

        again.findViewById(R.id.linear_personalspace).performClick();
        Intent space = shadowOf(again).getNextStartedActivity();
        assertEquals(PersonalSpaceActivity.class.getName(), space.getComponent().getClassName());
        // The personal-space entry passes the same tauserId on to PersonalSpaceActivity.
        assertEquals(id, space.getStringExtra("tauserId"));
    }
}
