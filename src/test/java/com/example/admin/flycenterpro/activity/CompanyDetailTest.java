/*
 * Opens FlyCompanyDetailActivity for a companyId and checks what it shows and what each tap
 * starts. open waits until the loading view is gone, after a good response and after a failed one
 * alike. The first test walks company 1's fields and every row, icon and menu entry; the second
 * adds a company with only a name through HomeTests.add; the third makes the detail route throw
 * and restores the routes with TrainingApi.register.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.personalspace.CompanySpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity;
import com.example.admin.flycenterpro.home.HomeTests;
import com.google.gson.JsonObject;
import com.raldetix.mall.activity.CompanyShopDetailActivity;
import com.raldetix.mall.activity.CompanyShopHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.api.TrainingApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company detail (FLYCOMPANYDETAIL); each row and icon opens its screen. */
@RunWith(AppTestRunner.class)
public class CompanyDetailTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns once rl_loading is GONE; the failure test relies on this too, reading the error
     * toast right after.
     */
    private static FlyCompanyDetailActivity open(int companyId) {
        final FlyCompanyDetailActivity a = Robolectric.buildActivity(FlyCompanyDetailActivity.class,
                new Intent().putExtra("companyId", companyId)).setup().get();
        TestSupport.waitFor(() -> a.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void companyShowsItsSectionsAndEachOpensItsScreen() {
        TestSupport.server();
        FlyCompanyDetailActivity a = open(1);
        assertEquals("蓝天通用航空有限公司", text(a, R.id.tv_companyname));
        assertEquals("王经理", text(a, R.id.tv_contactname));
        assertEquals("010-66668888", text(a, R.id.tv_phone));
        assertEquals("塞斯纳172、罗宾逊R44", text(a, R.id.tv_mainJixing));
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.dots_ll)).getChildCount());

        ListView posts = (ListView) a.findViewById(R.id.ll_circleKip);
        // posts by the company's staff (user 2); other tests may add more of them
        assertTrue(posts.getAdapter().getCount() >= 2);
        // Rows are tapped with a null view; only position and id reach the listener.
        posts.performItemClick(null, 0, 0);
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalSpaceDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(1, post.getIntExtra("xxId", 0));
        assertEquals("friendsSpace", post.getStringExtra("state"));

        GridView shop = (GridView) a.findViewById(R.id.gv_shop);
        assertTrue(shop.getAdapter().getCount() >= 4);
        shop.performItemClick(null, 0, 0);
        Intent goods = shadowOf(a).getNextStartedActivity();
        assertEquals(CompanyShopDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1, goods.getIntExtra("sale_id", 0));

        a.findViewById(R.id.iv_flytrain).performClick();
        Intent shopHome = shadowOf(a).getNextStartedActivity();
        assertEquals(CompanyShopHomeActivity.class.getName(), shopHome.getComponent().getClassName());
        // Both icons open CompanyShopHomeActivity and differ only in the index extra: 2 for
        // iv_flytrain, 1 for iv_flyexperience.
        assertEquals(2, shopHome.getIntExtra("index", -1));
        a.findViewById(R.id.iv_flyexperience).performClick();
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("index", -1));

        a.findViewById(R.id.tv_comeCircleSpace).performClick();
        Intent circle = shadowOf(a).getNextStartedActivity();
        assertEquals(CompanySpaceActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("蓝天通用航空有限公司", circle.getStringExtra("companyName"));

        a.findViewById(R.id.iv_flyhost).performClick();
        assertEquals(FlyHostingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.rl_phone).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        // The call data is tel: followed by the phone text shown above.
        assertEquals("tel:010-66668888", call.getData().toString());
        a.findViewById(R.id.ll_location).performClick();
        // The latitude is passed as a string extra.
        assertEquals("40.13", shadowOf(a).getNextStartedActivity().getStringExtra("latitude"));

        // 更多菜单：分享与二维码
        a.findViewById(R.id.iv_rightmenu).performClick();
        // The menu is a PopupWindow, fetched from the application shadow as the latest shown.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        more.getContentView().findViewById(R.id.re_share).performClick();
        // Dialog classes are compared by simple name, so they need not be imported.
        assertEquals("ShareDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
        // The menu is opened again before its second entry is tapped.
        a.findViewById(R.id.iv_rightmenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.re_accusation).performClick();
        assertEquals("ShowQRCodeDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());

        ListView bases = (ListView) a.findViewById(R.id.ll_flybase);
        assertEquals(2, bases.getAdapter().getCount());
        bases.performItemClick(null, 1, 1);
        Intent base = shadowOf(a).getNextStartedActivity();
        assertEquals(FlyBaseDetailActivityNew.class.getName(), base.getComponent().getClassName());
        assertEquals(2, base.getIntExtra("fly_base_id", 0));
    }

    /**
     * HomeTests.undo is called after every test here, whether or not it added rows through
     * HomeTests.add.
     */
    @After
    public void undo() {
        HomeTests.undo();
    }

    @Test
    public void companyWithoutPostsOrGoodsShowsTheEmptyNotes() {
        // a company with nothing but its name (every seed company has a location)
        JsonObject bare = new JsonObject();
        bare.addProperty("company_name", "新注册通航");
        // HomeTests.add is given the server, the companies table, its company_id key and the row;
        // the int it returns is the companyId opened.
        FlyCompanyDetailActivity a = open(HomeTests.add(TestSupport.server(), "companies", "company_id", bare));
        // With no intro, posts, goods or models, the empty notes show and the shop link, model
        // line and container are hidden.
        assertEquals("暂无介绍", text(a, R.id.tv_companyintro));
        assertEquals(View.VISIBLE, a.findViewById(R.id.relative_error).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.relative_noDianpu).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_comeShop).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_mainJixing).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.fl_container).getVisibility());
        a.findViewById(R.id.ll_location).performClick();
        // Without a location the map tap gives a toast instead of starting anything.
        assertEquals("无法获取通航企业位置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCompanyThatFailedToLoadIgnoresThePhoneAndShopTaps() {
        StubServer server = TestSupport.server();
        // The detail route throws for every request, so the screen takes its failure path.
        server.route("FLYCOMPANYDETAIL", req -> {
            throw new IllegalStateException("companies are down");
        });
        FlyCompanyDetailActivity a;
        try {
            a = open(1);
            assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the normal routes even if open or the toast check fails, so later code and
            // tests get them back.
            TrainingApi.register(server);
        }
        // After a failed load neither tap may start anything or close the screen; one assertNull
        // covers both taps.
        a.findViewById(R.id.rl_phone).performClick();
        a.findViewById(R.id.tv_comeShop).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
