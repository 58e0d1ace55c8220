/*
 * Static helpers for the Space tests that seed users, posts and circles in the shared StubServer
 * store, read rows back, answer the media picker, mark a user as logged in and read text from
 * views. Each helper here that touches the store synchronizes on the store object, the same lock
 * the tests take when they edit or read rows themselves. Because every user and circle is newly
 * created, tests need no cleanup to stay apart.
 */
package com.example.admin.flycenterpro.space;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import stubserver.api.SpaceApi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Space tests' own users and posts in the shared stand-in store, and small view helpers. */
final class SpaceData {
    /**
     * Private, so the class is used only through its static members.
     */
    private SpaceData() {
    }

    static StubServer server() {
        return TestSupport.server();
    }

    /** A new user of its own, so tests don't see each other's follows, posts or remarks. */
    static int user(String nick) {
        JsonObject u = new JsonObject();
        // The suffix is nanoTime modulo 100000000, with no zero padding, so 123456789012 gives
        // "+8613956789012". Two calls clash only if their nanoTime values agree modulo that
        // number.
        u.addProperty("user_name", "+86139" + System.nanoTime() % 100000000L);
        u.addProperty("password", "e14fcd72fc01736928c70c08a0328de5");
        u.addProperty("user_nincheng", nick);
        u.addProperty("user_touxing", "head1.png");
        u.addProperty("user_sex", "男");
        u.addProperty("address", "上海市");
        u.addProperty("state", "normal");
        synchronized (server().store) {
            // The int that insert returns is used as the new user's id by every caller.
            return server().store.insert("users", "user_id", u);
        }
    }

    static JsonObject row(String table, String field, Object value) {
        synchronized (server().store) {
            return server().store.find(table, field, value);
        }
    }

    static List<JsonObject> rows(String table, String field, Object value) {
        synchronized (server().store) {
            return server().store.where(table, field, value);
        }
    }

    /** A text post of the user. */
    static int post(int userId, String title, String text) {
        synchronized (server().store) {
            // newPost builds the row from the author's stored row, and insertPost stores it and
            // returns the post id.
            JsonObject p = SpaceApi.newPost(server().store, row("users", "user_id", userId), title, text);
            return SpaceApi.insertPost(server().store, p);
        }
    }

    static JsonObject lastPostOf(int userId) {
        List<JsonObject> posts = rows("posts", "user_id", userId);
        // Takes the last row in the list, which is the newest only if where keeps insertion order,
        // and throws IndexOutOfBoundsException when the user has no posts.
        return posts.get(posts.size() - 1);
    }

    /**
     * Shared name, so tests can check the text of the confirm screen against it.
     */
    static final String CIRCLE = "试飞俱乐部";

    /** A new circle named CIRCLE whose only member (and owner) is the user. */
    static int circle(int userId) {
        JsonObject c = new JsonObject();
        c.addProperty("GroupName", CIRCLE);
        c.addProperty("GroupPic", "circle1.png");
        c.addProperty("GroupContent", "");
        c.addProperty("YNPrivate", "NPrivate");
        c.addProperty("QQType", "Quan");
        c.addProperty("Type", "");
        c.addProperty("zdyTypeLab", "");
        // The user is both the owner and the single entry in members.
        c.addProperty("qunzhu", userId);
        c.add("admins", new JsonArray());
        JsonArray members = new JsonArray();
        members.add(userId);
        c.add("members", members);
        synchronized (server().store) {
            return server().store.insert("circles", "GroupID", c);
        }
    }

    /** A small picture or clip file of the device, as the picker hands it over. */
    static LocalMedia media(String name, String type, long duration) {
        // The file goes in the app's cache dir under the given name, and FileOutputStream
        // overwrites any earlier file of that name.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            if (type.startsWith("image")) {
                // Image types get a real 24 by 24 JPEG, written at quality 90.
                Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                // Any other type gets this fixed 12-byte content.
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            }
        } catch (IOException e) {
            // An IOException fails the test as an AssertionError instead of being declared.
            throw new AssertionError(e);
        }
        // The third argument is 1 for image types and 2 for all others, which follows the same
        // test on type as the file content.
        return new LocalMedia(f.getAbsolutePath(), duration, type.startsWith("image") ? 1 : 2, type);
    }

    /** Answers the picker the activity just started with these media. */
    static void returnPicked(Activity a, LocalMedia... picked) {
        // Fails unless the activity's next started activity was a picker started for a result with
        // CHOOSE_REQUEST.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, picker.requestCode);
        // PictureSelector.putIntentResult builds the result intent that the activity reads back.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(Arrays.asList(picked)));
    }

    static void login(Context context, int userId) {
        // Stores the id as a string under "userid", the same key and type that SharedUtilsTest
        // reads back.
        SharePreferenceUtils.setParam(context, "userid", "" + userId);
    }

    /** Clicks a dialog button; the dialog delivers the click through the main looper. */
    static void press(android.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // The click's message is posted to the main looper, so idling it runs the listener before
        // the caller continues.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The list row for adapter position i (laid out so its click listeners can be used). */
    static View listRow(ListView list, int i) {
        // A new view is built on each call, with no view to reuse, so callers fetch the row again
        // after any update.
        View row = list.getAdapter().getView(i, null, list);
        return row;
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
