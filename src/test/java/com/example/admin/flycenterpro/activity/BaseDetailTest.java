/*
 * Opens FlyBaseDetailActivityNew for a base id and checks the intro text, title and picture views
 * filled from the server. A known id fills all three; an unknown id leaves the defaults and shows
 * an error toast. The last test goes from the main screen through the base list into two details
 * in turn, closing the first fully and letting the second's data land before its lifecycle
 * continues.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The base detail (FlyBaseDetailActivityNew): intro text and pictures (FLYBASEPIC). */
@RunWith(AppTestRunner.class)
public class BaseDetailTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void baseDetailShowsIntroAndPictures() {
        TestSupport.server();
        final FlyBaseDetailActivityNew a = Robolectric.buildActivity(FlyBaseDetailActivityNew.class,
                new Intent().putExtra("fly_base_id", 1)).setup().get();
        // Intro and pictures load asynchronously, so each is awaited; base 1 has two pictures.
        TestSupport.waitFor(() -> text(a, R.id.tv_JD_content).length() > 0);
        assertEquals("顺义基地拥有800米跑道和两座机库。", text(a, R.id.tv_JD_content));
        assertEquals("顺义通航基地", text(a, R.id.tv_title));
        TestSupport.waitFor(() -> ((LinearLayout) a.findViewById(R.id.linear_image_context)).getChildCount() == 2);
    }

    @Test
    public void unknownBaseShowsNothingAndSaysSo() {
        TestSupport.server();
        final FlyBaseDetailActivityNew a = Robolectric.buildActivity(FlyBaseDetailActivityNew.class,
                new Intent().putExtra("fly_base_id", 99)).setup().get();
        // Id 99 has no row, so the screen keeps its empty intro, default title and no pictures.
        TestSupport.waitFor(() -> "飞行基地详情服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(a, R.id.tv_JD_content));
        assertEquals("基地详情", text(a, R.id.tv_title));
        assertEquals(0, ((LinearLayout) a.findViewById(R.id.linear_image_context)).getChildCount());
    }

    /** A closed detail's intro page must not take the next base's event. */
    @Test
    public void aSecondBaseOpenedAfterGoingBackShowsItsOwnIntro() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_flybase).performClick();
        FlyBaseActivity list = Robolectric.buildActivity(FlyBaseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.lv_items);
        // At least three rows must be loaded before positions 0 and 1 are clicked.
        TestSupport.waitFor(() -> rows.getAdapter().getCount() > 2);
        rows.performItemClick(null, 0, 0);
        ActivityController<FlyBaseDetailActivityNew> first = Robolectric.buildActivity(FlyBaseDetailActivityNew.class,
                shadowOf(list).getNextStartedActivity()).setup();
        TestSupport.waitFor(() -> text(first.get(), R.id.tv_JD_content).length() > 0
                && ((LinearLayout) first.get().findViewById(R.id.linear_image_context)).getChildCount() == 2);
        // The first detail is closed completely, through destroy, before the second row is tapped.
        first.get().onBackPressed();
        first.pause().stop().destroy();

        rows.performItemClick(null, 1, 1);
        // The second base arrives before its intro page is made, as on a slow first layout.
        ActivityController<FlyBaseDetailActivityNew> second = Robolectric.buildActivity(FlyBaseDetailActivityNew.class,
                shadowOf(list).getNextStartedActivity()).create();
        // The second base's response is let in and settled while the activity is only created;
        // start, resume and visible come afterwards.
        TestSupport.arrive();
        TestSupport.settle(10);
        second.start().resume().visible();
        TestSupport.settle(10);
        // The text must belong to the row at position 1, the second one clicked.
        assertEquals("延庆直升机场可同时起降四架直升机。", text(second.get(), R.id.tv_JD_content));
    }
}
