/*
 * Drives MainActivity's handler the way a scan result reaches it, and checks each server step by
 * the toasts and dialogs it leaves. It starts the test server and logs in through HttpRequest,
 * storing the returned session in MyApplication.session, and only then sends scans. An unknown
 * code ends at a toast with no dialog. A known code shows a confirm dialog whose positive button
 * binds the partner, and a later message 16 for the same partner is refused.
 */
package com.pelsara.mashu.handler;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.TestServer;
import com.pelsara.mashu.activity.MainActivity;
import com.pelsara.mashu.connect.HttpRequest;
import com.pelsara.mashu.connect.request.RequestParams;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The partner scan's server steps: a scanned partner code -> lookup -> confirm -> message 16 -> bound to the user. */
@RunWith(RobolectricTestRunner.class)
public class PartnerScanTest {

    /**
     * Prefix of a scanned partner code; each scan below appends a partner id to it.
     */
    private static final String CODE = "http://training.publisher.example/ms/p.htm?c=";

    /**
     * Posts a what=0 message whose obj is the scanned text; the handler does the lookup from
     * there.
     */
    private static void scan(MainActivity activity, String result) {
        activity.getHandler().sendMessage(Message.obtain(activity.getHandler(), 0, result));
    }

    @Test
    public void partnerFoundConfirmedAndBound() throws Exception {
        TestServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a session from the server, as the login page gets it
        Map<String, String> login = RequestParams.getCommonParams();
        login.put("mobile", "13900139000");
        login.put("password", "654321");
        HttpRequest.post("user/login", login, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                MyApplication.session = response.optString("S");
            }
        });
        // The login answer arrives asynchronously, so the loopers run until the session is
        // non-empty (limit 15000), and the scans below start only once a session exists.
        TestServer.idleUntil(() -> !MyApplication.session.isEmpty(), 15000);

        // unknown partner -> the server's message, no dialog
        scan(activity, CODE + "p9999");
        TestServer.waitForToast("该合作方不存在");
        // No dialog has been shown earlier in this test, so null here means the failed lookup
        // showed none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        scan(activity, CODE + "p1002");
        // The lookup answer is asynchronous too; the dialog appears only once it is handled.
        TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(messageOf(dialog).contains("上海浦东马术学校"));
        // The positive button leads to the bind, and its success toast names the partner.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitForToast("绑定成功：上海浦东马术学校");

        // the binding is kept for this user: binding again is refused
        activity.getHandler().sendMessage(Message.obtain(activity.getHandler(), 16, "p1002"));
        // Message 16 carries the bare partner id rather than a scanned text, and this user already
        // holds that partner.
        TestServer.waitForToast("已绑定该合作方：上海浦东马术学校");
    }

    private static String messageOf(AlertDialog dialog) {
        // getMessage gives a CharSequence; String.valueOf turns a null message into "null", so the
        // contains check fails instead of throwing.
        return String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
    }
}
