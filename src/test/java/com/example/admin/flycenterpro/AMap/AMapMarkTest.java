/*
 * Robolectric tests of AMapMarkActivity against the stub server. Each test adds companies with
 * company(), builds the activity, then drives search and filters through its views.
 * TestSupport.waitFor runs the main looper until zongData and mMarkerList reach the expected
 * state. A marker click must then start FlyCompanyDetailActivity with the matching companyId
 * extra. undo runs HomeTests.undo after every test.
 */
package com.example.admin.flycenterpro.AMap;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.FlyCompanyDetailActivity;
import com.example.admin.flycenterpro.home.HomeTests;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The company map's markers, name search and filters. */
@RunWith(AppTestRunner.class)
public class AMapMarkTest {

    @After
    public void undo() {
        HomeTests.undo();
    }

    /**
     * Inserts a row into the server's companies table keyed by company_id and returns the new id
     * from HomeTests.add. The coordinates go in as the strings given.
     */
    static int company(StubServer server, String name, String province, String types, String x, String y) {
        JsonObject c = new JsonObject();
        c.addProperty("company_name", name);
        c.addProperty("province", province);
        c.addProperty("Company_BusinessModel", types);
        c.addProperty("Company_X", x);
        c.addProperty("Company_Y", y);
        return HomeTests.add(server, "companies", "company_id", c);
    }

    @Test
    public void nameSearchPutsMarkersAndAMarkerOpensItsCompany() {
        StubServer server = TestSupport.server();
        company(server, "测试飞行俱乐部", "浙江", "罗宾逊R44", "120.15", "30.28");
        company(server, "测试航空公司", "浙江", "塞斯纳172", "120.20", "30.30");
        final AMapMarkActivity map = Robolectric.buildActivity(AMapMarkActivity.class).setup().get();
        EditText search = (EditText) map.findViewById(R.id.et_search);
        search.setText("测试飞行");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for both the data and one marker per entry, since markers are added after the data
        // arrives. Clicking earlier could pick from a partly built list.
        TestSupport.waitFor(() -> map.zongData != null && map.zongData.size() > 0 && map.mMarkerList.size() == map.zongData.size());
        // The first marker must open the company at index 0 of zongData, which the last assertion
        // checks through the companyId extra.
        map.onMarkerClick(map.mMarkerList.get(0));
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(FlyCompanyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(map.zongData.get(0).getCompany_id(), detail.getIntExtra("companyId", 0));
    }

    /**
     * Clicks block to open its option list, then clicks the entry of lv_content whose adapter item
     * equals name exactly, passing i as both position and id. If no item matches, it throws, so a
     * missing option fails the test at once.
     */
    static void pick(AMapMarkActivity map, int block, String name) {
        android.widget.ListView list = (android.widget.ListView) map.findViewById(R.id.lv_content);
        map.findViewById(block).performClick();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    @Test
    public void aircraftTypeAndProvinceFiltersNarrowTheMarkersToTheTypesTheDetailLists() {
        StubServer server = TestSupport.server();
        company(server, "测试航空公司", "北京", "塞斯纳172", "116.20", "39.80");
        final AMapMarkActivity map = Robolectric.buildActivity(AMapMarkActivity.class).setup().get();
        pick(map, R.id.ll_filter, "北京市");
        // Only one company is added, yet two are expected, so the second entry comes from data
        // already in the server's store.
        TestSupport.waitFor(() -> map.zongData != null && map.zongData.size() == 2);
        assertEquals("北京市", ((TextView) map.findViewById(R.id.tv_filter)).getText().toString());
        // 蓝天's detail lists 塞斯纳172、罗宾逊R44
        pick(map, R.id.ll_sort, "罗宾逊R44");
        // The type filter keeps one company, and it is id 1, not the one this test added.
        TestSupport.waitFor(() -> map.zongData.size() == 1);
        assertEquals(1, map.zongData.get(0).getCompany_id());
        assertEquals("罗宾逊R44", ((TextView) map.findViewById(R.id.tv_sort)).getText().toString());
    }

    @Test
    public void markersDrawnAgainAfterAResetOpenTheRightCompanies() {
        StubServer server = TestSupport.server();
        company(server, "北京测试甲公司", "北京", "塞斯纳172", "116.40", "39.90");
        company(server, "北京测试乙公司", "北京", "塞斯纳172", "116.50", "39.95");
        final AMapMarkActivity map = Robolectric.buildActivity(AMapMarkActivity.class).setup().get();
        // "不限" region: markers of the located province accumulate (no fix here: 北京市)
        pick(map, R.id.ll_filter, "不限");
        // Calls the location callback with null to start the region's load, with no real location.
        map.onLocationChanged(null);
        TestSupport.waitFor(() -> map.zongData.size() > 1 && map.mMarkerList.size() == map.zongData.size());
        // Choosing the same region twice, then calling the location callback again, makes the
        // activity load and draw markers once more over the earlier ones.
        pick(map, R.id.ll_filter, "不限");
        pick(map, R.id.ll_filter, "不限");
        map.onLocationChanged(null);
        TestSupport.waitFor(() -> map.zongData.size() > 1);
        // arrive waits until no HTTP call is queued or running, so the marker count is compared
        // only after no late reply can add markers.
        TestSupport.arrive();
        assertEquals(map.zongData.size(), map.mMarkerList.size());
        // The last marker must still match the last data entry after the redraw, which shows
        // markers and zongData stay aligned by index.
        int last = map.mMarkerList.size() - 1;
        map.onMarkerClick(map.mMarkerList.get(last));
        assertEquals(map.zongData.get(last).getCompany_id(), shadowOf(map).getNextStartedActivity().getIntExtra("companyId", 0));
    }
}
