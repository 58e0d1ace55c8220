/*
 * These Robolectric tests walk the résumé list and the delivery-address manager the way a user
 * reaches them, starting from an entry on the main screen's "me" tab. Each test first logs a seed
 * user into the shared stub server. Each later screen is built from the intent the previous screen
 * started. The test then polls the ListView until it holds an exact row count before reading row
 * texts, toasts or, for addresses, the server's stored rows. The add helper serves both the
 * refused and the accepted address entry.
 */
package com.example.admin.flycenterpro.orders;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.MyPublishHomeActivity;
import com.example.admin.flycenterpro.activity.MyPublishPersonActivity;
import com.example.admin.flycenterpro.activity.PersonInfoActivity;
import com.example.admin.flycenterpro.activity.ShoppingAddressManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.example.admin.flycenterpro.orders.OrderFixture.count;
import static com.example.admin.flycenterpro.orders.OrderFixture.fromMeTab;
import static com.example.admin.flycenterpro.orders.OrderFixture.login;
import static com.example.admin.flycenterpro.orders.OrderFixture.open;
import static com.example.admin.flycenterpro.orders.OrderFixture.row;
import static com.example.admin.flycenterpro.orders.OrderFixture.text;
import static com.example.admin.flycenterpro.orders.OrderFixture.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My published résumés, my delivery addresses. */
@RunWith(AppTestRunner.class)
public class MyPublishAndAddressTest {

    @Test
    public void myResumesFromTheTalentPool() {
        // Logging in comes first, so the preferences and the static user id it sets are in place
        // before any screen is built.
        login(1);
        MyPublishHomeActivity home = open(MyPublishHomeActivity.class, fromMeTab(R.id.relative_mypublish));
        home.findViewById(R.id.rl_personLibrary).performClick();
        // open first asserts that the started intent targets MyPublishPersonActivity, so a tap
        // that started a different screen fails here rather than later.
        MyPublishPersonActivity resumes = open(MyPublishPersonActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("个人履历", ((TextView) resumes.findViewById(R.id.tv_title)).getText().toString());
        ListView list = (ListView) resumes.findViewById(R.id.publishimageListview);
        // The list fills only after the server answers. rows leaves out the footer, so this waits
        // for exactly the two résumés; reading rows earlier would hit an empty adapter.
        waitForRows(list, 2);
        assertEquals("张飞 · 航拍无人机操控员", text(row(list, 0), R.id.tv_title));
        assertEquals("2026-11-02 09:00", text(row(list, 1), R.id.tv_time));
        // text_more is looked up through the list's own child views, so this finds the footer
        // rather than a row; after the tap the footer reports that everything is loaded.
        list.findViewById(R.id.text_more).performClick();
        assertEquals("数据已加载完毕", text(list, R.id.text_more));
    }

    /**
     * Fills the name, phone and address fields and taps add, without waiting. Callers read the
     * toast or wait for the row count themselves.
     */
    static void add(ShoppingAddressManagerActivity a, String name, String phone, String address) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_address)).setText(address);
        a.findViewById(R.id.tv_add).performClick();
    }

    @Test
    public void deliveryAddressesListAddAndDelete() {
        StubServer server = login(1);
        PersonInfoActivity profile = open(PersonInfoActivity.class, fromMeTab(R.id.linear_userinfo));
        // The entry is clicked only once it has a listener; an earlier click would start nothing,
        // and getNextStartedActivity would return null.
        TestSupport.waitFor(() -> profile.findViewById(R.id.relative_shoppingaddress).hasOnClickListeners());
        profile.findViewById(R.id.relative_shoppingaddress).performClick();
        ShoppingAddressManagerActivity a = open(ShoppingAddressManagerActivity.class, shadowOf(profile).getNextStartedActivity());
        ListView list = (ListView) a.findViewById(R.id.lv_address);
        waitForRows(list, 1);
        // Each address row is a single TextView: the name, two spaces, the phone, a newline, then
        // the address.
        assertEquals("张飞  13800000001\n北京市朝阳区建国路 1 号", ((TextView) row(list, 0)).getText().toString());

        // An empty name is refused with a toast, and no row is added, so the list still has one
        // row.
        add(a, "", "13900000000", "上海市浦东新区世纪大道 2 号");
        assertEquals("请填写收货人和详细地址", ShadowToast.getTextOfLatestToast());
        add(a, "李四", "13900000000", "上海市浦东新区世纪大道 2 号");
        waitForRows(list, 2);
        assertEquals("李四  13900000000\n上海市浦东新区世纪大道 2 号", ((TextView) row(list, 1)).getText().toString());
        // count reads the stub store under its lock: the seeded address plus the new one gives 2
        // for user 1.
        assertEquals(2, count(server, "addresses", "user_id", 1));

        // The long press is sent straight to the listener for position 0, the seeded address. On
        // this dialog, the negative button is the one that leads to the deletion checked below.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForRows(list, 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // AddressID 1 being gone, together with 李四 moving to position 0, shows that the deleted
        // row is the first one.
        assertEquals(0, count(server, "addresses", "AddressID", 1));
        assertEquals("李四  13900000000\n上海市浦东新区世纪大道 2 号", ((TextView) row(list, 0)).getText().toString());
    }
}
