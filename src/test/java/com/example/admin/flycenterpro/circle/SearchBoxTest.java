/*
 * Checks how the shared search screen hands its query back, depending on which caller's extras
 * opened it. The mall caller refuses a blank query, stores the trimmed text in FlySaleFilterModel
 * and goes on to MallHomeSearchActivity. Other callers store the text in their own static field,
 * finish with RESULT_OK, and get a hint or prefilled text that depends on the extra. Because all
 * queries live in statics, the @After method resets every one.
 */
package com.example.admin.flycenterpro.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.addresslist.SearchResultActivity;
import com.example.admin.flycenterpro.model.FlySaleFilterModel;
import com.example.admin.flycenterpro.utils.DataUtils;
import com.raldetix.mall.activity.MallHomeSearchActivity;
import com.raldetix.mall.model.MallShopFilterModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.example.admin.flycenterpro.AppTestRunner;

import static com.example.admin.flycenterpro.circle.CircleTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search box keeps the query where its caller reads it, then goes back or on. */
@RunWith(AppTestRunner.class)
public class SearchBoxTest {

    /**
     * Fires IME_ACTION_SEARCH on the box, the same path the keyboard's search key takes.
     */
    private static void search(SearchResultActivity s, String text) {
        EditText box = (EditText) s.findViewById(R.id.et_search);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @After
    public void clearQueries() {
        // The queries are static, so a value left here would show up as prefilled text in the next
        // screen opened.
        FlySaleFilterModel.clearData();
        DataUtils.searchResult = "";
        MallShopFilterModel.SearchText = "";
    }

    @Test
    public void mallSearchRefusesAnEmptyQueryThenOpensTheResults() {
        TestSupport.server();
        FlySaleFilterModel.clearData();
        // as the mall home's search button opens it
        SearchResultActivity mall = open(SearchResultActivity.class,
                new Intent().putExtra("isMallSearch", true).putExtra("whereCome", "MallHome"));
        assertEquals("搜索", ((EditText) mall.findViewById(R.id.et_search)).getHint().toString());
        // A query of spaces only counts as empty for the mall, gives a toast and keeps the screen
        // open.
        search(mall, "  ");
        assertEquals("请输入搜索关键字", toast());
        assertFalse(mall.isFinishing());
        search(mall, "无人机");
        // A real query is stored, the screen finishes, and the mall results are started.
        assertEquals("无人机", FlySaleFilterModel.SearchText);
        assertTrue(mall.isFinishing());
        assertEquals(MallHomeSearchActivity.class.getName(), started(mall));
    }

    @Test
    public void otherCallersGetTheirQueryBackWithResultOk() {
        TestSupport.server();
        DataUtils.searchResult = "";
        SearchResultActivity company = open(SearchResultActivity.class, new Intent().putExtra("isCompany", true));
        assertEquals("公司名称", ((EditText) company.findViewById(R.id.et_search)).getHint().toString());
        // The query is trimmed before storing: " 通航 " becomes "通航" in DataUtils.searchResult.
        search(company, " 通航 ");
        assertEquals("通航", DataUtils.searchResult);
        assertEquals(Activity.RESULT_OK, shadowOf(company).getResultCode());
        assertTrue(company.isFinishing());

        // A stored shop query is shown as the box's starting text when the screen opens with
        // isSaleList.
        MallShopFilterModel.SearchText = "旧的";
        SearchResultActivity shops = open(SearchResultActivity.class, new Intent().putExtra("isSaleList", true));
        assertEquals("旧的", ((EditText) shops.findViewById(R.id.et_search)).getText().toString());
        // Unlike the mall, this caller accepts an empty query: it overwrites the old text with ""
        // and still returns RESULT_OK.
        search(shops, "");
        assertEquals("", MallShopFilterModel.SearchText);
        assertEquals(Activity.RESULT_OK, shadowOf(shops).getResultCode());

        // the cancel button leaves the stored query alone
        SearchResultActivity cancelled = open(SearchResultActivity.class, new Intent().putExtra("isProduct", true));
        ((EditText) cancelled.findViewById(R.id.et_search)).setText("不保存");
        cancelled.findViewById(R.id.tv_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        // The value stored by the company search earlier in this test is still there after the
        // cancel.
        assertEquals("通航", DataUtils.searchResult);
    }
}
