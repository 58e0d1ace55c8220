/*
 * Robolectric tests that drive FlyTrainingActivity against the stub server started by
 * TestSupport.server(), working through the list adapter and the filter panel rather than
 * scrolling. open runs the activity through setup from a given intent. rows counts training rows
 * by taking header and footer views off the adapter count, and rowName renders one row to read its
 * name. Each test waits with TestSupport.waitFor until the asynchronous load reaches the expected
 * row count before it asserts anything. The paging test seeds the shared Store under its lock and
 * removes those rows in a finally block, so later tests see the seeded data again.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.view.filterview.FlyCompanyFilterView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The training list opened from the module menu (TRAININGFLY), its filters, paging and states. */
@RunWith(AppTestRunner.class)
public class TrainingListTest {

    /**
     * setup() takes the activity through create, start and resume, so by the time it is returned
     * its first load has been started.
     */
    private static FlyTrainingActivity open(Intent intent) {
        return Robolectric.buildActivity(FlyTrainingActivity.class, intent).setup().get();
    }

    private static int rows(FlyTrainingActivity a) {
        ListView list = (ListView) a.findViewById(R.id.flytrainingListview);
        // A null adapter means nothing has loaded yet and counts as zero. Otherwise header and
        // footer views are subtracted so only training rows count: an adapter count of 5 with one
        // footer and no header gives 4.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String rowName(FlyTrainingActivity a, int i) {
        ListView list = (ListView) a.findViewById(R.id.flytrainingListview);
        // The index is shifted past the header views because the adapter counts them first. A null
        // convertView makes the adapter inflate a fresh row each time.
        View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void menuOpensListThatFiltersByTypeAndRegionAndOpensDetail() {
        TestSupport.server();
        StartPageActivity menu = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // Under Robolectric the click only records the intent it starts, and
        // getNextStartedActivity returns that intent so the test can open the activity itself.
        menu.findViewById(R.id.linear_fxpx).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(FlyTrainingActivity.class.getName(), next.getComponent().getClassName());

        final FlyTrainingActivity a = open(next);
        // Four rows must be present before the title and the count toast from that same load are
        // checked.
        TestSupport.waitFor(() -> rows(a) == 4);
        assertEquals("飞行培训", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("共4条", ShadowToast.getTextOfLatestToast());
        assertEquals("私用驾驶员执照培训", rowName(a, 0));

        // 机型：罗宾逊R44（筛选栏展开；列表的平滑滚动在 Robolectric 下不会停，故直接展开）
        FlyCompanyFilterView filter = (FlyCompanyFilterView) a.findViewById(R.id.fv_top_filter);
        filter.showFilterLayout(0);
        ListView options = (ListView) a.findViewById(R.id.lv_content);
        // Index 2 of the option list is the type option the test expects. The list narrows from 4
        // rows to 2, and the sort label takes the chosen name.
        options.performItemClick(null, 2, 2);
        TestSupport.waitFor(() -> rows(a) == 2);
        assertEquals("直升机私照培训", rowName(a, 0));
        assertEquals("罗宾逊R44", ((TextView) a.findViewById(R.id.tv_sort)).getText().toString());

        // 地区：北京市（与机型同时生效）
        filter.showFilterLayout(1);
        // The same lv_content view now holds the region options from panel 1. Picking index 1
        // narrows the 2 type-filtered rows down to 1, which shows the two filters are combined.
        options.performItemClick(null, 1, 1);
        TestSupport.waitFor(() -> rows(a) == 1);
        assertEquals("直升机私照培训", rowName(a, 0));

        ListView list = (ListView) a.findViewById(R.id.flytrainingListview);
        // The click goes through the list's item listener, and the detail intent must carry id 2
        // for the remaining row.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(FlyTrainingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("fly_peixun_id", 0));
    }

    @Test
    public void pagingLoadsTheNextTenThenReportsTheEnd() {
        // The Store is shared with the stub server and with other tests, so every change to it is
        // made while holding its lock.
        final Store store = TestSupport.server().store;
        List<JsonObject> added = new ArrayList<JsonObject>();
        synchronized (store) {
            // Training 4 serves as the template. Each of the 12 deep copies gets companyid 90 and
            // a numbered name, and the test expects exactly these twelve rows for that company.
            JsonObject seed = store.find("trainings", "suhool_id", 4);
            for (int i = 1; i <= 12; i++) {
                JsonObject t = seed.deepCopy();
                t.addProperty("companyid", 90);
                t.addProperty("suhool_name", "分页培训" + i);
                store.insert("trainings", "suhool_id", t);
                added.add(t);
            }
        }
        try {
            final FlyTrainingActivity a = open(new Intent().putExtra("companyId", 90));
            // The first page shows ten rows. The first "more" click loads the remaining two, so
            // index 11 holds the twelfth copy.
            TestSupport.waitFor(() -> rows(a) == 10);
            final TextView more = (TextView) a.findViewById(R.id.text_more);
            more.performClick();
            TestSupport.waitFor(() -> rows(a) == 12);
            assertEquals("分页培训12", rowName(a, 11));
            // The second click finds nothing more to load, so the label switches to its end text
            // and is disabled.
            more.performClick();
            assertEquals("数据已加载完毕", more.getText().toString());
            assertFalse(more.isEnabled());
        } finally {
            synchronized (store) {
                // The twelve inserted objects are removed even when an assertion above fails,
                // which keeps company 90 out of other tests.
                store.table("trainings").removeAll(added);
            }
        }
    }

    @Test
    public void emptyResultAndOfflineShowTheirScreens() {
        TestSupport.server();
        // The test expects company 77 to have no trainings, so the empty-result screen appears
        // instead of the list.
        final FlyTrainingActivity empty = open(new Intent().putExtra("companyId", 77));
        final TextView error = (TextView) empty.findViewById(R.id.tv_error);
        TestSupport.waitFor(() -> error.getText().length() > 0);
        assertEquals("很抱歉，暂无更多内容呢~", error.getText().toString());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.relative_error).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.flytrainingListview).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the ConnectivityManager reports no connection to the next
        // activity that is opened.
        shadowOf(cm).setActiveNetworkInfo(null);
        FlyTrainingActivity offline = open(new Intent());
        // There is no row count to wait on offline, so pending work is given time to run before
        // the error text is read.
        TestSupport.settle(200);
        assertEquals("前方遭遇冰山，似乎您的网络不畅通哦~", ((TextView) offline.findViewById(R.id.tv_error)).getText().toString());
        assertEquals(View.GONE, offline.findViewById(R.id.fv_top_filter).getVisibility());
    }
}
