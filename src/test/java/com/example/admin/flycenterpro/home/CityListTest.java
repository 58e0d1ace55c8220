/*
 * Drives the city picker as CreateGroupActivity opens it. It uses the letter bar, search with the
 * close button, and the foreign tab, then picks a city. The list adapter is replaced as the search
 * text or tab changes, so counts are always read from the current adapter. The pick is written to
 * CreateGroupActivity's static address fields and comes back as RESULT_OK, which the test feeds to
 * the creator by hand so its label updates.
 */
package com.example.admin.flycenterpro.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.CityListActivity;
import com.example.admin.flycenterpro.activity.CreateGroupActivity;
import com.example.admin.flycenterpro.model.City;
import com.example.admin.flycenterpro.utils.CityDataModel;
import com.example.admin.flycenterpro.view.letterview.LetterListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city picker that CreateGroupActivity opens. */
@RunWith(AppTestRunner.class)
public class CityListTest {

    /**
     * Reads the City behind a row of whatever adapter the list holds at that moment.
     */
    static String name(ListView list, int position) {
        return ((City) list.getAdapter().getItem(position)).getName();
    }

    @Test
    public void searchTabsAndLetterBarThenThePickedCityGoesBack() {
        TestSupport.server();
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        create.findViewById(R.id.relative_selectCity).performClick();
        Intent open = shadowOf(create).getNextStartedActivity();
        assertEquals(CityListActivity.class.getName(), open.getComponent().getClassName());
        CityListActivity picker = Robolectric.buildActivity(CityListActivity.class, open).setup().get();
        ListView cities = (ListView) picker.findViewById(R.id.city_container);
        // With no search the list holds every entry of CityDataModel.list.
        assertEquals(CityDataModel.list.size(), cities.getAdapter().getCount());

        // the letter bar jumps to the first city of that letter
        LetterListView letters = (LetterListView) picker.findViewById(R.id.letter_container);
        int index = java.util.Arrays.asList(LetterListView.LETTERS).indexOf("S");
        // Touches the middle of the letter's slot: the bar height divided by the number of letters
        // is one slot. For example, a bar 540 px tall with 27 letters has 20 px slots, so index 18
        // gives y = 18.5 × 20 = 370.
        float y = (index + 0.5f) * letters.getHeight() / LetterListView.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // The jump may scroll the list without selecting a row, in which case
        // getSelectedItemPosition is negative. The first visible row is then checked against the
        // cities whose names start with S.
        assertTrue(name(cities, cities.getSelectedItemPosition() < 0 ? cities.getFirstVisiblePosition() : cities.getSelectedItemPosition())
                .matches("三亚|上海|沈阳|深圳|石家庄|苏州"));

        // a search keeps the matching names only
        ((EditText) picker.findViewById(R.id.et_search)).setText("州");
        // The list is fetched again after the text change before counting its rows.
        cities = (ListView) picker.findViewById(R.id.city_container);
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            assertTrue(name(cities, i).contains("州"));
        }
        assertEquals(View.VISIBLE, picker.findViewById(R.id.iv_close).getVisibility());
        picker.findViewById(R.id.iv_close).performClick();
        // The close button clears the search and restores the full list.
        assertEquals(CityDataModel.list.size(), cities.getAdapter().getCount());

        // the foreign tab, and a pick goes back through CreateGroupActivity's fields
        picker.findViewById(R.id.ll_foreign).performClick();
        // The foreign tab swaps in CityDataModel.flist, and a search for 东京 narrows it to one row.
        assertEquals(CityDataModel.flist.size(), cities.getAdapter().getCount());
        ((EditText) picker.findViewById(R.id.et_search)).setText("东京");
        assertEquals(1, cities.getAdapter().getCount());
        cities.performItemClick(null, 0, 0);
        assertEquals("东京", CreateGroupActivity.address_name);
        // The pick writes the city's name and its id from the foreign list (1006) into
        // CreateGroupActivity's statics, then finishes with RESULT_OK.
        assertEquals(1006, CreateGroupActivity.address_id);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        // The result is not delivered by Robolectric, so it is handed to the creator, whose label
        // then shows the picked name.
        shadowOf(create).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals("东京", ((TextView) create.findViewById(R.id.tv_select_city)).getText().toString());
    }
}
