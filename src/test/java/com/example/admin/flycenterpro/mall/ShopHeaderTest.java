/*
 * Exercises the company shop page's header and its popup menu against the stub server. openShop
 * sets the userid preference, builds the shop for a company id and waits until the company name
 * text is filled. clickForToast returns the toast a click raises, and iconOf reads the favourite
 * icon's source resource. One test runs as user 1 on company 1 through favouriting, map, dial, the
 * QR code and the three menu entries. The other checks how a guest is sent to log in and the
 * messages shown for company 4.
 */
package com.example.admin.flycenterpro.mall;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.admin.flycenterpro.AMap.AMapLocationActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.LoginActivity;
import com.example.admin.flycenterpro.activity.personalspace.AccusationActivity;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.view.ShareDialog;
import com.example.admin.flycenterpro.view.ShowQRCodeDialog;
import com.raldetix.mall.activity.CompanyShopHomeActivity;
import com.raldetix.mall.activity.ShopDescriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop page's header (favourite, map, call, QR code) and its menu. */
@RunWith(AppTestRunner.class)
public class ShopHeaderTest {

    /**
     * Waiting for a non-empty company name means the company record has been applied before any
     * header check runs.
     */
    static CompanyShopHomeActivity openShop(String userid, int companyId) {
        SharePreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "userid", userid);
        final CompanyShopHomeActivity shop = Robolectric.buildActivity(CompanyShopHomeActivity.class,
                new Intent().putExtra("companyId", companyId)).setup().get();
        TestSupport.waitFor(() -> ((TextView) shop.findViewById(R.id.tv_companyname)).getText().length() > 0);
        return shop;
    }

    static String clickForToast(View v) {
        ShadowToast.reset();
        v.performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static int iconOf(CompanyShopHomeActivity shop) {
        // getCreatedFromResId returns the resource the drawable was made from, which is how the
        // favourite state is read off the icon.
        return shadowOf(((ImageView) shop.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void favouriteTheShopAndUseItsHeaderAndMenu() {
        StubServer server = TestSupport.server();
        final CompanyShopHomeActivity shop = openShop("1", 1);
        // name and address of the company record, as the company detail shows them
        assertEquals("蓝天通用航空有限公司", ((TextView) shop.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("北京市顺义区通航产业园1号", ((TextView) shop.findViewById(R.id.tv_addressname)).getText().toString());
        ListView goods = (ListView) shop.findViewById(R.id.lv_shop_goods);
        // The goods list has a header view, so the goods count of 4 comes from the wrapped adapter
        // and not from the outer one.
        assertEquals(4, ((HeaderViewListAdapter) goods.getAdapter()).getWrappedAdapter().getCount());

        // favourite, then take it back: the same call toggles the stored row
        shop.findViewById(R.id.iv_collection).performClick();
        // The icon switch is awaited before the store is read. The collection row is keyed by the
        // company id as the string "1".
        TestSupport.waitFor(() -> iconOf(shop) == R.mipmap.icon_yishoucangxq);
        assertNotNull(server.store.find("mall_collections", "xxID", "1"));
        shop.findViewById(R.id.iv_collection).performClick();
        TestSupport.waitFor(() -> iconOf(shop) == R.mipmap.icon_weishoucangxq);
        assertNull(server.store.find("mall_collections", "xxID", "1"));

        shop.findViewById(R.id.iv_address).performClick();
        Intent map = shadowOf(shop).getNextStartedActivity();
        assertEquals(AMapLocationActivity.class.getName(), map.getComponent().getClassName());
        // The map intent carries the latitude as a string extra, "40.13".
        assertEquals("40.13", map.getStringExtra("latitude"));
        shop.findViewById(R.id.iv_tel).performClick();
        Intent call = shadowOf(shop).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:010-66668888", call.getDataString());
        shop.findViewById(R.id.iv_erweima).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowQRCodeDialog);

        // the menu: description, share, report
        shop.findViewById(R.id.iv_rightmenu).performClick();
        // Each menu entry is reached by reopening the menu and taking the newest popup from the
        // application shadow, so a closed window is never used.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.re_shopdetail).performClick();
        Intent about = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShopDescriptionActivity.class.getName(), about.getComponent().getClassName());
        // The description screen gets companyId as the string "1", while openShop passed the id as
        // an int.
        assertEquals("1", about.getStringExtra("companyId"));
        shop.findViewById(R.id.iv_rightmenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.re_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        shop.findViewById(R.id.iv_rightmenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.re_accusation).performClick();
        Intent report = shadowOf(shop).getNextStartedActivity();
        assertEquals(AccusationActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets type ReportShop and xxId "1" for this shop.
        assertEquals("ReportShop", report.getStringExtra("type"));
        assertEquals("1", report.getStringExtra("xxId"));
    }

    @Test
    public void headerActionsNeedALoginAndTheShopsDetails() {
        StubServer server = TestSupport.server();
        CompanyShopHomeActivity guest = openShop("0", 1);
        // A guest's favourite tap shows a toast, starts the login screen and stores no collection
        // row for user "0".
        assertEquals("请先登录", clickForToast(guest.findViewById(R.id.iv_collection)));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertNull(server.store.find("mall_collections", "userID", "0"));
        guest.findViewById(R.id.iv_rightmenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.re_accusation).performClick();
        // The report entry also sends a guest to log in.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // a shop without a phone or a location says so
        CompanyShopHomeActivity neither = openShop("1", 4);
        // Company 4 has neither a phone number nor a location, so the dial and map taps each show
        // a toast instead of starting a screen.
        assertEquals("该商家没有录入联系方式", clickForToast(neither.findViewById(R.id.iv_tel)));
        assertEquals("无效的地理位置", clickForToast(neither.findViewById(R.id.iv_address)));
    }
}
