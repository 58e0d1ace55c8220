/*
 * Exercises the goods detail screen for a group-buy goods, for plain buying, and for coming back
 * to it from another goods of the same shop. open() builds the screen for a sale id and an
 * optional type, then waits for the title to load. clickForToast and openSpecDialog wrap a click
 * so the test gets the toast or the spec dialog that click caused, and tag() reaches a spec tag by
 * index. The last test drives activity lifecycles by hand through two back presses before
 * collecting the goods.
 */
package com.example.admin.flycenterpro.mall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.LoginActivity;
import com.example.admin.flycenterpro.activity.UpdateBindPhoneActivity;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.utils.TimerUtils;
import com.example.admin.flycenterpro.view.SelectPayWayDialog;
import com.example.admin.flycenterpro.view.ShowSelectGoodsDialog;
import com.google.gson.JsonObject;
import com.raldetix.mall.activity.CompanyShopDetailActivity;
import com.raldetix.mall.activity.CompanyShopHomeActivity;
import com.raldetix.mall.activity.ConfirmOrderActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods detail (CompanySaleFragment1 in its host), groups, the spec dialog and paying. */
@RunWith(AppTestRunner.class)
public class GoodsDetailTest {

    /**
     * Sets only the userid kept by SharePreferenceUtils, as a string; HomeTests.logIn also writes
     * the LoginMessage preferences.
     */
    static void logIn(String userid) {
        SharePreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "userid", userid);
    }

    /**
     * The type extra is added only when given, so a null type opens the goods as a plain sale; a
     * non-empty title marks the details as loaded.
     */
    static CompanyShopDetailActivity open(int saleId, String type) {
        Intent intent = new Intent().putExtra("sale_id", saleId);
        if (type != null) {
            intent.putExtra("type", type);
        }
        final CompanyShopDetailActivity detail = Robolectric.buildActivity(CompanyShopDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> text(detail, R.id.tv_saleTitle).length() > 0);
        return detail;
    }

    /**
     * Returns an empty string when the view is not there yet, so conditions polled before layout
     * give false instead of throwing.
     */
    static String text(android.app.Activity a, int id) {
        TextView t = (TextView) a.findViewById(id);
        return t == null ? "" : t.getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Clicks, then waits for a toast. */
    static String clickForToast(View v) {
        // Clearing the last toast first makes sure the toast returned was raised by this click and
        // not by an earlier one.
        ShadowToast.reset();
        v.performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static ShowSelectGoodsDialog openSpecDialog(View trigger) {
        // the dialog refuses a second open within the fast-click interval (its last click time is
        // static, so it is taken now and then let pass)
        TimerUtils.isFastClick();
        // Idling the main looper for two seconds moves the clock on from the click taken above, so
        // the trigger's own click falls outside the fast-click interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The dialog shown before the click is kept so the wait accepts only a new, showing
        // ShowSelectGoodsDialog, even when an earlier one from the same test is still the latest.
        final Dialog before = ShadowDialog.getLatestDialog();
        trigger.performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof ShowSelectGoodsDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (ShowSelectGoodsDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Child i of color_tag_container is the i-th spec tag.
     */
    static View tag(Dialog d, int i) {
        return ((ViewGroup) d.findViewById(R.id.color_tag_container)).getChildAt(i);
    }

    @Test
    public void groupGoodsShowsGroupsAndJoiningLeadsToOrderAndPayWay() {
        TestSupport.server();
        logIn("1");
        CompanyShopDetailActivity detail = open(4, "pintuan");

        assertEquals("北京上空 30 分钟飞行体验", text(detail, R.id.tv_saleTitle));
        // Opened as pintuan, the price row shows the group price; opened without a type, as in the
        // next test, the same goods shows 1880/人.
        assertEquals("1580/人", text(detail, R.id.tv_salePrice));
        assertEquals("1880", text(detail, R.id.tv_salePriceZhidao));
        assertEquals("3人团", text(detail, R.id.tv_saleCount));
        assertEquals("3人在拼团", text(detail, R.id.tv_pintuanCount));
        assertEquals("八达岭机场", text(detail, R.id.tv_base));
        assertEquals("蓝天通用航空有限公司", text(detail, R.id.tv_companyintro));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_type).getVisibility());
        // the shop row opens the shop on this goods' section
        detail.findViewById(R.id.rl_comeshop).performClick();
        Intent shop = shadowOf(detail).getNextStartedActivity();
        assertEquals(CompanyShopHomeActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra("companyId", 0));
        // The shop opens for the goods' company, id 1, at tab index 1.
        assertEquals(1, shop.getIntExtra("index", 0));
        ListView groups = (ListView) detail.findViewById(R.id.lv_fightgroup);
        assertEquals(2, groups.getAdapter().getCount());

        // user 1 is already in the second group
        View second = groups.getAdapter().getView(1, null, groups);
        // Joining the second group is refused with a toast because user 1 already belongs to it.
        assertEquals("您已参加该团", clickForToast(second.findViewById(R.id.tv_join)));

        // joining the first group opens the spec dialog in join mode
        View first = groups.getAdapter().getView(0, null, groups);
        ShowSelectGoodsDialog dialog = openSpecDialog(first.findViewById(R.id.tv_join));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_tobuy).getVisibility());
        // Choosing the first spec sets the dialog price to the group price and writes the spec
        // name and count 1 into the detail's selection line.
        tag(dialog, 0).performClick();
        assertEquals("1580/人", text(dialog, R.id.tv_jiage));
        assertEquals("工作日,1", text(detail, R.id.tv_selectcontent));
        // One press of Add raises the count from 1 to 2.
        dialog.findViewById(R.id.Add_Count).performClick();
        dialog.findViewById(R.id.tv_tobuy).performClick();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("pintuan", order.getStringExtra("type"));
        assertEquals(401, order.getIntExtra("ShangjGuigeID", 0));
        // BuyCount travels as a string, while the spec, group record and goods ids are int extras:
        // spec 401, record 1 for the first group, and goods 4.
        assertEquals("2", order.getStringExtra("BuyCount"));
        assertEquals(1, order.getIntExtra("pinRecordId", 0));
        assertEquals(4, order.getIntExtra("shangjiaId", 0));

        // the order screen asks for a pay way; payment (billing) stays unpaid
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, order).setup().get();
        assertEquals("数量：2", text(confirm, R.id.tv_count));
        // The total is waited for because it may appear after the screen is built: 2 × 1580 =
        // 3160.
        TestSupport.waitFor(() -> "合计：¥3160".equals(text(confirm, R.id.tv_total)));
        assertEquals("北京上空 30 分钟飞行体验", text(confirm, R.id.tv_goods));
        assertEquals("规格：工作日", text(confirm, R.id.tv_spec));
        assertEquals("单价：¥1580", text(confirm, R.id.tv_price));
        confirm.findViewById(R.id.tv_submit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof SelectPayWayDialog);
        // Confirming with no pay way chosen is refused with a toast, and the dialog stays open.
        assertEquals("请选择支付方式", clickForToast(pay.findViewById(R.id.tv_confirm)));
        assertTrue(pay.isShowing());
        pay.findViewById(R.id.rl_wechat).performClick();
        assertEquals("支付未完成", clickForToast(pay.findViewById(R.id.tv_confirm)));
        // With WeChat chosen, confirming closes the dialog, and the toast reports the payment as
        // not completed.
        assertTrue(!pay.isShowing());
    }

    @Test
    public void buyingChecksLoginPhoneSpecStockAndPrice() {
        StubServer server = TestSupport.server();
        // User id 0 is the logged-out state, so the select button sends the guest to
        // LoginActivity.
        logIn("0");
        CompanyShopDetailActivity guest = open(4, null);
        assertEquals("1880/人", text(guest, R.id.tv_salePrice));
        assertEquals("请先登录", clickForToast(guest.findViewById(R.id.iv_select)));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // an account without a bound phone is sent to bind one
        if (server.store.find("users", "user_id", 91) == null) {
            // User 91 has an empty phone; the row is added only if missing, so a store that
            // already holds it gets no duplicate.
            JsonObject wx = new JsonObject();
            wx.addProperty("user_id", 91);
            wx.addProperty("user_name", "wx-open-id-91");
            wx.addProperty("user_nincheng", "微信用户");
            wx.addProperty("phone", "");
            server.store.table("users").add(wx);
        }
        logIn("91");
        CompanyShopDetailActivity noPhone = open(4, null);
        assertEquals("请先绑定手机号", clickForToast(noPhone.findViewById(R.id.iv_select)));
        assertEquals(UpdateBindPhoneActivity.class.getName(), shadowOf(noPhone).getNextStartedActivity().getComponent().getClassName());

        logIn("1");
        CompanyShopDetailActivity detail = open(4, null);
        ShowSelectGoodsDialog dialog = openSpecDialog(detail.findViewById(R.id.iv_select));
        View buy = dialog.findViewById(R.id.tv_tobuy);
        assertEquals("请先选择规格", clickForToast(buy));
        tag(dialog, 1).performClick();
        // Spec 1 has no stock, so choosing it shows a stock of 0, and buying is refused.
        assertEquals("库存  0", text(dialog, R.id.tv_amount));
        assertEquals("该商品库存不足", clickForToast(buy));
        // taking the spec back leaves no spec chosen
        tag(dialog, 1).performClick();
        // A second click on the chosen tag deselects it, and the detail's selection line is
        // emptied.
        assertEquals("请先选择规格", clickForToast(buy));
        assertEquals("", text(detail, R.id.tv_selectcontent));
        // the count stops at the spec's stock (the spec without stock cut it to 0); "−" takes it
        // no lower
        assertEquals("0", text(dialog, R.id.Count));
        // Reduce is refused with a toast and leaves the count at 0.
        assertEquals("数量不能小于1", clickForToast(dialog.findViewById(R.id.Reduce_Count)));
        assertEquals("0", text(dialog, R.id.Count));
        // With spec 2 chosen, five Add presses leave the count at 5; a sixth press is refused with
        // a toast while the dialog stays open.
        tag(dialog, 2).performClick();
        for (int i = 0; i < 5; i++) {
            dialog.findViewById(R.id.Add_Count).performClick();
        }
        assertEquals("5", text(dialog, R.id.Count));
        assertEquals("数量超出范围", clickForToast(dialog.findViewById(R.id.Add_Count)));
        assertTrue(dialog.isShowing());

        // goods whose price is not shown can't be bought
        CompanyShopDetailActivity offline = open(2, null);
        // Sale 2 shows the text 线下询价 in place of a price, and its spec dialog refuses to buy.
        assertEquals("线下询价", text(offline, R.id.tv_salePrice));
        ShowSelectGoodsDialog offlineDialog = openSpecDialog(offline.findViewById(R.id.iv_select));
        assertEquals("该商品不能购买", clickForToast(offlineDialog.findViewById(R.id.tv_tobuy)));
    }

    @Test
    public void comingBackFromAnotherGoodsOfTheShopKeepsThisGoodsAndCollectsIt() {
        StubServer server = TestSupport.server();
        logIn("1");
        // A controller is kept for each screen so the test can drive pause, stop, restart and
        // destroy in the order Android uses when one activity covers another and is later left.
        ActivityController<CompanyShopDetailActivity> first = Robolectric.buildActivity(CompanyShopDetailActivity.class,
                new Intent().putExtra("sale_id", 4)).setup();
        final CompanyShopDetailActivity detail = first.get();
        TestSupport.waitFor(() -> text(detail, R.id.tv_saleTitle).length() > 0);

        // into the shop, all its goods, and another one of them
        detail.findViewById(R.id.rl_comeshop).performClick();
        // The detail is paused and stopped as the shop screen comes over it.
        first.pause().stop();
        ActivityController<CompanyShopHomeActivity> shop = Robolectric.buildActivity(CompanyShopHomeActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        final ListView goods = (ListView) shop.get().findViewById(R.id.lv_shop_goods);
        ((ViewGroup) shop.get().findViewById(R.id.ll_tabs)).getChildAt(0).performClick();
        // The first tab lists the shop's goods, and the wait expects four of them.
        TestSupport.waitFor(() -> ((HeaderViewListAdapter) goods.getAdapter()).getWrappedAdapter().getCount() == 4);
        // Position 1 opens a different goods, whose title the next wait checks.
        goods.performItemClick(null, 1, 1);
        shop.pause().stop();
        ActivityController<CompanyShopDetailActivity> other = Robolectric.buildActivity(CompanyShopDetailActivity.class,
                shadowOf(shop.get()).getNextStartedActivity()).setup();
        TestSupport.waitFor(() -> "塞斯纳172 二手教练机".equals(text(other.get(), R.id.tv_saleTitle)));

        // back twice
        other.get().findViewById(R.id.iv_leftback).performClick();
        // Going back: the leaving screen pauses, the one beneath restarts and resumes, then the
        // leaving one is stopped and destroyed; this happens twice.
        other.pause();
        shop.restart().resume();
        other.stop().destroy();
        shop.get().findViewById(R.id.iv_leftback).performClick();
        shop.pause();
        first.restart().resume();
        shop.stop().destroy();
        TestSupport.settle(10);

        // The first detail must still show goods 4 after another instance of the same activity
        // showed a different goods and was destroyed.
        assertEquals("北京上空 30 分钟飞行体验", text(detail, R.id.tv_saleTitle));
        detail.findViewById(R.id.tv_collect).performClick();
        TestSupport.waitFor(() -> "已收藏".equals(text(detail, R.id.tv_collect)));
        // The store is read while holding its monitor, so the read cannot interleave with other
        // code that synchronizes on it.
        synchronized (server.store) {
            List<JsonObject> collected = server.store.where("mall_collections", "userID", 1);
            assertEquals(1, collected.size());
            // There is exactly one collection row for user 1, and it names goods 4, not the other
            // goods opened in between.
            assertEquals("4", collected.get(0).get("xxID").getAsString());
        }
    }
}
