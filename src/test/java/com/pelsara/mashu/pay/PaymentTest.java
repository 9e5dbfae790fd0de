/*
 * Calls doPay on the pages of several pay screens through PageSim, with an order JSON built by
 * order(), and checks what each screen does with the outcome. Alipay's answer comes from
 * PayTaskAnswer: unpaid unless a test calls paid() or cancelled(), and it is reset after each
 * test. An unpaid Alipay order hands the result to AfterPayActivity. A paid one shows a dialog on
 * the create-order screen and a toast on other screens. A cancelled one only toasts. WeChat
 * without a client shows a dialog, and an unrecognised pay style toasts. Because results arrive
 * asynchronously, the tests wait with TestServer.idleUntil or waitForToast before asserting.
 */
package com.pelsara.mashu.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.alvotro.android.xwalkbridge.PageSim;

import com.alipay.sdk.app.PayTaskAnswer;
import com.pelsara.mashu.R;
import com.pelsara.mashu.TestServer;
import com.pelsara.mashu.activity.MainActivity;
import com.pelsara.mashu.activity.my.MyOrderActivity;
import com.pelsara.mashu.activity.my.MyOrderDetailActivity;
import com.pelsara.mashu.activity.video.AfterPayActivity;
import com.pelsara.mashu.activity.video.CreateOrderActivity;
import com.pelsara.mashu.activity.video.CreateOrderMoreActivity;
import com.pelsara.mashu.activity.video.VideoListActivity;
import com.pelsara.mashu.constant.PaymentStyle;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Paying from each paying screen's page (Alipay stand-in, WeChat without a client). */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @After
    public void unpaid() {
        // Runs after every test, so an outcome chosen with paid() or cancelled() does not carry
        // into the next test, whose order JUnit does not fix.
        PayTaskAnswer.unpaid();
    }

    private static PageSim page(PayActivity activity) {
        return new PageSim(activity.getCommonWebview());
    }

    /**
     * The key is spelled "tradoNO" as doPay reads it; a null style writes payStyle "9", which the
     * last test expects doPay to reject with a toast.
     */
    private static JSONObject order(PaymentStyle style, String tradoNO) throws Exception {
        return new JSONObject().put("tradoNO", tradoNO).put("subject", "视频").put("totalFee", "0.01")
                .put("body", "一段视频").put("payStyle", style == null ? "9" : style.getCode());
    }

    /**
     * Asks the application rather than one activity, so starts from any screen are seen; each call
     * consumes one intent and returns null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void alipayUnpaidOpensAfterPayPageWithResult() throws Exception {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        page(orders).call("doPay", order(PaymentStyle.ALIPAY, "T100"));
        // Waits up to 5 s for the orders screen to finish, which happens only after the pay answer
        // has been handled.
        TestServer.idleUntil(orders::isFinishing, 5000);
        Intent started = nextStarted();
        assertEquals(AfterPayActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(orders.isFinishing());

        AfterPayActivity after = Robolectric.buildActivity(AfterPayActivity.class, started).setup().get();
        PageSim afterPage = new PageSim(after.getCommonWebview());
        afterPage.call("getInitData", PageSim.FN);
        JSONObject result = afterPage.lastJson();
        // The AfterPay page gets the Alipay map unchanged: status "4000", its memo, and the order
        // string containing out_trade_no="T100" built from tradoNO.
        assertEquals("4000", result.getString("resultStatus"));
        assertEquals("订单支付失败", result.getString("memo"));
        assertTrue(result.getString("result"), result.getString("result").contains("out_trade_no=\"T100\""));

        // Each navigation call starts one activity, checked in turn, and the after-pay screen is
        // finishing afterwards.
        afterPage.call("gotoHome", new JSONObject());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        afterPage.call("gotoOrder", new JSONObject());
        assertEquals(MyOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(after.isFinishing());
    }

    @Test
    public void alipayPaidAndCancelled() throws Exception {
        PayTaskAnswer.paid();
        // create-order screens: success dialog, "查看订单" opens the orders
        CreateOrderActivity create = Robolectric.buildActivity(CreateOrderActivity.class).setup().get();
        page(create).call("doPay", order(PaymentStyle.ALIPAY, "T200"));
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付宝支付成功", shadowOf(dialog).getMessage().toString());
        // The click handler runs only when the main looper is idled, which is why idle() comes
        // before the finishing and started-activity checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(create.isFinishing());
        assertEquals(MyOrderActivity.class.getName(), nextStarted().getComponent().getClassName());

        // other screens: a toast
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        page(list).call("doPay", order(PaymentStyle.ALIPAY, "T201"));
        // On a screen that is not a create-order screen, a paid order only toasts, and the screen
        // stays open.
        TestServer.waitForToast("支付宝支付成功");
        assertFalse(list.isFinishing());

        PayTaskAnswer.cancelled();
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class).setup().get();
        page(detail).call("doPay", order(PaymentStyle.ALIPAY, "T202"));
        TestServer.waitForToast("用户取消支付");
        assertFalse(detail.isFinishing());
        // Null here shows the cancelled payment started nothing; the orders intent from the
        // earlier success was already consumed by nextStarted.
        assertNull(nextStarted());
    }

    @Test
    public void weChatWithoutClientAndUnknownPayStyle() throws Exception {
        CreateOrderMoreActivity more = Robolectric.buildActivity(CreateOrderMoreActivity.class).setup().get();
        // Under Robolectric no WeChat client is installed, so doPay shows the not-supported dialog
        // instead of paying.
        page(more).call("doPay", order(PaymentStyle.WEIXIN, "T300"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(more.getString(R.string.activity_pay_does_not_support_WeChat_title),
                shadowOf(dialog).getMessage().toString());

        // A null style gives payStyle "9", which is rejected with a toast and starts no activity.
        page(more).call("doPay", order(null, "T301"));
        TestServer.waitForToast("支付参数不正确");
        assertNull(nextStarted());
    }
}
