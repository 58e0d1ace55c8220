package com.example.admin.flycenterpro.circle;

import com.example.admin.flycenterpro.TestSupport;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.model.Friend;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** What the circle tests share: logging in, circles of their own in the store, taps and dialogs. */
final class CircleTesting {
    private CircleTesting() {
    }

    static void login(String userid) {
        SharePreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "userid", userid);
    }

    /** A circle (QQType Quan) or group (Qun) of the given owner, managers and members. */
    static int circle(Store store, String name, String type, int owner, int[] admins, int[] members) {
        JsonObject c = new JsonObject();
        c.addProperty("GroupName", name);
        c.addProperty("GroupPic", "circle.png");
        c.addProperty("GroupContent", "简介");
        c.addProperty("YNPrivate", "NPrivate");
        c.addProperty("QQType", type);
        c.addProperty("ClassId", "110000");
        c.addProperty("Type", "1");
        c.addProperty("zdyTypeLab", "");
        c.addProperty("qunzhu", owner);
        JsonArray a = new JsonArray();
        for (int id : admins) {
            a.add(id);
        }
        c.add("admins", a);
        JsonArray m = new JsonArray();
        for (int id : members) {
            m.add(id);
        }
        c.add("members", m);
        synchronized (store) {
            return store.insert("circles", "GroupID", c);
        }
    }

    /** Makes sure the user follows these people (friend lists come from the follows table). */
    static void follows(Store store, int user, int... ids) {
        synchronized (store) {
            for (int id : ids) {
                boolean has = false;
                for (JsonObject f : store.where("follows", "user_id", user)) {
                    has |= f.get("follow_id").getAsInt() == id;
                }
                if (!has) {
                    JsonObject f = new JsonObject();
                    f.addProperty("user_id", user);
                    f.addProperty("follow_id", id);
                    store.table("follows").add(f);
                }
            }
        }
    }

    static int followCount(Store store, int user) {
        synchronized (store) {
            return store.where("follows", "user_id", user).size();
        }
    }

    /** The row of a friend list that shows this user. */
    static View friendRow(ListView list, int userid) {
        for (int i = 0; i < rows(list); i++) {
            if (((Friend.ItemsBean) list.getAdapter().getItem(i)).getUserid() == userid) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row for user " + userid);
    }

    /** Whether the feed shows this post: it is shared to at least one circle. */
    static boolean inCircles(JsonObject post) {
        return post.has("quanitems") && post.get("quanitems").isJsonArray() && post.getAsJsonArray("quanitems").size() > 0;
    }

    static JsonObject circleRow(Store store, int id) {
        return store.find("circles", "GroupID", id);
    }

    static boolean has(JsonObject circle, String field, int id) {
        for (com.google.gson.JsonElement e : circle.getAsJsonArray(field)) {
            if (e.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The screen that an intent the app started names, opened as the app would. */
    static <T extends Activity> T follow(Activity from, Class<T> c) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !c.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + c.getSimpleName() + " but got " + next);
        }
        return open(c, next);
    }

    /** The chat screen as the chat SDK opens it for a group conversation. */
    static Intent groupChat(int groupId, String title) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.example.admin.flycenterpro/conversation/group?targetId="
                + groupId + "&title=" + Uri.encode(title)));
    }

    /**
     * A tap past the app's one-second double-tap guard.
     */
    static void tap(View v) {
        TestSupport.nextTap();
        v.performClick();
    }

    /** Presses a button of the latest alert and lets its click run. */
    static void press(int which) {
        alert().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class name of the screen the activity started last. */
    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String alertMessage() {
        return shadowOf(alert()).getMessage().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
