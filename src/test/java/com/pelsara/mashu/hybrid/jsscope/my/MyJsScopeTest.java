/*
 * Checks that each screen-opening call of the "my" page starts its screen. A table pairs each call
 * name with the activity it should start. The loop makes each call through PageSim, expects code
 * 200 in the returned JSON, and compares the next started intent's class with the expected one.
 */
package com.pelsara.mashu.hybrid.jsscope.my;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.alvotro.android.library.zxing.activity.CaptureActivity;
import cn.alvotro.android.xwalkbridge.PageSim;

import com.pelsara.mashu.activity.my.MyActivity;
import com.pelsara.mashu.activity.my.MyCollectActivity;
import com.pelsara.mashu.activity.my.MyDownloadActivity;
import com.pelsara.mashu.activity.my.MyHistoryActivity;
import com.pelsara.mashu.activity.my.MyInfoActivity;
import com.pelsara.mashu.activity.my.MyOrderActivity;
import com.pelsara.mashu.activity.partner.BindActivity;
import com.pelsara.mashu.activity.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "my" page's calls open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MyJsScopeTest {

    @Test
    public void myPageOpensEachScreen() throws Exception {
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        PageSim page = new PageSim(activity.getCommonWebview());
        // Each row is a call name and the activity class it should start; gotoMyPartner opens
        // BindActivity and gotoScan opens CaptureActivity.
        Object[][] calls = {
                {"gotoMyInfo", MyInfoActivity.class}, {"gotoMyCollect", MyCollectActivity.class},
                {"gotoMyDownload", MyDownloadActivity.class}, {"gotoMyPartner", BindActivity.class},
                {"gotoMyOrder", MyOrderActivity.class}, {"gotoMyHistory", MyHistoryActivity.class},
                {"gotoSetting", SettingActivity.class}, {"gotoScan", CaptureActivity.class}};
        for (Object[] call : calls) {
            assertEquals(200, page.call((String) call[0]).getInt("code"));
            // Taking the next started intent removes it from the queue, so each row sees only its
            // own start.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(call[0] + " opened nothing", started);
            // The call name is the failure message, so a failing row names itself.
            assertEquals(call[0].toString(), ((Class<?>) call[1]).getName(), started.getComponent().getClassName());
        }
    }
}
