/*
 * Tests the order screen's list pages for paid experience orders, team orders and unpaid orders:
 * paging by ten with a footer, the screens a row and its buttons open, deleting through a
 * long-press sheet, and the empty and offline views. Screens are opened either from the "me" tab
 * or by orders(), which builds the activity directly with an optional tab index. Each test starts
 * with login, whose stub server the tests seed or read back with count.
 */
package com.example.admin.flycenterpro.orders;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.FlyExperienceDetailActivity;
import com.example.admin.flycenterpro.activity.MyOrderAddCommonActivity;
import com.example.admin.flycenterpro.activity.MyOrderExpDetailActivity;
import com.example.admin.flycenterpro.activity.MyOrderTeamDetailActivity;
import com.example.admin.flycenterpro.fragment.MyOrderTeamfeeFragment;
import com.google.gson.JsonObject;
import com.raldetix.mall.activity.MyOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.example.admin.flycenterpro.orders.OrderFixture.count;
import static com.example.admin.flycenterpro.orders.OrderFixture.fromMeTab;
import static com.example.admin.flycenterpro.orders.OrderFixture.open;
import static com.example.admin.flycenterpro.orders.OrderFixture.login;
import static com.example.admin.flycenterpro.orders.OrderFixture.page;
import static com.example.admin.flycenterpro.orders.OrderFixture.row;
import static com.example.admin.flycenterpro.orders.OrderFixture.rows;
import static com.example.admin.flycenterpro.orders.OrderFixture.text;
import static com.example.admin.flycenterpro.orders.OrderFixture.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Experience and team orders, from the "me" tab's order entries. */
@RunWith(AppTestRunner.class)
public class MyOrdersTest {

