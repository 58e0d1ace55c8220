/*
 * Checks app start-up. The launch screen finishes after a delay. On a first run it routes to the
 * guide, which stores the "first" preference and continues to the main screen; a later launch in
 * the same test goes straight to main. The second test clicks each start-page tile against a
 * parallel array of expected screens, and checks that one tile only closes the menu.
 */
package com.example.admin.flycenterpro.activity;

import android.content.Intent;
import android.widget.RadioButton;

import com.example.admin.flycenterpro.MainActivity;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class StartTest {

    /**
     * Builds the launch activity and advances the main looper by three seconds so its delayed work
     * runs. The activity must then be finishing, and the intent it started is returned.
     */
    private Intent launch() {
        ActivityController<LauchingActivity> c = Robolectric.buildActivity(LauchingActivity.class).setup();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(c.get().isFinishing());
        return shadowOf(c.get()).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsGuideThenLaterStartsGoStraightToMain() {
        com.example.admin.flycenterpro.TestSupport.server();
        Intent first = launch();
        assertEquals(SpashActivity.class.getName(), first.getComponent().getClassName());
        SpashActivity guide = Robolectric.buildActivity(SpashActivity.class, first).setup().get();
        // The guide must have stored "first" as the string "true". The "false" passed here is only
        // the default for a missing value.
        assertEquals("true", SharePreferenceUtils.getParam(guide, "first", "false"));
        guide.findViewById(R.id.tv_enter).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // Preferences written during the first launch persist within this test, so this launch
        // skips the guide.
        Intent later = launch();
        assertEquals(MainActivity.class.getName(), later.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, later).setup().get();
        assertEquals("首页", ((RadioButton) main.findViewById(R.id.rb_home)).getText().toString());
        assertEquals("我的", ((RadioButton) main.findViewById(R.id.rb_myself)).getText().toString());
        ((RadioButton) main.findViewById(R.id.rb_mall)).setChecked(true);
        // Checking the mall radio button must switch the tab host to index 2.
        assertEquals(2, main.getCurrentTab());
    }

    @Test
    public void moduleMenuTilesOpenTheirScreens() {
        com.example.admin.flycenterpro.TestSupport.server();
        // tiles[i] must start screens[i]. Both arrays hold nine entries and must stay aligned.
        int[] tiles = {R.id.ll_rightmenu, R.id.linear_fjxs, R.id.linear_fxpx, R.id.linear_fjzl, R.id.linear_fjtg,
                R.id.linear_fjwx, R.id.linear_fxjd, R.id.linear_hkcyy, R.id.linear_fxzx};
        Class<?>[] screens = {HomeSearchActivity.class, com.raldetix.mall.activity.MallSaleListActivity.class,
                FlyTrainingActivity.class, FlyLeasingActivity.class, FlyHostingActivity.class, FlyRepairActivity.class,
                FlyBaseActivity.class, FlyIndustryActivity.class, FlyInformationActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // A fresh menu is built for each tile, and each click must finish the menu it came
            // from.
            StartPageActivity menu = Robolectric.buildActivity(StartPageActivity.class).setup().get();
            menu.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertTrue(menu.isFinishing());
        }
        StartPageActivity menu = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // This tile only finishes the menu and starts nothing, so the next started intent is null.
        menu.findViewById(R.id.linear_tpk).performClick();
        assertTrue(menu.isFinishing());
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }
}
