/*
 * Follows an experience order and a team order from their list rows to their detail screens, and
 * takes a paid experience order through review. The review test checks that an empty review is
 * refused at once and that a filled one is stored as a new record on the order's experience. It
 * also checks that the order is marked as reviewed and that the review then heads that
 * experience's Q&A list.
 */
package com.example.admin.flycenterpro.orders;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.FlyExperienceDetailActivity;
import com.example.admin.flycenterpro.activity.MyOrderAddCommonActivity;
import com.example.admin.flycenterpro.activity.MyOrderExpDetailActivity;
import com.example.admin.flycenterpro.activity.MyOrderTeamDetailActivity;
import com.raldetix.mall.activity.MyOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.example.admin.flycenterpro.orders.OrderFixture.count;
import static com.example.admin.flycenterpro.orders.OrderFixture.fromMeTab;
import static com.example.admin.flycenterpro.orders.OrderFixture.login;
import static com.example.admin.flycenterpro.orders.OrderFixture.open;
import static com.example.admin.flycenterpro.orders.OrderFixture.page;
import static com.example.admin.flycenterpro.orders.OrderFixture.row;
import static com.example.admin.flycenterpro.orders.OrderFixture.text;
import static com.example.admin.flycenterpro.orders.OrderFixture.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An order's details, and a review of a paid experience order. */
@RunWith(AppTestRunner.class)
public class MyOrderDetailTest {

    /**
     * Returns the ListView inside the order pager's page for a tab: 0 holds the paid experience
     * orders, 2 the team orders.
     */
    static ListView list(MyOrderActivity orders, int tab) {
        return (ListView) page(orders, R.id.vp_order, tab).getView().findViewById(R.id.flyzixunListview);
    }

    /**
     * The decor view spans the whole window, so text lookups by id reach any view on the screen.
     */
    static View screen(android.app.Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void orderRowsOpenTheOrdersDetails() {
        login(1);
        MyOrderActivity orders = open(MyOrderActivity.class, fromMeTab(R.id.tv_seeAllOrder));
        ListView paid = list(orders, 0);
        waitForRows(paid, 10);
        row(paid, 0).findViewById(R.id.tv_orderdetail).performClick();
        final MyOrderExpDetailActivity exp = open(MyOrderExpDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        // The detail text is filled after the screen opens, so the test waits for order 12's
        // number to appear before comparing the whole text.
        TestSupport.waitFor(() -> text(screen(exp), R.id.tv_detail).startsWith("订单编号 : 12"));
        // Order 12 heads the paid list, and its detail still reads as unreviewed here.
        assertEquals("订单编号 : 12\n订单类型 : 飞行体验\n评价 : 未评价", text(screen(exp), R.id.tv_detail));
        assertEquals("西湖动力三角翼体验", text(exp.findViewById(R.id.ll_order), R.id.tv_title));
        assertEquals("总价 : 3080元", text(screen(exp), R.id.tv_zixunTime));

        // tv_team_fee selects the team orders page, index 2.
        orders.findViewById(R.id.tv_team_fee).performClick();
        ListView team = list(orders, 2);
        waitForRows(team, 1);
        row(team, 0).findViewById(R.id.iv_seeRepeat).performClick();
        final MyOrderTeamDetailActivity detail = open(MyOrderTeamDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        // The team detail is awaited by its full text, order 15 and its team type.
        TestSupport.waitFor(() -> text(screen(detail), R.id.tv_detail).equals("订单编号 : 15\n订单类型 : 飞行团（环飞团）"));
        assertEquals("云南环飞七日团", text(detail.findViewById(R.id.ll_order), R.id.tv_title));
    }

    @Test
    public void aReviewIsRefusedEmptyThenStoredAndShownUnderTheExperience() {
        StubServer server = login(1);
        MyOrderActivity orders = open(MyOrderActivity.class, fromMeTab(R.id.tv_seeAllOrder));
        ListView paid = list(orders, 0);
        waitForRows(paid, 10);
        row(paid, 0).findViewById(R.id.tv_common).performClick();
        final MyOrderAddCommonActivity review = open(MyOrderAddCommonActivity.class, shadowOf(orders).getNextStartedActivity());
        assertEquals("发表评价", text(screen(review), R.id.tv_pagetitle));
        // The submit button appears only after the screen has loaded, so it is awaited before the
        // count is taken and clicks are made.
        TestSupport.waitFor(() -> review.findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
        // Reviews go into the same table as questions, keyed to experience 5, the one order 12
        // names.
        int before = count(server, "exp_zixun", "tiyan_id", 5);

        review.findViewById(R.id.tv_submit).performClick();
        // The empty review is refused before any request, so the toast is read without waiting.
        assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) review.findViewById(R.id.et_common)).setText("西湖很美，机长很专业");
        review.findViewById(R.id.tv_submit).performClick();
        TestSupport.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, count(server, "exp_zixun", "tiyan_id", 5));
        // Exactly one record has type "评价", the new review; questions seeded by ask() use "咨询".
        assertEquals(1, count(server, "exp_zixun", "type", "评价"));
        synchronized (server.store) {
            // Order 12 is flagged as reviewed once the review is stored.
            assertEquals("yes", server.store.find("orders", "zx_id", 12).get("YNpingl").getAsString());
        }

        // the Q&A tab of the experience the order names (西湖动力三角翼体验) lists it first
        paid.performItemClick(null, 0, 0);
        // A tap on the paid order's row opens experience 5.
        final FlyExperienceDetailActivity exp = open(FlyExperienceDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        assertEquals(5, exp.getIntent().getIntExtra("fly_tiyan_id", 0));
        exp.findViewById(R.id.rb_zixunwenda).performClick();
        TestSupport.waitFor(() -> {
            ListView l = (ListView) exp.findViewById(R.id.lv_zixunwenda);
            // The Q&A list may not yet exist or have rows, so the wait checks the view, its
            // adapter and the row count before anything is read.
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0;
        });
        ListView qa = (ListView) exp.findViewById(R.id.lv_zixunwenda);
        assertEquals("西湖很美，机长很专业", text(row(qa, 0), R.id.tv_question));
        assertEquals("飞行爱好者", text(row(qa, 0), R.id.tv_name));
    }
}
