/*
 * Drives the favourites list for news and for posts, and the publications screen, against a stub
 * server whose store each test seeds before opening a screen. Each favourite test plants a
 * collection record, opens the list, checks the row and the screen a tap starts, then deletes
 * through the long-press sheet. It then reads the store back with find to see that the record is
 * gone. Every direct store access in the file holds the store's lock.
 */
package com.example.admin.flycenterpro.orders;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.FlyInformationDetailActivity;
import com.example.admin.flycenterpro.activity.MyCollectionListActivity;
import com.example.admin.flycenterpro.activity.MyPublishHomeActivity;
import com.example.admin.flycenterpro.activity.MyPublishImageActivity;
import com.example.admin.flycenterpro.activity.MyPublishVideoActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.example.admin.flycenterpro.orders.OrderFixture.fromMeTab;
import static com.example.admin.flycenterpro.orders.OrderFixture.login;
import static com.example.admin.flycenterpro.orders.OrderFixture.open;
import static com.example.admin.flycenterpro.orders.OrderFixture.row;
import static com.example.admin.flycenterpro.orders.OrderFixture.text;
import static com.example.admin.flycenterpro.orders.OrderFixture.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My favourites by type, and the publications screen's entries. */
@RunWith(AppTestRunner.class)
public class MyFavouritesTest {

    /** The favourites list as the "me" tab opens it for one type. */
    static MyCollectionListActivity favourites(String type) {
        // Only the "type" extra is set, so the list shows whichever favourite type the caller
        // names, such as "Fxqspace" for posts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectionListActivity.class).putExtra("type", type);
        // Robolectric's setup() takes the activity through create, start and resume, so its views
        // exist when the caller gets it.
        return Robolectric.buildActivity(MyCollectionListActivity.class, intent).setup().get();
    }

    /**
     * Long-presses the row, picks the sheet's first entry and presses the dialog's negative
     * button, where the delete confirmation sits; the row index serves as both position and id.
     */
    static void deleteRow(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        // The sheet entry must be clicked first, since that is what brings up the confirmation the
        // next line fetches as the latest dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    /**
     * Returns the first row of the table whose field equals value and whose whoField, read as a
     * string, equals who, or null when none matches.
     */
    static JsonObject find(StubServer server, String table, String field, Object value, String whoField, String who) {
        synchronized (server.store) {
            // where() yields every row matching the field, and the owner check narrows them to one
            // user, so another user's favourite of the same item is never returned.
            for (JsonObject r : server.store.where(table, field, value)) {
                // Comparing string forms lets one call match ids stored either way: user_id "1"
                // stored as text and userId 1 stored as a number both read as "1".
                if (r.get(whoField).getAsString().equals(who)) {
                    return r;
                }
            }
            return null;
        }
    }

    @Test
    public void favouriteNewsOpensAndIsDeleted() {
        StubServer server = login(1);
        // news 1 collected, as the news screen's favourite button stores it
        JsonObject c = new JsonObject();
        // The record names the news type, item 1 and user "1", which is what the list must find
        // for user 1's news favourites.
        c.addProperty("to_type", "fly_fxzx");
        c.addProperty("item_id", 1);
        c.addProperty("user_id", "1");
        synchronized (server.store) {
            server.store.table("collections").add(c);
        }
        MyCollectionListActivity news = open(MyCollectionListActivity.class, fromMeTab(R.id.tv_c_news));
        assertEquals("环球飞讯", text(news.getWindow().getDecorView(), R.id.tv_title));
        ListView list = (ListView) news.findViewById(R.id.flycollectionListview);
        // Rows come from the stub server after the screen opens, so the list is waited on before
        // its first row is read.
        waitForRows(list, 1);
        assertEquals("低空空域管理改革试点扩大", text(row(list, 0), R.id.tv_title));

        list.performItemClick(null, 0, 0);
        // getNextStartedActivity only reports the intent the tap started, without launching it, so
        // the list stays on screen for the delete below.
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(FlyInformationDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("fly_infomation_id", 0));

        deleteRow(list, 0);
        // The store is read only after the success toast, since that toast shows the delete
        // request has been answered.
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The lookup uses the same item and user pair that was seeded, so null means exactly this
        // favourite was removed.
        assertNull(find(server, "collections", "item_id", 1, "user_id", "1"));
        // the list reloads from page 0 and is empty now
        TestSupport.waitFor(() -> "很抱歉，暂无更多内容呢~".equals(text(news.getWindow().getDecorView(), R.id.tv_error)));
    }

    @Test
    public void deletingAFavouritePostLowersItsCount() {
        StubServer server = login(1);
        int before;
        synchronized (server.store) {
            JsonObject mark = new JsonObject();
            mark.addProperty("Xxid", 1);
            mark.addProperty("userId", 1);
            server.store.table("post_collects").add(mark);
            JsonObject post = server.store.find("posts", "Xxid", 1);
            // The post's favourite count is raised by one to account for the seeded mark; a stored
            // count of 3 becomes 4 here, and after the delete the test expects 3 again.
            before = post.get("ShoucangCount").getAsInt() + 1;
            post.addProperty("ShoucangCount", before);
        }
        // The posts list is opened directly by type rather than from the "me" tab.
        MyCollectionListActivity posts = favourites("Fxqspace");
        ListView list = (ListView) posts.findViewById(R.id.flycollectionListview);
        waitForRows(list, 1);
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(posts).getNextStartedActivity();
        assertEquals(PersonalSpaceDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("xxId", 0));
        // The post detail is opened with both xxId and fxId set to 1.
        assertEquals(1, open.getIntExtra("fxId", 0));

        deleteRow(list, 0);
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // userId was stored as the number 1 but is matched as "1", which find allows because it
        // compares string forms.
        assertNull(find(server, "post_collects", "Xxid", 1, "userId", "1"));
        synchronized (server.store) {
            // before - 1 is the count the post had before seeding, so the delete must both drop
            // the mark and lower the post's count.
            assertEquals(before - 1, server.store.find("posts", "Xxid", 1).get("ShoucangCount").getAsInt());
        }
    }

    @Test
    public void publicationsScreenOpensEachOfMyLists() {
        login(1);
        MyPublishHomeActivity home = open(MyPublishHomeActivity.class, fromMeTab(R.id.relative_mypublish));
        home.findViewById(R.id.rl_imageLibrary).performClick();
        Intent pictures = shadowOf(home).getNextStartedActivity();
        assertEquals(MyPublishImageActivity.class.getName(), pictures.getComponent().getClassName());
        // The pictures list gets the user id as the int 1 under "userid", while the forum entry
        // below passes it as the string "1" under "tauserId".
        assertEquals(1, pictures.getIntExtra("userid", 0));
        home.findViewById(R.id.rl_videoLibrary).performClick();
        // The video entry is checked by its target screen only.
        assertEquals(MyPublishVideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // 论坛: my posts, in my own space
        home.findViewById(R.id.rl_bbs).performClick();
        Intent bbs = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalSpaceActivity.class.getName(), bbs.getComponent().getClassName());
        // The forum entry opens the personal space of user "1", the one logged in.
        assertEquals("1", bbs.getStringExtra("tauserId"));
    }
}
