/*
 * Checks that the header buttons of four web screens send a method name to the page. registered
 * wraps a screen's web view in a PageSim and has the page call registerCallback with one function.
 * That function becomes callback index 0, and each click must then evaluate a permanent callback
 * carrying {"method": ...}. Cancelling the collection-clearing dialog must send nothing.
 */
package com.pelsara.mashu.activity;

import static cn.alvotro.android.xwalkbridge.PageSim.FN;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.alvotro.android.xwalkbridge.PageSim;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.infor.InforDetailActivity;
import com.pelsara.mashu.activity.my.MyCollectActivity;
import com.pelsara.mashu.activity.my.MyInfoActivity;
import com.pelsara.mashu.activity.news.NewsExpressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The native buttons reach the page's registered callback. */
@RunWith(RobolectricTestRunner.class)
public class NativeMessagesTest {

    /**
     * A new PageSim per screen, so every registration is index 0 and every expected script starts
     * HostApp.callback(0,true,...).
     */
    private static PageSim registered(CommonWebViewActivity a) throws Exception {
        PageSim page = new PageSim(a.getCommonWebview());
        page.call("registerCallback", FN);
        return page;
    }

    @Test
    public void buttonsSendTheirMessage() throws Exception {
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        PageSim page = registered(info);
        info.findViewById(R.id.common_top_right_tv).performClick();
        // The flag is true, so the registered callback stays usable for later clicks.
        assertEquals("HostApp.callback(0,true,{\"method\":\"saveEdit\"});", page.lastJs());

        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        page = registered(collect);
        collect.findViewById(R.id.common_top_right_tv).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Negative button: no script is evaluated and lastJs stays null.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.lastJs());
        collect.findViewById(R.id.common_top_right_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HostApp.callback(0,true,{\"method\":\"clearCollect\"});", page.lastJs());

        InforDetailActivity detail = Robolectric.buildActivity(InforDetailActivity.class).setup().get();
        page = registered(detail);
        // Two clicks leave shareInfor as the last evaluated script, the same as after one.
        detail.findViewById(R.id.common_top_right_iv).performClick();
        detail.findViewById(R.id.common_top_right_iv).performClick();
        assertEquals("HostApp.callback(0,true,{\"method\":\"shareInfor\"});", page.lastJs());

        NewsExpressActivity express = Robolectric.buildActivity(NewsExpressActivity.class).setup().get();
        express.findViewById(R.id.common_top_right_tv).performClick(); // before the page registered: nothing
        page = registered(express);
        // After registration the same click reaches the page.
        express.findViewById(R.id.common_top_right_tv).performClick();
        assertEquals("HostApp.callback(0,true,{\"method\":\"onSendBtnClick\"});", page.lastJs());
    }
}
