/*
 * Hosts the four bottom tabs as fragments in one container. Each page is created the first time
 * its tab is selected, and after that it is only hidden and shown. A radio button selection, a
 * restore after recreation and a MainJumpEvent from the event bus all lead to showPage, which
 * stores the visible index in current. The static instance gives other code a handle on the live
 * screen. onDestroy removes this screen and its pages from the event bus.
 */
package com.example.admin.flycenterpro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.example.admin.flycenterpro.eventbus.MainJumpEvent;
import com.example.admin.flycenterpro.fragment.BaseFragment;
import com.example.admin.flycenterpro.utils.MethodUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*主页：底部四个标签（首页、圈子、商城、我的）
* */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Points at the newest MainActivity from its onCreate until that same screen is destroyed; it
     * is null when none is alive.
     */
    public static MainActivity instance = null;
    /**
     * The tab order here is the page index everywhere: createPage, the "page"+index tags and the
     * jump mapping all use these positions.
     */
    private static final int[] TAB_IDS = {R.id.rb_home, R.id.rb_circle, R.id.rb_mall, R.id.rb_myself};
    /**
     * A slot stays null until its tab is first shown or a restored fragment is found by its tag.
     */
    private final BaseFragment[] pages = new BaseFragment[TAB_IDS.length];
    private RadioGroup rg_main;
    /**
     * -1 means no page is shown yet, so the first showPage has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        rg_main = (RadioGroup) findViewById(R.id.rg_main);
        rg_main.setOnCheckedChangeListener(this);
        EventBus.getDefault().register(this);
        // A new main screen's circle tab makes its first load through its own handler, whatever
        // an earlier screen's pager left in the shared flag (a row tap leaves it false).
        MethodUtils.isRefresh = true;
        // After recreation the fragment manager brings the old pages back under their tags. They
        // are put into the slots and hidden, so the check below shows one of them instead of
        // adding a duplicate.
        if (savedInstanceState != null) {
            android.support.v4.app.FragmentTransaction restoreFt = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < TAB_IDS.length; i++) {
                pages[i] = (BaseFragment) getSupportFragmentManager().findFragmentByTag("page" + i);
                if (pages[i] != null) {
                    restoreFt.hide(pages[i]);
                }
            }
            restoreFt.commitAllowingStateLoss();
        }
        // When the first button is not already checked, this goes through onCheckedChanged to
        // showPage(0).
        rg_main.check(TAB_IDS[0]);
    }

    /*各标签页*/
    private BaseFragment createPage(int index) {
        switch (index) {
            // case 0: home page
            case 0: return new com.example.admin.flycenterpro.pager.HomePagerNew();

            // case 1: circle page
            case 1: return new com.example.admin.flycenterpro.pager.FlyCirclePager();

            // case 2: mall page
            case 2: return new com.example.admin.flycenterpro.pager.MallHomePager();

            // case 3: "me" page
            case 3: return new com.example.admin.flycenterpro.pager.MySelfPagerNew();

            default:
                return null;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showPage(i);
            }
        }
    }

    private void showPage(int index) {
        // Selecting the tab that is already visible does nothing.
        if (index == current) {
            return;
        }
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && pages[current] != null) {
            ft.hide(pages[current]);
        }
        // A page is built and added once, tagged "page"+index so onCreate can find it after
        // recreation. Later visits only show it.
        if (pages[index] == null) {
            pages[index] = createPage(index);
            if (pages[index] != null) {
                ft.add(R.id.fl_main, pages[index], "page" + index);
            }
        } else {
            ft.show(pages[index]);
        }
        // commitAllowingStateLoss lets a switch made after state was saved go through instead of
        // throwing. Such a switch can be lost if the activity is later recreated.
        ft.commitAllowingStateLoss();
        current = index;
    }

    public int getCurrentTab() {
        return current;
    }

    /*MainJumpEvent：3 圈子，5 商城，其余回到首页*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainJump(MainJumpEvent event) {
        // Example: index 3 maps to tab 1 (circle), 5 to tab 2 (mall), and 0, 7 or any other value
        // to tab 0. Checking a button that is already checked fires no switch.
        int tab = event.getIndex() == 3 ? 1 : event.getIndex() == 5 ? 2 : 0;
        rg_main.check(TAB_IDS[tab]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 100 and 200 are passed on, and they go to every created page, not
        // just the visible one. Each page has to ignore results it did not ask for.
        if (requestCode == 100 || requestCode == 200) {
            for (Fragment page : pages) {
                if (page != null) {
                    page.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The pages register themselves and never let go; a gone screen's pages must not take
        // the feed's refresh events (and the shared flag) from the live ones.
        for (BaseFragment page : pages) {
            if (page != null && EventBus.getDefault().isRegistered(page)) {
                EventBus.getDefault().unregister(page);
            }
        }
        // A newer MainActivity may already have replaced instance, so this screen clears only its
        // own reference.
        if (instance == this) {
            instance = null;
        }
    }
}
