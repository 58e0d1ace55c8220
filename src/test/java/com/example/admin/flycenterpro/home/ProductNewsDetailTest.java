/*
 * Opens the news-flash detail screen twice from one intent, first for flash 1 and then for flash
 * 2, and checks the share button. Flash 1 brings up a ShareDialog, while flash 2 only raises a
 * toast about an invalid share link.
 */
package com.example.admin.flycenterpro.home;

import android.content.Intent;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.ProductNewsDetailActivity;
import com.example.admin.flycenterpro.view.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A news flash's detail and its share link check. */
@RunWith(AppTestRunner.class)
public class ProductNewsDetailTest {

    @Test
    public void newsFlashSharesOnlyWithAShareLink() {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductNewsDetailActivity.class);
        intent.putExtra("kxId", 1);
        final ProductNewsDetailActivity flash = Robolectric.buildActivity(ProductNewsDetailActivity.class, intent).setup().get();
        assertEquals("详情介绍", ((TextView) flash.findViewById(R.id.tv_title)).getText().toString());
        // The click sits inside the condition, so each check clicks again. performClick returns
        // true only when a click listener ran, and only then does && go on to check that the
        // latest dialog is a ShareDialog.
        TestSupport.waitFor(() -> flash.findViewById(R.id.iv_rightmenu).performClick()
                && ShadowDialog.getLatestDialog() instanceof ShareDialog);

        // putExtra replaces the earlier kxId, so the same intent now opens flash 2.
        intent.putExtra("kxId", 2);
        final ProductNewsDetailActivity noLink = Robolectric.buildActivity(ProductNewsDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> noLink.findViewById(R.id.iv_rightmenu).performClick()
                && "无效的分享链接".equals(ShadowToast.getTextOfLatestToast()));
    }
}
