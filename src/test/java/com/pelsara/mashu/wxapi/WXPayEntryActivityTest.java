/*
 * Builds WXPayEntryActivity and hands WeChat's PayResp straight to onResp. Which open screen is
 * present decides the outcome: with a create-order screen, a success shows a dialog, and its
 * button closes both screens. With the orders screen, success, cancel and failure each give a
 * toast. In every case the entry activity finishes.
 */
package com.pelsara.mashu.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.pelsara.mashu.activity.my.MyOrderActivity;
import com.pelsara.mashu.activity.video.CreateOrderActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** WeChat's pay result handed to WXPayEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private static PayResp resp(int errCode, String errStr) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        return resp;
    }

    private static WXPayEntryActivity entry() {
        return Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
    }

    @Test
    public void paidOnCreateOrderShowsDialog() {
        CreateOrderActivity create = Robolectric.buildActivity(CreateOrderActivity.class).setup().get();
        WXPayEntryActivity entry = entry();
        // An errCode of 0 is a successful payment.
        entry.onResp(resp(0, null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("微信支付成功", shadowOf(dialog).getMessage().toString());
        // The negative button closes both the create-order screen and the entry activity once the
        // main looper runs the click.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(create.isFinishing());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void paidElsewhereCancelledAndFailedToast() {
        // Only an orders screen is open, so results are shown as toasts; each row pairs an errCode
        // with the expected toast.
        Robolectric.buildActivity(MyOrderActivity.class).setup();
        String[][] cases = {{"0", "微信支付成功"}, {"-2", "用户取消支付"}, {"-1", "微信支付失败[-1:签名错误]"}};
        for (String[] c : cases) {
            WXPayEntryActivity entry = entry();
            // Every response carries "签名错误", but only the failure toast for -1 shows it, as
            // "[-1:签名错误]" after the code.
            entry.onResp(resp(Integer.parseInt(c[0]), "签名错误"));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertTrue(c[0], entry.isFinishing());
        }
        // None of the three responses showed a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