    /** The order screen as the "me" tab opens it: no index for all orders, 1 for 待付款. */
    static MyOrderActivity orders(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class);
        // Index 0 leaves the extra out, which is how the "me" tab asks for all orders; any other
        // value is passed as "index", for example 1 for unpaid.
        if (index != 0) {
            intent.putExtra("index", index);
        }
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
    }

    /**
     * Every tab's fragment holds its list under the same id.
     */
    static ListView list(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.flyzixunListview);
    }

    /** Long-presses a row, picks the sheet's only entry and confirms with "删除". */
    static void deleteRow(ListView list, int position) {
        // The row index is passed as both position and id, as the list would pass them for a real
        // long-press on that row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void paidExperienceOrdersPageOpenAndDelete() {
        StubServer server = login(1);
        MyOrderActivity orders = open(MyOrderActivity.class, fromMeTab(R.id.tv_seeAllOrder));
        ListView list = list(page(orders, R.id.vp_order, 0));
        // There are 12 paid orders, so the first page shows 10 and the footer fetches the other 2,
        // making 12, after which a further press reports the end.
        waitForRows(list, 10);
        // newest first: order 12 of the 12 paid experience orders
        assertEquals("西湖动力三角翼体验", text(row(list, 0), R.id.tv_title));
        assertEquals("总价 : 3080元", text(row(list, 0), R.id.tv_zixunTime));

        // the footer loads the next page, then reports the end
        list.findViewById(R.id.text_more).performClick();
        waitForRows(list, 12);
        list.findViewById(R.id.text_more).performClick();
        assertEquals("数据已加载完毕", text(list, R.id.text_more));

        // a row opens the experience it names; its buttons open the order or the comment screen
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(FlyExperienceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row itself opens experience 5, which order 12 names, while tv_orderdetail below
        // opens order 12 by its dd_id.
        assertEquals(5, detail.getIntExtra("fly_tiyan_id", 0));
        row(list, 0).findViewById(R.id.tv_orderdetail).performClick();
        Intent order = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyOrderExpDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(12, order.getIntExtra("dd_id", 0));
        // The comment button reads "去评价" because order 12 has not been reviewed yet.
        assertEquals("去评价", text(row(list, 0), R.id.tv_common));
        row(list, 0).findViewById(R.id.tv_common).performClick();
        assertEquals(MyOrderAddCommonActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());

        // long-press, confirm: the server drops order 12 and the row goes
        deleteRow(list, 0);
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(server, "orders", "zx_id", 12));
        // Deleting the top row leaves 11 rows, and the next newest order moves up to row 0.
        assertEquals(11, rows(list));
        assertEquals("千岛湖水上飞机体验", text(row(list, 0), R.id.tv_title));

        // all 11 orders left are loaded: the footer says so and the list stays shown
        list.findViewById(R.id.text_more).performClick();
        // A footer press after the delete must not blank the page: the 11 rows stay, the error
        // view stays hidden and the footer reports the end.
        TestSupport.arrive();
        TestSupport.settle(10);
        assertEquals("the loaded orders stay shown", View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page(orders, R.id.vp_order, 0).getView().findViewById(R.id.relative_error).getVisibility());
        assertEquals(11, rows(list));
        assertEquals("数据已加载完毕", text(list, R.id.text_more));
    }

    @Test
    public void teamOrdersOpenTheirDetailAndDeleteAsTeamOrders() {
        StubServer server = login(1);
        MyOrderActivity orders = orders(0);
        // tv_team_fee switches to the team orders page, index 2.
        orders.findViewById(R.id.tv_team_fee).performClick();
        ListView list = list(page(orders, R.id.vp_order, 2));
        waitForRows(list, 1);
        assertEquals("云南环飞七日团", text(row(list, 0), R.id.tv_title));
        row(list, 0).findViewById(R.id.iv_seeRepeat).performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyOrderTeamDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(15, detail.getIntExtra("dd_id", 0));
        // a tap while a pull-to-refresh is under way opens the order that the row shows
        ((MyOrderTeamfeeFragment) page(orders, R.id.vp_order, 2)).onRefresh();
        // onRefresh is called directly so that a reload is under way when the row is tapped, and
        // the tap must still open order 15.
        row(list, 0).findViewById(R.id.iv_seeRepeat).performClick();
        assertEquals(15, shadowOf(orders).getNextStartedActivity().getIntExtra("dd_id", 0));
        // The refresh's reply is let in and the list is waited on, so the delete below acts on the
        // reloaded row.
        TestSupport.arrive();
        waitForRows(list, 1);

        deleteRow(list, 0);
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(server, "orders", "zx_id", 15));
        // Deleting the only team order leaves the page on its empty view.
        assertEquals("很抱歉，暂无更多内容呢~", text(page(orders, R.id.vp_order, 2).getView(), R.id.tv_error));
    }

    @Test
    public void unpaidTeamOrdersLoadOnPastADelete() {
        StubServer server = login(1);
        synchronized (server.store) {
            for (int n = 1; n <= 10; n++) {
                // deepCopy leaves order 16 itself unchanged; zx_id is removed because insert is
                // given zx_id as its key field, so each copy is stored as a new order.
                JsonObject o = server.store.find("orders", "zx_id", 16).deepCopy();
                o.remove("zx_id");
                o.addProperty("title", "团" + n);
                server.store.insert("orders", "zx_id", o);
            }
        }
        MyOrderActivity orders = orders(0);
        // tv_team_nofee switches to the unpaid team orders, index 3.
        orders.findViewById(R.id.tv_team_nofee).performClick();
        ListView list = list(page(orders, R.id.vp_order, 3));
        waitForRows(list, 10);
        // Deleting the top row leaves ten on the server, so the order that was first on the second
        // page now ends the first; the next footer load brings it in as row 9 instead of skipping
        // past it.
        deleteRow(list, 0);
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // the oldest order, moved onto the first page by the delete, comes next; then the end
        list.findViewById(R.id.text_more).performClick();
        waitForRows(list, 10);
        assertEquals("新疆航空摄影团", text(row(list, 9), R.id.tv_title));
        list.findViewById(R.id.text_more).performClick();
        assertEquals("数据已加载完毕", text(list, R.id.text_more));
    }

    @Test
    public void unpaidEntryOpensUnpaidOrdersAndEmptyOrOfflineListsSaySo() {
        login(1);
        // tv_daifukuan opens the screen on tab 1, the unpaid orders.
        MyOrderActivity orders = open(MyOrderActivity.class, fromMeTab(R.id.tv_daifukuan));
        ListView unpaid = list(page(orders, R.id.vp_order, 1));
        waitForRows(unpaid, 2);
        assertEquals("待付款", text(row(unpaid, 0), R.id.isYouxiao));

        // user 2 has no unpaid orders: the empty view
        login(2);
        // orders(1) puts index 1 in the intent, so user 2's screen opens on the unpaid tab.
        MyOrderActivity other = orders(1);
        final Fragment empty = page(other, R.id.vp_order, 1);
        TestSupport.waitFor(() -> "很抱歉，暂无更多内容呢~".equals(text(empty.getView(), R.id.tv_error)));
        // The empty view takes the list's place, so the list is not shown.
        assertFalse(list(empty).isShown());

        // offline: no request, the no-network view
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device read as offline to the app.
        shadowOf(cm).setActiveNetworkInfo(null);
        MyOrderActivity offline = orders(0);
        // The no-network message is checked right after setup, with no wait.
        assertEquals("前方遭遇冰山，似乎您的网络不畅通哦~", text(page(offline, R.id.vp_order, 0).getView(), R.id.tv_error));
        // A null adapter shows the list was never filled, which is how the test confirms no
        // request was made.
        assertNull(list(page(offline, R.id.vp_order, 0)).getAdapter());
    }
}
