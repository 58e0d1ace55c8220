package com.example.admin.flycenterpro.circle;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.activity.message.MessageNoticeActivity;
import com.example.admin.flycenterpro.activity.personalspace.CircleSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceActivity;
import com.example.admin.flycenterpro.activity.personalspace.PersonalSpaceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.example.admin.flycenterpro.circle.CircleTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the message home with its stored counters, and the notices opening their targets. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void noticesListAndOpenTheirTargets() {
        TestSupport.server();
        login("1");
        // as the message home's notice row opens it
        final MessageNoticeActivity notices = open(MessageNoticeActivity.class, new Intent());
        assertEquals("通知信息", ((TextView) notices.findViewById(R.id.tv_title)).getText().toString());
        final ListView list = (ListView) notices.findViewById(R.id.lv_pending);
        TestSupport.waitFor(() -> rows(list) == 3);
        assertEquals("飞行圈使用指南已更新", ((TextView) row(list, 0).findViewById(R.id.tv_pinglunContent)).getText().toString());

        clickRow(list, 1);
        Intent post = shadowOf(notices).getNextStartedActivity();
        assertEquals(PersonalSpaceDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(2, post.getIntExtra("xxId", 0));
        clickRow(list, 2);
        Intent circle = shadowOf(notices).getNextStartedActivity();
        assertEquals(CircleSpaceActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("1", circle.getStringExtra("cId"));
        row(list, 2).findViewById(R.id.ll_personalinfo).performClick();
        Intent person = shadowOf(notices).getNextStartedActivity();
        assertEquals(PersonalSpaceActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("2", person.getStringExtra("tauserId"));

        // pull to refresh reads the notices again
        notices.onRefresh();
        TestSupport.waitFor(() -> rows(list) == 3);
    }
}
