/*
 * Checks the "me" tab's group-buy entries, which all open one screen filtered by state, and its
 * order entries, which open the order screen on a chosen tab. The group-buy test reads user 1's
 * rows in every state and follows an open group to its goods page. It then logs in as user 2 to
 * reach an empty list.
 */
package com.example.admin.flycenterpro.orders;

import android.content.Intent;
import android.widget.ListView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.raldetix.mall.activity.CompanyShopDetailActivity;
import com.raldetix.mall.activity.MyFightGroupActivity;
import com.raldetix.mall.activity.MyOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.example.admin.flycenterpro.AppTestRunner;

import static com.example.admin.flycenterpro.orders.OrderFixture.fromMeTab;
import static com.example.admin.flycenterpro.orders.OrderFixture.login;
import static com.example.admin.flycenterpro.orders.OrderFixture.open;
import static com.example.admin.flycenterpro.orders.OrderFixture.row;
import static com.example.admin.flycenterpro.orders.OrderFixture.text;
import static com.example.admin.flycenterpro.orders.OrderFixture.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab's group-buy entries, and its order status entries. */
@RunWith(AppTestRunner.class)
public class MyGroupBuysTest {

    /**
     * Every group-buy state uses this screen, and its rows sit in a ListView with the same id each
     * time.
     */
    static ListView list(MyFightGroupActivity groups) {
        return (ListView) groups.findViewById(R.id.publishimageListview);
    }

    @Test
    public void myGroupBuysListByStateAndOpenTheirGoods() {
        login(1);
        MyFightGroupActivity all = open(MyFightGroupActivity.class, fromMeTab(R.id.tv_seeAllFight));
        ListView list = list(all);
        // The unfiltered list holds all three of user 1's groups, one per state: failed, succeeded
        // and in progress.
        waitForRows(list, 3);
        // newest first: the expired group user 1 leads, the full one, the open one they joined
        assertEquals("飞行员皮质夹克", text(row(list, 0), R.id.tv_title));
        // The leader line joins the leader's name with members over group size, here 1 of 2.
        assertEquals("团长 : 飞行爱好者  1/2人", text(row(list, 0), R.id.tv_zixunTitle));
        assertEquals("拼团价 : 599元", text(row(list, 0), R.id.tv_zixunTime));
        assertEquals("拼团失败", text(row(list, 0), R.id.isYouxiao));
        assertEquals("拼团成功", text(row(list, 1), R.id.isYouxiao));
        assertEquals("进行中", text(row(list, 2), R.id.isYouxiao));

        MyFightGroupActivity open = open(MyFightGroupActivity.class, fromMeTab(R.id.tv_jinxingzhong));
        assertEquals("进行中的拼团", text(open.getWindow().getDecorView(), R.id.tv_title));
        waitForRows(list(open), 1);
        // The in-progress entry narrows the list to the one open group user 1 joined.
        assertEquals("北京上空 30 分钟飞行体验", text(row(list(open), 0), R.id.tv_title));
        list(open).performItemClick(null, 0, 0);
        Intent goods = shadowOf(open).getNextStartedActivity();
        assertEquals(CompanyShopDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The goods page gets sale id 4 and the type "pintuan", so it opens as that sale's
        // group-buy item.
        assertEquals(4, goods.getIntExtra("sale_id", 0));
        assertEquals("pintuan", goods.getStringExtra("type"));

        // user 2 has no failed group: the empty view
        login(2);
        // login(2) switches the user before the screen opens, so the failed-groups request is made
        // as user 2.
        final MyFightGroupActivity failed = open(MyFightGroupActivity.class, fromMeTab(R.id.tv_shibai));
        TestSupport.waitFor(() -> "很抱歉，暂无更多内容呢~".equals(text(failed.getWindow().getDecorView(), R.id.tv_error)));
    }

    @Test
    public void orderStatusEntriesOpenTheTabTheyName() {
        login(1);
        // Each pair is a "me" tab entry's view id and the pager index it must select:
        // tv_seeAllOrder 0, tv_daifahuo 2, tv_daishouhuo 3.
        int[][] entries = {{R.id.tv_seeAllOrder, 0}, {R.id.tv_daifahuo, 2}, {R.id.tv_daishouhuo, 3}};
        for (int[] e : entries) {
            MyOrderActivity orders = open(MyOrderActivity.class, fromMeTab(e[0]));
            // The pager is read right after the screen opens with no tab tapped, so the index must
            // come from how the entry opened it.
            assertEquals(e[1], ((android.support.v4.view.ViewPager) orders.findViewById(R.id.vp_order)).getCurrentItem());
        }
    }
}
