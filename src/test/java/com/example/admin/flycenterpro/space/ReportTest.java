/*
 * Reports a post, a user and a shop through the accusation screen, and checks the row each report
 * leaves in the server's reports table. report builds the screen from an intent, waits for the
 * reason list, ticks the given rows, fills the extra text and taps submit. waitForThanks then
 * waits for the success dialog, and lastReportOf reads back the user's newest report. The intent
 * decides the kind: an int xxId gives ReportDt, a string tauserId gives ReportUser, and type
 * ReportShop with a string xxId gives a shop report.
 */
package com.example.admin.flycenterpro.space;

import com.example.admin.flycenterpro.TestSupport;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.activity.personalspace.AccusationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.example.admin.flycenterpro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reporting a post, a user or a shop. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ReportTest {

    /** Submits the report with the given reason rows ticked and waits for the reply. */
    static AccusationActivity report(Intent intent, int... reasons) {
        final AccusationActivity a = Robolectric.buildActivity(AccusationActivity.class, intent).setup().get();
        final ListView lv = a.findViewById(R.id.lv_accussation);
        // The reasons come from a load, so the list is waited for before row 0's text is checked.
        waitFor(() -> lv.getAdapter() != null);
        assertEquals("色情低俗", SpaceData.text(SpaceData.listRow(lv, 0), R.id.tv_reason));
        // Each index ticks one row; passing none leaves nothing ticked, which the first test
        // relies on.
        for (int r : reasons) {
            SpaceData.listRow(lv, r).performClick();
        }
        ((EditText) a.findViewById(R.id.et_extra)).setText("多次发广告");
        TestSupport.nextTap();
        // report returns without waiting for a reply, so callers check the toast or wait for the
        // dialog themselves.
        a.findViewById(R.id.rl_rightmenu).performClick();
        return a;
    }

    static void waitForThanks() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "提交成功，工作人员会尽快处理".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    static JsonObject lastReportOf(int userId) {
        List<JsonObject> r = SpaceData.rows("reports", "user_id", userId);
        // Rows come back in stored order, so the last one is the newest; with no report stored,
        // get(-1) throws and the test fails.
        return r.get(r.size() - 1);
    }

    @Test
    public void reportAPostWithAReason() {
        SpaceData.server();
        ShadowAlertDialog.reset();
        int me = SpaceData.user("举报人");
        int ta = SpaceData.user("发广告的人");
        int xx = SpaceData.post(ta, "", "加我微信买飞机");
        SpaceData.login(RuntimeEnvironment.getApplication(), me);
        // as the feed's and the detail's menu send it: the post id as an int
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccusationActivity.class);
        intent.putExtra("xxId", xx);

        // nothing ticked: refused on the screen, and the submit button works again afterwards
        AccusationActivity a = report(intent);
        // With nothing ticked, the toast shown is the screen's own refusal.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        // Row 1 is then ticked and the report is sent again from the same screen.
        SpaceData.listRow((ListView) a.findViewById(R.id.lv_accussation), 1).performClick();
        TestSupport.nextTap();
        a.findViewById(R.id.rl_rightmenu).performClick();
        waitForThanks();

        JsonObject r = lastReportOf(me);
        assertEquals("ReportDt", r.get("type").getAsString());
        // The id goes in as an int but is compared as a string: a post id of 5 must be stored as
        // "5".
        assertEquals("" + xx, r.get("xxid").getAsString());
        // Row 1 on screen is stored as reason 2, so stored reasons are one above the row index.
        assertEquals(2, r.getAsJsonArray("reasons").get(0).getAsInt());
        assertEquals("多次发广告", r.get("content").getAsString());
    }

    @Test
    public void reportAUserAndAShop() {
        SpaceData.server();
        ShadowAlertDialog.reset();
        int me = SpaceData.user("热心用户");
        int ta = SpaceData.user("可疑用户");
        SpaceData.login(RuntimeEnvironment.getApplication(), me);

        Intent user = new Intent(RuntimeEnvironment.getApplication(), AccusationActivity.class);
        // The user id is passed as a string extra, unlike the post's int id.
        user.putExtra("tauserId", "" + ta);
        // Rows 0 and 4 are ticked, so two reasons are stored.
        report(user, 0, 4);
        waitForThanks();
        JsonObject r = lastReportOf(me);
        assertEquals("ReportUser", r.get("type").getAsString());
        assertEquals("" + ta, r.get("DoUserID").getAsString());
        assertEquals(2, r.getAsJsonArray("reasons").size());

        // Cleared so that waitForThanks cannot match the dialog left over from the user report.
        ShadowAlertDialog.reset();
        Intent shop = new Intent(RuntimeEnvironment.getApplication(), AccusationActivity.class);
        // Here xxId is a string, and the type extra selects the shop report.
        shop.putExtra("xxId", "7");
        shop.putExtra("type", "ReportShop");
        report(shop, 3);
        waitForThanks();
        r = lastReportOf(me);
        assertEquals("ReportShop", r.get("type").getAsString());
        assertEquals("7", r.get("xxid").getAsString());
        assertTrue(r.get("reasons").getAsJsonArray().size() == 1);
    }
}
