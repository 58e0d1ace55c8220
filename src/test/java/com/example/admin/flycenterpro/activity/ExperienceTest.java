/*
 * Exercises the experience detail screen for experience 1. It covers the info fields, the three
 * tabs and their lists, the image banner, the share chooser, the favourite toggle for guests and
 * for a logged-in user, the consult form on the Q&A tab, and the consult button opening the
 * booking screen elsewhere. Each test opens the screen through open(), which returns only once the
 * header has loaded. The consult test checks the stored row under a lock on the store.
 */
package com.example.admin.flycenterpro.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The experience detail (banner, share, favourite, tabs, consult post); it opens the booking form. */
@RunWith(AppTestRunner.class)
public class ExperienceTest {

    /**
     * Starts the detail with experience 1 and aircraft 1, and returns only once the name field has
     * text, so callers can assert on the header straight away.
     */
    private static FlyExperienceDetailActivity open() {
        final FlyExperienceDetailActivity a = Robolectric.buildActivity(FlyExperienceDetailActivity.class,
                new Intent().putExtra("fly_tiyan_id", 1).putExtra("jixing_id", 1)).setup().get();
        TestSupport.waitFor(() -> text(a, R.id.tv_flyBaseName).length() > 0);
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsInfoTabsAndAsksGuestsToLogInBeforeFavouring() {
        TestSupport.server();
        final FlyExperienceDetailActivity a = open();
        assertEquals("长城上空固定翼体验", text(a, R.id.tv_flyBaseName));
        // The price is asserted on tv_det_address and the base on tv_det_tel. Keep these
        // id/content pairs together if the layout changes.
        assertEquals("1980元/人", text(a, R.id.tv_det_address));
        assertEquals("顺义通航基地", text(a, R.id.tv_det_tel));
        TestSupport.waitFor(() -> text(a, R.id.tv_base_content).equals("顺义基地拥有800米跑道和两座机库。"));
        // The aircraft list's adapter is set asynchronously. The wait covers a null adapter, and
        // two rows are then expected.
        TestSupport.waitFor(() -> ((ListView) a.findViewById(R.id.jixingListView)).getAdapter() != null);
        assertEquals(2, ((ListView) a.findViewById(R.id.jixingListView)).getAdapter().getCount());

        // Each tab's list fills after its radio button is clicked. The route tab expects exactly
        // two rows and the Q&A tab any positive count. The Q&A lookup may return null until that
        // tab's view exists, hence the null check.
        a.findViewById(R.id.rb_luxianjieshao).performClick();
        TestSupport.waitFor(() -> {
            ListView l = (ListView) a.findViewById(R.id.lv_otherway);
            return l.getAdapter() != null && l.getAdapter().getCount() == 2;
        });
        a.findViewById(R.id.rb_zixunwenda).performClick();
        TestSupport.waitFor(() -> {
            ListView l = (ListView) a.findViewById(R.id.lv_zixunwenda);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0;
        });

        // Sharing is tried only after the banner holds at least one child view.
        TestSupport.waitFor(() -> ((LinearLayout) a.findViewById(R.id.top_news_viewpager)).getChildCount() > 0);
        a.findViewById(R.id.iv_share).performClick();
        // The share tap starts a chooser intent whose EXTRA_INTENT holds the actual send intent.
        // That inner intent's subject must be the experience name.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("长城上空固定翼体验", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // No userid has been saved, so the favourite tap shows a log-in prompt instead of
        // favouring. Its positive button must start LoginActivity.
        a.findViewById(R.id.shoucang).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("未登录不能收藏您喜欢的栏目，去登录？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle(50);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInUserFavoursAndTakesBack() {
        TestSupport.server();
        // Saving userid 1 in the LoginMessage preferences makes this run a logged-in one. commit()
        // writes synchronously, before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginMessage", 0).edit().putInt("userid", 1).commit();
        final FlyExperienceDetailActivity a = open();
        TestSupport.arrive();
        // The first tap favours, which shows as the icon's source resource switching to the
        // favoured mipmap. The second tap takes it back, with a toast and the plain icon again.
        a.findViewById(R.id.shoucang).performClick();
        TestSupport.waitFor(() -> shadowOf(((ImageView) a.findViewById(R.id.shoucang)).getDrawable()).getCreatedFromResId()
                == R.mipmap.flypeople_yishoucang);
        a.findViewById(R.id.shoucang).performClick();
        TestSupport.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.flypeople_shoucang,
                shadowOf(((ImageView) a.findViewById(R.id.shoucang)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void consultOnTheQaTabPostsAndRefusesEmptyText() {
        Store store = TestSupport.server().store;
        final FlyExperienceDetailActivity a = open();
        a.findViewById(R.id.rb_zixunwenda).performClick();
        // On the Q&A tab the consult button reveals the input bar instead of starting the booking
        // screen; compare the last test.
        a.findViewById(R.id.zixun).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_submit).getVisibility());

        // Empty consult text is refused with a toast.
        a.findViewById(R.id.iv_submit).performClick();
        assertEquals("咨询内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_inputZiXun)).setText("可以带小孩吗？");
        // A successful post hides the input bar again and stores exactly one row with this text.
        // No userid is saved in this test, and the row's type is expected to be 游客, i.e. guest.
        a.findViewById(R.id.iv_submit).performClick();
        TestSupport.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.findViewById(R.id.linear_submit).getVisibility());
        synchronized (store) {
            List<JsonObject> rows = store.where("exp_zixun", "ly_content", "可以带小孩吗？");
            assertEquals(1, rows.size());
            assertEquals("游客", rows.get(0).get("liuyan_leixing").getAsString());
        }
    }

    @Test
    public void consultButtonOpensBookingOutsideTheQaTab() {
        TestSupport.server();
        FlyExperienceDetailActivity detail = open();
        // open() leaves the screen off the Q&A tab, so here the same button starts the booking
        // screen and passes both ids through unchanged.
        detail.findViewById(R.id.zixun).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(FlyExperienceQueryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("fly_tiyan_id", 0));
        assertEquals(1, next.getIntExtra("jixing_id", 0));
    }
}
