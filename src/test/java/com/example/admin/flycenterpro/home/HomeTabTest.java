/*
 * Exercises MainActivity's home tab from start to finish. It seeds a company, a post and the
 * message counters, then waits until the news, flash, new-company and banner sections have filled
 * from the StubServer. The long first test then taps rows, tiles, banners and tab links on one
 * activity. Each tap's intent is taken with next before the following tap, so every check reads
 * the intent that tap started. The other tests cover starting offline and reloading, and the
 * message badge's limits at zero and at 100.
 */
package com.example.admin.flycenterpro.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.AMap.AMapMarkActivity;
import com.example.admin.flycenterpro.activity.FlyBaseActivity;
import com.example.admin.flycenterpro.activity.FlyCompanyActivity;
import com.example.admin.flycenterpro.activity.FlyCompanyDetailActivity;
import com.example.admin.flycenterpro.activity.FlyDataActivity;
import com.example.admin.flycenterpro.activity.FlyIndustryActivity;
import com.example.admin.flycenterpro.activity.FlyInformationActivity1;
import com.example.admin.flycenterpro.activity.HomeSearchActivity;
import com.example.admin.flycenterpro.activity.message.MessageHomeActivity;
import com.example.admin.flycenterpro.activity.personalspace.CircleSpaceActivity;
import com.example.admin.flycenterpro.activity.FlyInformationDetailActivity;
import com.example.admin.flycenterpro.activity.ProductNewsActivity;
import com.example.admin.flycenterpro.activity.ProductNewsDetailActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.google.gson.JsonObject;
import com.raldetix.mall.activity.CompanyShopDetailActivity;
import com.raldetix.mall.activity.WorldFightGroupActivity;
import com.raldetix.mall.activity.registration.RegistrationShowActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, its sections from the stand-in server, its tiles and states. */
@RunWith(AppTestRunner.class)
public class HomeTabTest {

    /**
     * Banner widgets wrap a ViewPager; only their direct children are scanned for it.
     */
    static ViewPager pagerOf(View banner) {
        for (int i = 0; i < ((ViewGroup) banner).getChildCount(); i++) {
            if (((ViewGroup) banner).getChildAt(i) instanceof ViewPager) {
                return (ViewPager) ((ViewGroup) banner).getChildAt(i);
            }
        }
        throw new AssertionError("no pager in banner");
    }

