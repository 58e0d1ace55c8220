/*
 * Drives the refund flows reached from the refund list against the stub server. openList opens the
 * list as user 1, and tapRow presses one row's action button and returns the intent it launched,
 * which then builds the next screen. addPhoto goes through the grid's add cell, the chooser dialog
 * and a faked picker result, so the screen holds one real PNG file. clickForToast returns the
 * toast a click raises. Each test then reads the server's store for the refund row and the
 * uploaded picture that the submit wrote.
 */
package com.example.admin.flycenterpro.mall;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.TestSupport;
import com.example.admin.flycenterpro.utils.SharePreferenceUtils;
import com.example.admin.flycenterpro.view.ShowBackMoneyReasonDialog;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.raldetix.mall.activity.AddRefundVoucherActivity;
import com.raldetix.mall.activity.ApplyBackMoneyActivity;
import com.raldetix.mall.activity.BackMoneyListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.example.admin.flycenterpro.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Refunds from the "me" tab's refund list: apply with a reason and vouchers, add vouchers. */
@RunWith(AppTestRunner.class)
public class RefundTest {

    /**
     * The userid preference is set before the activity is built, so the list loads as user 1 from
     * its first lifecycle call. The wait for exactly two rows matters because the tests tap row 0
     * (apply) and row 1 (add vouchers).
     */
    static BackMoneyListActivity openList() {
        SharePreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "userid", "1");
        final BackMoneyListActivity list = Robolectric.buildActivity(BackMoneyListActivity.class).setup().get();
        TestSupport.waitFor(() -> ((ListView) list.findViewById(R.id.lv_backmoney)).getAdapter().getCount() == 2);
        return list;
    }

    /** The row's action, as the user taps it; returns the screen it starts. */
    static Intent tapRow(BackMoneyListActivity list, int row, String action) {
        ListView lv = (ListView) list.findViewById(R.id.lv_backmoney);
        // The row is built straight from the adapter with no view to recycle, and the click goes
        // to that row's own action button.
        View v = lv.getAdapter().getView(row, null, lv);
        TextView button = (TextView) v.findViewById(R.id.tv_action);
        // The label is checked before clicking, so if the rows come back in another order the test
        // fails here instead of opening the wrong screen.
        assertEquals(action, button.getText().toString());
        button.performClick();
        // getNextStartedActivity takes the newest recorded intent off the shadow's queue, so each
        // tap has to be read right after it is made.
        return shadowOf(list).getNextStartedActivity();
    }

    static String clickForToast(View v) {
        // The toast record is reset first, so a toast left from an earlier step cannot satisfy the
        // wait. The wait covers submits whose answer comes from the server after performClick
        // returns.
        ShadowToast.reset();
        v.performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Adds one photo through the grid's add cell, the album entry and the picker. */
    static void addPhoto(Activity screen, String name) throws Exception {
        // Storage read access is granted before the click, so the album path can reach the picker
        // in one pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView grid = (GridView) screen.findViewById(R.id.gv_image);
        // The add cell is always the last grid item. With no photos it sits at position 0 with a
        // count of 1, and after one photo the count becomes 2.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        // Item 1 of the chooser dialog is the album entry. settle(0) runs pending work before the
        // started picker intent is read.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestSupport.settle(0);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(photo);
        // A 40x40 PNG is written to the cache directory, so the picker result points at a real
        // file that can be decoded.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // The picker's answer is faked by passing PictureSelector's own result extras back through
        // receiveResult with RESULT_OK, against the request intent taken above.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
        TestSupport.settle(0);
    }

    @Test
    public void applyForARefundWithReasonAndVoucher() throws Exception {
        StubServer server = TestSupport.server();
        BackMoneyListActivity list = openList();
        // Row 0 is the order that can still be refunded. Its intent must carry orderId 1, which is
        // also the key used later to look up the stored refund.
        Intent apply = tapRow(list, 0, "申请退款");
        assertEquals(ApplyBackMoneyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(1, apply.getIntExtra("orderId", 0));

        // The apply screen is built from the launched intent itself, so it gets the same orderId
        // extra that the list put in.
        final ApplyBackMoneyActivity screen = Robolectric.buildActivity(ApplyBackMoneyActivity.class, apply).setup().get();
        TestSupport.waitFor(() -> "飞行员皮质夹克".equals(((TextView) screen.findViewById(R.id.tv_goodsname)).getText().toString()));
        assertEquals("X2", ((TextView) screen.findViewById(R.id.tv_goodscount)).getText().toString());
        assertEquals("1398", ((TextView) screen.findViewById(R.id.tv_backmoneynoupdate)).getText().toString());
        // Submitting before a reason is chosen is refused with a toast. This is checked before the
        // reason dialog is used.
        assertEquals("请先选择退款原因", clickForToast(screen.findViewById(R.id.tv_submit)));

        // the reasons come from the server
        screen.findViewById(R.id.tv_selectreason).performClick();
        // The wait is on the dialog's type, because the dialog appears only after its reasons
        // arrive from the server.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShowBackMoneyReasonDialog);
        Dialog reasons = ShadowDialog.getLatestDialog();
        ListView lv = (ListView) reasons.findViewById(R.id.lv_reason);
        assertEquals(3, lv.getAdapter().getCount());
        // Reason 1 of the three becomes the text of the select field and, after the submit, the
        // stored RefundReason.
        lv.performItemClick(null, 1, 1);
        assertEquals("商品与描述不符", ((TextView) screen.findViewById(R.id.tv_selectreason)).getText().toString());

        addPhoto(screen, "refund.png");
        // One picked photo plus the add cell gives a grid count of 2.
        assertEquals(2, ((GridView) screen.findViewById(R.id.gv_image)).getAdapter().getCount());
        screen.findViewById(R.id.tv_submit).performClick();
        // The wait checks both that an alert exists and what its message says, since another alert
        // could be the latest one until the submit answers.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "申请成功，请等待商家处理".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

        // The stored refund holds the chosen reason, the amount shown on screen (1398) and a
        // voucher file name. Only the name's prefix and suffix are fixed.
        JsonObject refund = server.store.find("refunds", "OrderID", 1);
        assertEquals("商品与描述不符", refund.get("RefundReason").getAsString());
        assertEquals("1398", refund.get("RefundMoney").getAsString());
        String voucher = refund.get("RefundVoucher").getAsString();
        assertTrue(voucher.startsWith("android") && voucher.endsWith(".png"));
        // The voucher name links to an uploaded_pics row whose fileModule marks it as a refund
        // voucher picture.
        JsonObject pic = server.store.find("uploaded_pics", "picname", voucher);
        assertEquals("RefundVoucherPic", pic.get("fileModule").getAsString());

        // Confirming the success alert finishes the screen with RESULT_OK.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle(0);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // one refund per order: asking again is refused
        final ApplyBackMoneyActivity again = Robolectric.buildActivity(ApplyBackMoneyActivity.class, apply).setup().get();
        ((TextView) again.findViewById(R.id.tv_selectreason)).setText("不想要了");
        // A second screen is built from the same intent, with the reason text set directly instead
        // of through the dialog. It gets the failure toast because order 1 already has a refund.
        assertEquals("申请失败，请稍后再试", clickForToast(again.findViewById(R.id.tv_submit)));
    }

    @Test
    public void addVouchersToARefundNeedsAtLeastOne() throws Exception {
        StubServer server = TestSupport.server();
        BackMoneyListActivity list = openList();
        // Row 1 offers the voucher action. Its intent carries refund record bId 1 and orderId 2.
        Intent add = tapRow(list, 1, "补交凭证");
        assertEquals(AddRefundVoucherActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("bId", 0));
        assertEquals(2, add.getIntExtra("orderId", 0));

        AddRefundVoucherActivity screen = Robolectric.buildActivity(AddRefundVoucherActivity.class, add).setup().get();
        assertEquals("补交凭证", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // With no photo the submit is refused by a toast, and the store shows the refund's voucher
        // still empty.
        assertEquals("至少上传一张凭证", clickForToast(screen.findViewById(R.id.tv_submit)));
        assertEquals("", server.store.find("refunds", "RefundRecordID", 1).get("RefundVoucher").getAsString());

        addPhoto(screen, "voucher.png");
        // After one photo the submit reports success with a toast and no dialog, and the screen
        // finishes. The record is then looked up again so the new values are read.
        assertEquals("提交退款凭证成功", clickForToast(screen.findViewById(R.id.tv_submit)));
        assertTrue(screen.isFinishing());
        JsonObject refund = server.store.find("refunds", "RefundRecordID", 1);
        String voucher = refund.get("RefundVoucher").getAsString();
        assertTrue(voucher.endsWith(".png"));
        // Adding vouchers also moves the refund's state to the value shown while it waits for the
        // merchant.
        assertEquals("待商家处理", refund.get("RefundState").getAsString());
        assertEquals("RefundVoucherPic", server.store.find("uploaded_pics", "picname", voucher).get("fileModule").getAsString());
    }
}
