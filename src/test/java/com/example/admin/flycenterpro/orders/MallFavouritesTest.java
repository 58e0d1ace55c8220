/*
 * Checks the three favourite lists under the me tab: bases, goods and shops. Each test starts from
 * freshUser, which inserts a new user in the stub store, can add one favourite row owned by that
 * user, and logs the user in, so rows from other tests never appear in its lists. Bases and goods
 * are favourited through the app's own detail screens. The list is then opened from the me tab,
 * its first row is opened, and the favourite is taken back or deleted. The shop test seeds its
 * favourite directly in the store.
 */
package com.example.admin.flycenterpro.orders;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.FlyBaseActivity;
import com.example.admin.flycenterpro.activity.FlyBaseDetailActivityNew;
import com.example.admin.flycenterpro.activity.MyCollectionBaseActivity;
import com.example.admin.flycenterpro.activity.MyCollectionGoodsActivity;
import com.example.admin.flycenterpro.activity.MyCollectionShopActivity;
import com.google.gson.JsonObject;
import com.raldetix.mall.activity.CompanyShopDetailActivity;
import com.raldetix.mall.activity.CompanyShopHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static com.example.admin.flycenterpro.orders.OrderFixture.count;
import static com.example.admin.flycenterpro.orders.OrderFixture.fromMeTab;
import static com.example.admin.flycenterpro.orders.OrderFixture.login;
import static com.example.admin.flycenterpro.orders.OrderFixture.open;
import static com.example.admin.flycenterpro.orders.OrderFixture.row;
import static com.example.admin.flycenterpro.orders.OrderFixture.text;
import static com.example.admin.flycenterpro.orders.OrderFixture.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The favourite bases, goods and shops from the "me" tab. */
@RunWith(AppTestRunner.class)
public class MallFavouritesTest {

    /** A fresh user, logged in, with one favourite row in the table given (none if null). */
    static int freshUser(String table, JsonObject favourite, String whoField) {
        StubServer server = TestSupport.server();
        int id;
        // The store's lock is held while the user and favourite rows are written, so both land
        // together.
        synchronized (server.store) {
            JsonObject u = new JsonObject();
            // The nanoTime suffix gives each fresh user its own name across tests.
            u.addProperty("user_name", "fav" + System.nanoTime());
            u.addProperty("user_nincheng", "收藏用户");
            id = server.store.insert("users", "user_id", u);
            if (favourite != null) {
                // The owner field gets the new id as a string, for example "12", matching
                // string-typed fields such as userID.
                favourite.addProperty(whoField, id + "");
                server.store.table(table).add(favourite);
            }
        }
        login(id);
        return id;
    }

    static ListView list(android.app.Activity a) {
        return (ListView) a.findViewById(R.id.flycollectionListview);
    }

    static Intent clickRow(android.app.Activity a, ListView list) {
        // Only position 0 is clicked; the tests check the first row.
        list.performItemClick(null, 0, 0);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The base detail's star, once the detail and its favourite state have arrived. */
    static ImageView star(FlyBaseDetailActivityNew detail) {
        TestSupport.arrive();
        return (ImageView) detail.findViewById(R.id.iv_shoucang);
    }

    static boolean starred(ImageView star) {
        // A base counts as starred only when the star's drawable was made from the favourited
        // resource.
        return shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.flypeople_yishoucang;
    }

    @Test
    public void basesFavouritedOnTheirDetailsAreListedOpenedAndTakenBack() {
        freshUser(null, null, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_flybase).performClick();
        FlyBaseActivity baseList = open(FlyBaseActivity.class, shadowOf(main).getNextStartedActivity());
        final ListView baseRows = (ListView) baseList.findViewById(R.id.lv_items);
        // More than three bases must be loaded before the first two are favourited.
        TestSupport.waitFor(() -> baseRows.getAdapter().getCount() > 3);
        for (int i = 0; i < 2; i++) {
            baseRows.performItemClick(null, i, i);
            ImageView star = star(open(FlyBaseDetailActivityNew.class, shadowOf(baseList).getNextStartedActivity()));
            assertEquals(false, starred(star));
            // The reset keeps a toast from the previous loop pass from satisfying the wait.
            ShadowToast.reset();
            star.performClick();
            TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(true, starred(star));
        }

        MyCollectionBaseActivity bases = open(MyCollectionBaseActivity.class, fromMeTab(R.id.tv_c_base));
        assertEquals("飞行基地", text(bases.getWindow().getDecorView(), R.id.tv_title));
        // Two bases were favourited, so two rows are expected.
        waitForRows(list(bases), 2);
        // The first row's title is kept so the opened detail can be matched to it.
        String first = text(row(list(bases), 0), R.id.tv_title);
        FlyBaseDetailActivityNew detail = open(FlyBaseDetailActivityNew.class, clickRow(bases, list(bases)));
        TestSupport.waitFor(() -> first.equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        ImageView star = star(detail);
        assertEquals(true, starred(star));
        // Tapping the lit star on the detail takes the favourite back, so a fresh list from the me
        // tab shows one row.
        star.performClick();
        TestSupport.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));

        bases = open(MyCollectionBaseActivity.class, fromMeTab(R.id.tv_c_base));
        waitForRows(list(bases), 1);
    }

