/*
 * Checks that the comment input box on three comment-bar screens fits inside its parent and that
 * the parent ends within the screen height. assertWhole forces a full-screen measure and layout of
 * the decor view, then compares the input box with its direct parent and reads the parent's
 * position in the window. The single test starts the fake server and logs in user 2. It then
 * builds each screen with the extras it reads and checks that screen's input id.
 */
package com.example.admin.flycenterpro.space;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.admin.flycenterpro.AppTestRunner;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.FlyInformationDetailActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpacePActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** On a 1080x1920 phone the comment bar's input box shows whole in its 30dp box. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CommentBarTest {

    /**
     * Robolectric leaves views at size 0 until they are measured and laid out, so the decor view
     * is measured with EXACTLY specs and placed at 0,0 first. 1080x1920 px is the 360x640dp screen
     * at xxhdpi's 3x scale.
     */
    static void assertWhole(Activity a, int input) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View box = a.findViewById(input);
        // The input's direct parent is the box it must fit in. For example, a 30dp box is 90px
        // here, so a 90px input in a 90px parent placed at y=1830 passes, because 1830+90=1920.
        View scroll = (View) box.getParent();
        int[] at = new int[2];
        scroll.getLocationInWindow(at);
        // The failure message names the screen and the measured heights and position, so a failing
        // screen can be told apart from the others.
        String where = a.getClass().getSimpleName() + ": box " + box.getHeight() + " in " + scroll.getHeight() + " at " + at[1];
        assertTrue(where, box.getHeight() <= scroll.getHeight() && at[1] + scroll.getHeight() <= 1920);
    }

    @Test
    public void newsPostAndCommentsBarsShowWhole() {
        TestSupport.server();
        SpaceData.login(RuntimeEnvironment.getApplication(), 2);
        Intent news = new Intent(RuntimeEnvironment.getApplication(), FlyInformationDetailActivity.class).putExtra("fly_infomation_id", 1);
        assertWhole(Robolectric.buildActivity(FlyInformationDetailActivity.class, news).setup().get(), R.id.et_inputCommen);
        Intent post = new Intent(RuntimeEnvironment.getApplication(), PersonalSpaceDetailActivity.class).putExtra("xxId", 1).putExtra("state", "personalSpace");
        assertWhole(Robolectric.buildActivity(PersonalSpaceDetailActivity.class, post).setup().get(), R.id.et_inputCommen);
        Intent comments = new Intent(RuntimeEnvironment.getApplication(), PersonalSpacePActivity.class).putExtra("xxId", 1).putExtra("state", "personalSpace");
        assertWhole(Robolectric.buildActivity(PersonalSpacePActivity.class, comments).setup().get(), R.id.et_inputcontent);
    }
}