    /**
     * A missing adapter counts as 0, so waitFor can poll a section before it has been bound.
     */
    static int count(MainActivity main, int id) {
        AdapterView<?> list = (AdapterView<?>) main.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /**
     * Fails here, with an assertion, when a tap started nothing, instead of failing later on a
     * null intent.
     */
    static Intent next(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * "on" sets a connected Wi-Fi network. "off" sets no active network, which the app reads as
     * offline.
     */
    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @After
    public void undo() {
        HomeTests.undo();
    }

    @Test
    public void homeTabShowsEverySectionAndItsTilesOpenTheirScreens() {
        StubServer server = TestSupport.server();
        JsonObject company = new JsonObject();
        company.addProperty("company_name", "测试通航公司");
        company.addProperty("company_picpath", "logo.png");
        company.addProperty("company_time", "2099-01-01");
        // The new company must come first in the newest-first company section; the row at position
        // 0 is checked for its name and id.
        HomeTests.add(server, "companies", "company_id", company);
        JsonObject post = new JsonObject();
        post.addProperty("UserName", "测试飞友");
        post.addProperty("XXcontent", "今天飞了一个起落");
        // A like count of 999 ranks this post first in the hot tab, where the check at position 0
        // expects its id.
        post.addProperty("DianzanCount", 999);
        int xxid = HomeTests.add(server, "posts", "Xxid", post);
        // "fxid" is set to the id HomeTests.add returned, so the post's two ids agree.
        post.addProperty("fxid", xxid);
        Context app = RuntimeEnvironment.getApplication();
        // A user id plus two stored counters: the badge shows their sum, 3 + 4 = 7.
        SharePreferenceUtils.setParam(app, "userid", "1");
        SharePreferenceUtils.setParam(app, "daichuliCount", "3");
        SharePreferenceUtils.setParam(app, "noticeCount", "4");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The news section is capped at five rows, and the flash section shows two.
        TestSupport.waitFor(() -> count(main, R.id.ll_fly_info) == 5 && count(main, R.id.gv_fastinfo) == 2
                && count(main, R.id.newcome_fly_info) > 0
                && pagerOf(main.findViewById(R.id.top_news_viewpager)).getAdapter() != null);

        // banners: two home banners, one ad in each slot
        assertEquals(2, pagerOf(main.findViewById(R.id.top_news_viewpager)).getAdapter().getCount());
        TestSupport.waitFor(() -> pagerOf(main.findViewById(R.id.top_news_viewpager1)).getAdapter() != null
                && pagerOf(main.findViewById(R.id.top_news_viewpager2)).getAdapter() != null);
        assertEquals(1, pagerOf(main.findViewById(R.id.top_news_viewpager1)).getAdapter().getCount());
        // newest news first, new companies with the newest first
        JsonObject newest = null;
        // The newest item is the highest "fxzx_id" of any type. The home list puts it first
        // whatever its type.
        for (JsonObject n : server.store.table("news")) {
            if (newest == null || n.get("fxzx_id").getAsInt() > newest.get("fxzx_id").getAsInt()) {
                newest = n;
            }
        }
        final ListView news = (ListView) main.findViewById(R.id.ll_fly_info);
        View first = news.getAdapter().getView(0, null, news);
        assertEquals(newest.get("fxzx_title").getAsString(), ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        AdapterView<?> companies = (AdapterView<?>) main.findViewById(R.id.newcome_fly_info);
        View firstCompany = companies.getAdapter().getView(0, null, companies);
        assertEquals("测试通航公司", ((TextView) firstCompany.findViewById(R.id.tv_companyname)).getText().toString());
        companies.performItemClick(firstCompany, 0, 0);
        Intent companyPage = next(main);
        assertEquals(FlyCompanyDetailActivity.class.getName(), companyPage.getComponent().getClassName());
        assertEquals(company.get("company_id").getAsInt(), companyPage.getIntExtra("companyId", 0));
        // message badge: the two stored counters added up
        assertEquals("7", ((TextView) main.findViewById(R.id.iv_tishitubiao2)).getText().toString());

        // a news row opens its detail, its type label opens the news list of that type
        news.performItemClick(first, 0, 0);
        Intent detail = next(main);
        assertEquals(FlyInformationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest.get("fxzx_id").getAsInt(), detail.getIntExtra("fly_infomation_id", 0));
        // The type label inside the row view built above opens the list for that row's own type.
        first.findViewById(R.id.tv_type).performClick();
        Intent list = next(main);
        assertEquals(FlyInformationActivity1.class.getName(), list.getComponent().getClassName());
        assertEquals(newest.get("type_id").getAsInt(), list.getIntExtra("typeId", 0));
        // a news flash opens its detail
        AdapterView<?> fast = (AdapterView<?>) main.findViewById(R.id.gv_fastinfo);
        // The first flash on the home tab carries flash id 2.
        fast.performItemClick(null, 0, 0);
        Intent flash = next(main);
        assertEquals(ProductNewsDetailActivity.class.getName(), flash.getComponent().getClassName());
        assertEquals(2, flash.getIntExtra("kxId", 0));
        // tiles and "see more"
        main.findViewById(R.id.iv_companymap).performClick();
        assertEquals(AMapMarkActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.rl_fastInfoseemore).performClick();
        assertEquals(ProductNewsActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.rl_zixunseemore).performClick();
        assertEquals(FlyInformationActivity1.class.getName(), next(main).getComponent().getClassName());
        // Pairs each tile or "see more" view id with the activity it must start. Each click's
        // intent is taken at once, so a tile that starts nothing fails on its own line.
        Object[][] tiles = {{R.id.iv_flybase, FlyBaseActivity.class}, {R.id.iv_flyziliao, FlyDataActivity.class},
                {R.id.iv_flychanyeyuan, FlyIndustryActivity.class}, {R.id.rl_companyseemore, FlyCompanyActivity.class},
                {R.id.rl_pintuanseemore, WorldFightGroupActivity.class}, {R.id.iv_search, HomeSearchActivity.class},
                {R.id.rl_message, MessageHomeActivity.class}, {R.id.iv_circleseemore, CircleSpaceActivity.class}};
        for (Object[] tile : tiles) {
            main.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), next(main).getComponent().getClassName());
        }
        // the home banners: one is an event (registration page), the other a link
        ViewPager banners = pagerOf(main.findViewById(R.id.top_news_viewpager));
        // Both banner pages exist as pager children. Their intents are keyed by target class, or
        // by action for the link, so the checks do not depend on page order.
        assertEquals(2, banners.getChildCount());
        java.util.Map<String, Intent> opened = new java.util.HashMap<>();
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
            Intent intent = next(main);
            opened.put(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction(), intent);
        }
        Intent event = opened.get(RegistrationShowActivity.class.getName());
        assertEquals(1, event.getIntExtra("activityId", 0));
        assertEquals(false, event.getBooleanExtra("isBack", true));
        assertEquals(server.baseUrl() + "promo/2", opened.get(Intent.ACTION_VIEW).getDataString());

        // the hot-posts tab lists the most liked circle posts; a row opens the post
        // (once the recent tab's first load has landed: a late one appends to the new tab's list)
        TestSupport.arrive();
        main.findViewById(R.id.tv_circleHot).performClick();
        TestSupport.waitFor(() -> count(main, R.id.ll_circleKip) > 0);
        // The hot tab shows at most six posts, fewer when the store holds less.
        int hot = Math.min(6, server.store.table("posts").size());
        assertEquals(hot, count(main, R.id.ll_circleKip));
        ListView posts = (ListView) main.findViewById(R.id.ll_circleKip);
        // The author block inside a row opens that author's personal space. A tap on the row
        // itself opens the post.
        posts.getAdapter().getView(0, null, posts).findViewById(R.id.ll_personalinfo).performClick();
        Intent space = next(main);
        assertEquals(PersonalSpaceActivity.class.getName(), space.getComponent().getClassName());
        posts.performItemClick(null, 0, 0);
        Intent open = next(main);
        assertEquals(PersonalSpaceDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(xxid, open.getIntExtra("xxId", 0));
        assertEquals("friendsSpace", open.getStringExtra("state"));

        // group-buy and recommended goods come from the goods rows; pull to refresh shows a new news item
        JsonObject group = new JsonObject();
        group.addProperty("ShangjTitle", "拼团体验飞行");
        // A goods row that is a group buy with its price shown, so it joins the group-buy section
        // on refresh.
        group.addProperty("YNPintuan", "yes");
        group.addProperty("Pintuan_Price", "999");
        group.addProperty("YNShow_PintuanPrice", "yes");
        HomeTests.add(server, "goods", "ShangjiaID", group);
        // A type-1 news item added after the seed gets the highest id, so after refresh it must
        // lead the list.
        JsonObject news2 = new JsonObject();
        news2.addProperty("type_id", 1);
        news2.addProperty("fxzx_title", "刷新后的新资讯");
        HomeTests.add(server, "news", "fxzx_id", news2);
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener page =
                (android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().getFragments().get(0);
        final int pintuanBefore = count(main, R.id.gv_pintuan);
        page.onRefresh();
        // After refresh, the group-buy section has one more item, news stays capped at five, and
        // the new item is first.
        TestSupport.waitFor(() -> count(main, R.id.gv_pintuan) == pintuanBefore + 1 && count(main, R.id.ll_fly_info) == 5
                && "刷新后的新资讯".equals(((TextView) news.getAdapter().getView(0, null, news).findViewById(R.id.tv_title)).getText().toString()));
        AdapterView<?> pintuan = (AdapterView<?>) main.findViewById(R.id.gv_pintuan);
        // The new group-buy goods is last in its section, and its row shows the stored price.
        View goods = pintuan.getAdapter().getView(pintuan.getAdapter().getCount() - 1, null, pintuan);
        assertEquals("999", ((TextView) goods.findViewById(R.id.tv_price)).getText().toString());
        pintuan.performItemClick(goods, pintuan.getAdapter().getCount() - 1, 0);
        Intent shop = next(main);
        assertEquals(CompanyShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(group.get("ShangjiaID").getAsInt(), shop.getIntExtra("sale_id", 0));
        assertEquals("pintuan", shop.getStringExtra("type"));
        // 商城推荐 shows every goods it has inside the scroll view (laid out on a 1080x1920 screen)
        View root = main.getWindow().getDecorView();
        // Measures and lays out the window at an exact size so the grid creates its child views. A
        // child count equal to the adapter count means every goods item is shown.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        AdapterView<?> tuijian = (AdapterView<?>) main.findViewById(R.id.gv_tuijian);
        assertEquals(tuijian.getAdapter().getCount(), tuijian.getChildCount());
        ((AdapterView<?>) main.findViewById(R.id.gv_tuijian)).performItemClick(null, 0, 0);
        assertEquals(CompanyShopDetailActivity.class.getName(), next(main).getComponent().getClassName());

        // recommended goods' "see more" switches to the mall tab, the hot posts' one to the circle tab
        main.findViewById(R.id.rl_tuijianseemore).performClick();
        TestSupport.settle(100);
        // Tab index 2 is the mall; index 1, checked below, is the circle. settle gives each switch
        // time to apply.
        assertEquals(2, main.getCurrentTab());
        main.findViewById(R.id.tv_circleHot).performClick();
        main.findViewById(R.id.iv_circleseemore).performClick();
        TestSupport.settle(100);
        assertEquals(1, main.getCurrentTab());
    }

    @Test
    public void offlineShowsTheErrorViewAndReloadFillsTheTab() {
        TestSupport.server();
        network(false);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Started offline, the tab shows its error view, hides the refresh layout and shows a
        // toast.
        assertEquals(View.VISIBLE, main.findViewById(R.id.relative_error).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.swipe_refresh_widget).getVisibility());
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());

        network(true);
        main.findViewById(R.id.tv_reload).performClick();
        // Reload hides the error view at once, then the news section fills once the data arrives.
        assertEquals(View.GONE, main.findViewById(R.id.relative_error).getVisibility());
        TestSupport.waitFor(() -> count(main, R.id.ll_fly_info) == 5);
    }

    @Test
    public void badgeHidesAtZeroAndShowsDotsFromOneHundred() {
        TestSupport.server();
        Context app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setParam(app, "userid", "1");
        SharePreferenceUtils.setParam(app, "daichuliCount", "40");
        SharePreferenceUtils.setParam(app, "noticeCount", "70");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 40 + 70 = 110, which is 100 or more, so the badge shows dots instead of a number.
        assertEquals("···", ((TextView) main.findViewById(R.id.iv_tishitubiao2)).getText().toString());

        SharePreferenceUtils.setParam(app, "daichuliCount", "0");
        SharePreferenceUtils.setParam(app, "noticeCount", "0");
        // A new activity reads the counters when it starts; a sum of zero hides the badge.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.iv_tishitubiao2).getVisibility());
    }
}