    @Test
    public void goodsFavouritedOnTheDetailAreListedOpenedAndDeleted() {
        int me = freshUser(null, null, null);
        StubServer server = TestSupport.server();
        final CompanyShopDetailActivity detail = Robolectric.buildActivity(CompanyShopDetailActivity.class,
                new Intent().putExtra("sale_id", 2)).setup().get();
        final TextView collect = (TextView) detail.findViewById(R.id.tv_collect);
        // The wait checks that the title view exists before reading its length, because the detail
        // content arrives after the screen starts.
        TestSupport.waitFor(() -> detail.findViewById(R.id.tv_saleTitle) != null
                && ((TextView) detail.findViewById(R.id.tv_saleTitle)).length() > 0);
        collect.performClick();
        TestSupport.waitFor(() -> "已收藏".equals(collect.getText().toString()));
        // Exactly one collection row belongs to this user after the tap.
        assertEquals(1, count(server, "mall_collections", "userID", me + ""));

        MyCollectionGoodsActivity goods = open(MyCollectionGoodsActivity.class, fromMeTab(R.id.tv_c_goods));
        assertEquals("收藏的产品", text(goods.getWindow().getDecorView(), R.id.tv_title));
        waitForRows(list(goods), 1);
        assertEquals("罗宾逊R44 直升机", text(row(list(goods), 0), R.id.tv_title));
        // The label is 7 characters (four characters, then " : ") plus the 10-character date, so
        // substring(0, 17) drops the time of day.
        assertEquals("收藏时间 : " + Store.now().substring(0, 10), text(row(list(goods), 0), R.id.tv_time).substring(0, 17));
        Intent open = clickRow(goods, list(goods));
        assertEquals(CompanyShopDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("sale_id", 0));

        // Deleting row 0 goes through MyFavouritesTest's shared helper.
        MyFavouritesTest.deleteRow(list(goods), 0);
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(server, "mall_collections", "userID", me + ""));
        // Once the only row is gone, the list screen shows its empty-content message.
        TestSupport.waitFor(() -> "很抱歉，暂无更多内容呢~".equals(text(goods.getWindow().getDecorView(), R.id.tv_error)));
    }

    @Test
    public void favouriteShopIsListedAndOpensTheShop() {
        // The shop favourite is keyed by xxID "3" with the shop module type, and freshUser fills
        // in userID.
        JsonObject c = new JsonObject();
        c.addProperty("xxID", "3");
        c.addProperty("ModuleType", "ShopDianpu");
        freshUser("mall_collections", c, "userID");
        MyCollectionShopActivity shops = open(MyCollectionShopActivity.class, fromMeTab(R.id.tv_c_shop));
        assertEquals("收藏的店铺", text(shops.getWindow().getDecorView(), R.id.tv_title));
        waitForRows(list(shops), 1);
        assertEquals("南海直升机俱乐部", text(row(list(shops), 0), R.id.tv_title));
        Intent shop = clickRow(shops, list(shops));
        assertEquals(CompanyShopHomeActivity.class.getName(), shop.getComponent().getClassName());
        // The shop opens with companyId 3 as an int extra, taken from the stored xxID.
        assertEquals(3, shop.getIntExtra("companyId", 0));
    }
}
