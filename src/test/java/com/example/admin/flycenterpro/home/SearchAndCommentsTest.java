/*
 * Drives the home search from MainActivity's search icon, through the search box screen and back.
 * It checks that news, company and goods hits each open their own detail screen with the right id,
 * that results come ten to a page, and that a query without matches shows the empty view. A second
 * test posts two comments on news item 3 as user 1 and expects the later one first. search() is
 * the shared step: it builds the box from the for-result intent and feeds the box's result code
 * back.
 */
package com.example.admin.flycenterpro.home;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.FlyCompanyDetailActivity;
import com.example.admin.flycenterpro.activity.FlyInfoCommonActivity;
import com.example.admin.flycenterpro.activity.FlyInformationDetailActivity;
import com.example.admin.flycenterpro.activity.HomeSearchActivity;
import com.example.admin.flycenterpro.activity.addresslist.SearchResultActivity;
import com.example.admin.flycenterpro.utils.DataUtils;
import com.raldetix.mall.activity.CompanyShopDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home search over news, companies and goods; a news item's comments. */
@RunWith(AppTestRunner.class)
public class SearchAndCommentsTest {

    /** Types the query into the search box screen HomeSearchActivity opens, and hands it back. */
    static void search(HomeSearchActivity home, String query) {
        home.findViewById(R.id.tv_search).performClick();
        // The click starts the box for a result; that request is taken here so its intent can
        // build the box and later carry the result back.
        ShadowActivity.IntentForResult box = shadowOf(home).getNextStartedActivityForResult();
        SearchResultActivity s = Robolectric.buildActivity(SearchResultActivity.class, box.intent).setup().get();
        ((EditText) s.findViewById(R.id.et_search)).setText(query);
        ((EditText) s.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // receiveResult hands the box's result code back with null data, as if the box had just
        // finished.
        shadowOf(home).receiveResult(box.intent, shadowOf(s).getResultCode(), null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeSearchFindsNewsCompaniesAndGoodsAndOpensEach() {
        TestSupport.server();
        // searchResult is a static field, so it is cleared before any screen is built to keep a
        // value from another test out of this one.
        DataUtils.searchResult = "";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_search).performClick();
        final HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class, HomeTabTest.next(main)).setup().get();
        search(home, "飞行");
        final ListView list = home.findViewById(R.id.lv_list);
        // The list's adapter is wrapped in a HeaderViewListAdapter, so the rows are read from the
        // ArrayAdapter inside it; the cast fails if the list is not wrapped that way.
        final android.widget.ArrayAdapter<String> rows = (android.widget.ArrayAdapter<String>)
                ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        TestSupport.waitFor(() -> rows.getCount() >= 3);
        // Each row holds the text of the hit, the detail screen it must open, the extra that
        // carries the id, and that id.
        Object[][] hits = {{"资讯 · 冬季飞行注意结冰", FlyInformationDetailActivity.class, "fly_infomation_id", 5},
                {"公司 · 东方飞行学院", FlyCompanyDetailActivity.class, "companyId", 2},
                {"商品 · 北京上空 30 分钟飞行体验", CompanyShopDetailActivity.class, "sale_id", 4}};
        for (Object[] hit : hits) {
            int at = rows.getPosition((String) hit[0]);
            list.performItemClick(null, at, at);
            Intent detail = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) hit[1]).getName(), detail.getComponent().getClassName());
            // getIntExtra falls back to 0, so a missing extra fails here; hit[3] is a boxed
            // Integer and compares equal to the boxed int.
            assertEquals(hit[3], detail.getIntExtra((String) hit[2], 0));
        }
        // ten a page: the twelve sport planes come in two pages
        search(home, "运动类飞机");
        TestSupport.waitFor(() -> rows.getCount() == 10);
        // text_more is found through the list, and clicking it loads the second page: 10 + 2 = 12
        // rows.
        list.findViewById(R.id.text_more).performClick();
        TestSupport.waitFor(() -> rows.getCount() == 12);
        assertEquals("数据已加载完毕", FlyInformationDetailTest.text(home, R.id.text_more));
        search(home, "无此内容");
        // A query without matches shows tv_empty and leaves the query text in the search field.
        TestSupport.waitFor(() -> home.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("无此内容", FlyInformationDetailTest.text(home, R.id.tv_search));
    }

    @Test
    public void twoCommentsPostedFromTheDetailBothShowNewestFirst() {
        TestSupport.server();
        HomeTests.logIn(1);
        FlyInformationDetailActivity detail = FlyInformationDetailTest.open(3);
        for (String text : new String[]{"第一条评论", "第二条评论"}) {
            // Resetting before each post keeps the first comment's success toast from satisfying
            // the second wait.
            ShadowToast.reset();
            ((EditText) detail.findViewById(R.id.et_inputCommen)).setText(text);
            detail.findViewById(R.id.iv_submitcontent).performClick();
            TestSupport.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        detail.findViewById(R.id.iv_pinglun).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        final FlyInfoCommonActivity comments = Robolectric.buildActivity(FlyInfoCommonActivity.class, next).setup().get();
        final ListView list = comments.findViewById(R.id.lv_list);
        // Waits until the list holds more than the two rows posted here before reading them.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 2);
        assertEquals("评论", FlyInformationDetailTest.text(comments, R.id.tv_title));
        // Newest first: the second comment posted is expected at index 0.
        String[] shown = {"第二条评论", "第一条评论"};
        for (int i = 0; i < shown.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(shown[i], ((android.widget.TextView) row.findViewById(R.id.tv_question)).getText().toString());
            // Both rows show the same author name, since both were posted under the one logged-in
            // user.
            assertEquals("飞行爱好者", ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
    }
}
