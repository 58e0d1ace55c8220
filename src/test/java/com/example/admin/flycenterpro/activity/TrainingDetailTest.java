/*
 * Tests the training detail screen: its info, price and aircraft fields, the registration and
 * course tabs, map and company links, sharing, and picking another aircraft. It also covers a
 * training with a hidden price and no location, and a consult that runs from the menu through the
 * training list and detail to the query form and into the store. Every detail opened through
 * open() is kept and torn down after the test.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.AMap.AMapLocationActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The training detail (TRAININGPIC, TRAININGDETAILINFO, YUYEXINXIQUERY), its tabs and actions. */
@RunWith(AppTestRunner.class)
public class TrainingDetailTest {

    /**
     * Filled by open() and walked by close() after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /** Leaves the screens as a user does, so their fragments unsubscribe from the sticky detail. */
    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            // Runs in lifecycle order: pause, then stop, then destroy.
            c.pause().stop().destroy();
        }
    }

    private FlyTrainingDetailActivity open(int id) {
        ActivityController<FlyTrainingDetailActivity> c = Robolectric.buildActivity(FlyTrainingDetailActivity.class,
                new Intent().putExtra("fly_peixun_id", id)).setup();
        opened.add(c);
        final FlyTrainingDetailActivity a = c.get();
        final TextView name = (TextView) a.findViewById(R.id.tv_peixun_name);
        // Returns only once the name has text and the banner has at least one child view.
        TestSupport.waitFor(() -> name.getText().length() > 0 && ((LinearLayout) a.findViewById(R.id.top_news_viewpager)).getChildCount() > 0);
        return a;
    }

    private static String text(FlyTrainingDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsInfoTabsAndOpensLocationAndCompany() {
        TestSupport.server();
        final FlyTrainingDetailActivity a = open(1);
        assertEquals("私用驾驶员执照培训", text(a, R.id.tv_peixun_name));
        assertEquals("蓝天通用航空有限公司", text(a, R.id.tv_det_company));
        // The default aircraft 塞斯纳172 is expected to show 9.8万元; the aircraft-picking test below
        // changes both values.
        TestSupport.waitFor(() -> "9.8万元".equals(text(a, R.id.tv_yx_price)));
        assertEquals("塞斯纳172", text(a, R.id.tv_jixing_name));
        TestSupport.waitFor(() -> text(a, R.id.tv_fly_train).startsWith("蓝天通航是民航局批准的141部航校。"));

        a.findViewById(R.id.rb_baoming).performClick();
        // Tab content views are looked up after each click. wv_content appears once the
        // registration tab is shown, and lv_jiaoyuan once the course tab is shown.
        TestSupport.waitFor(() -> a.findViewById(R.id.wv_content) != null);
        assertEquals("年满17周岁，体检合格。", text(a, R.id.wv_content));
        a.findViewById(R.id.rb_kecheng).performClick();
        TestSupport.waitFor(() -> a.findViewById(R.id.lv_jiaoyuan) != null);
        assertEquals("理论课程120学时，飞行40小时。", text(a, R.id.wv_content_kecheng));
        assertEquals(2, ((ListView) a.findViewById(R.id.lv_jiaoyuan)).getAdapter().getCount());

        a.findViewById(R.id.relative_address).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(AMapLocationActivity.class.getName(), map.getComponent().getClassName());
        // The latitude travels as a String extra, "40.13" here.
        assertEquals("40.13", map.getStringExtra("latitude"));

        a.findViewById(R.id.iv_company).performClick();
        Intent company = shadowOf(a).getNextStartedActivity();
        assertEquals(FlyCompanyDetailActivity.class.getName(), company.getComponent().getClassName());
        assertEquals(1, company.getIntExtra("companyId", 0));

        a.findViewById(R.id.iv_share).performClick();
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("私用驾驶员执照培训", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void pickingAnotherAircraftTypeNeedsAChoiceAndShowsItsPrice() {
        TestSupport.server();
        final FlyTrainingDetailActivity a = open(1);
        TestSupport.waitFor(() -> "9.8万元".equals(text(a, R.id.tv_yx_price)));
        // Opening the picker must list two other aircraft. Confirming with none selected must show
        // the choose-an-aircraft toast.
        a.findViewById(R.id.iv_select_otherJixing).performClick();
        TestSupport.waitFor(() -> {
            ListView l = (ListView) a.findViewById(R.id.lv_otherJixing);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == 2;
        });
        ImageView confirm = (ImageView) a.findViewById(R.id.confirm);
        confirm.performClick();
        assertEquals("请选择机型", ShadowToast.getTextOfLatestToast());

        ListView others = (ListView) a.findViewById(R.id.lv_otherJixing);
        // Selecting position 0 and confirming must remove the confirm view from the activity. The
        // fields then show 钻石DA40 at 11.5万元.
        others.performItemClick(null, 0, 0);
        confirm.performClick();
        TestSupport.waitFor(() -> a.findViewById(R.id.confirm) == null && a.findViewById(R.id.tv_yx_price) != null);
        assertEquals("钻石DA40", text(a, R.id.tv_jixing_name));
        assertEquals("11.5万元", text(a, R.id.tv_yx_price));
    }

    @Test
    public void hiddenPriceAndMissingLocationAreShownAsSuch() {
        TestSupport.server();
        // For training 2 the price field must read 线下询价. The address tap must toast the missing
        // location and start nothing.
        final FlyTrainingDetailActivity a = open(2);
        TestSupport.waitFor(() -> "线下询价".equals(text(a, R.id.tv_yx_price)));
        a.findViewById(R.id.relative_address).performClick();
        assertEquals("无法获取培训基地位置", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(a).getNextStartedActivity() == null);

        // The consult button passes the training id as fly_zixun_id, 2 here.
        a.findViewById(R.id.yuyuezixun).performClick();
        Intent query = shadowOf(a).getNextStartedActivity();
        assertNotNull(query);
        assertEquals(FlyTrainQueryActivity.class.getName(), query.getComponent().getClassName());
        assertEquals(2, query.getIntExtra("fly_zixun_id", 0));
    }

    @Test
    public void consultingFromTheListsDetailIsCheckedThenStoredForThatTraining() {
        Store store = TestSupport.server().store;
        StartPageActivity menu = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        menu.findViewById(R.id.linear_fxpx).performClick();
        FlyTrainingActivity list = Robolectric.buildActivity(FlyTrainingActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.flytrainingListview);
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        // Clicks position 1, not 0. The detail is then opened with the id from the list's intent,
        // through open(), so it is torn down after the test.
        rows.performItemClick(null, 1, 1);
        FlyTrainingDetailActivity a = open(shadowOf(list).getNextStartedActivity().getIntExtra("fly_peixun_id", 0));
        TestSupport.arrive();
        a.findViewById(R.id.yuyuezixun).performClick();
        // The query form is built from the detail's started intent, so it receives that training's
        // id.
        final FlyTrainQueryActivity q = Robolectric.buildActivity(FlyTrainQueryActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("预约咨询", ((TextView) q.findViewById(R.id.tv_title)).getText().toString());
        TestSupport.arrive();
        // The route, base and aircraft fields must be prefilled from the training: its name,
        // company and aircraft.
        assertEquals("私用驾驶员执照培训", ((TextView) q.findViewById(R.id.et_tiyanluxian)).getText().toString());
        assertEquals("蓝天通用航空有限公司", ((TextView) q.findViewById(R.id.et_tiyanjidi)).getText().toString());
        assertEquals("塞斯纳172", ((TextView) q.findViewById(R.id.et_tiyanjixing)).getText().toString());

        // An empty name is refused with a toast before anything is stored.
        q.findViewById(R.id.iv_submit).performClick();
        assertEquals("姓名不允许为空", ShadowToast.getTextOfLatestToast());
        ((EditText) q.findViewById(R.id.et_your_name)).setText("钱学员");
        ((EditText) q.findViewById(R.id.et_telNum)).setText("13812345678");
        q.findViewById(R.id.iv_submit).performClick();
        // The dialog showing is when the test reads the row. Keyed by phone, the row holds school
        // 1 (suhool_id), the name and aircraft 1.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        synchronized (store) {
            JsonObject row = store.find("training_bookings", "zx_phone", "13812345678");
            assertEquals("1", row.get("suhool_id").getAsString());
            assertEquals("钱学员", row.get("zx_name").getAsString());
            assertEquals("1", row.get("jx_id").getAsString());
        }
    }
}
