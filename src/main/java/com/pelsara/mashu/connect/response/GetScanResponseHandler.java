/*
 * Turns a partner lookup reply into a confirmation dialog on the current activity. Only pressing
 * confirm sends anything to the activity's handler; cancelling does nothing, and a lookup miss or
 * a network failure only shows a toast.
 */
package com.pelsara.mashu.connect.response;

import android.os.Message;

import cn.alvotro.android.framework.dialog.DialogTools;
import cn.alvotro.android.framework.dialog.ToastTools;
import cn.alvotro.android.framework.dialog.interfaces.BothDialogOK;
import cn.alvotro.android.framework.http.response.AbstractResponseHandler;
import cn.alvotro.android.framework.utils.JsonHashMapUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;

/**
 * 扫码查询合作方：找到时显示合作方并询问是否绑定，确定后向当前界面的 handler 发消息16（obj 为合作方ID）；
 * 找不到时提示服务器给出的信息。
 */
public class GetScanResponseHandler extends AbstractResponseHandler {

    @Override
    public void handleResponseSuccess(JsonHashMapUtils map) {
        if (map.getBoolean("success")) {
            // Final so the anonymous dialog callback can still read it after this method has
            // returned.
            final String partnerId = map.getString("partnerId");
            // The partner name fills the placeholder of the confirm string. The callback reads
            // mCurrentActivity again when the button is pressed, so the message goes to whichever
            // activity is current at that moment, not necessarily the one that showed the dialog.
            DialogTools.bothDialog(MyApplication.mCurrentActivity,
                    MyApplication.mCurrentActivity.getString(R.string.partner_bind_title),
                    MyApplication.mCurrentActivity.getString(R.string.partner_bind_confirm, map.getString("partnerName")),
                    MyApplication.mCurrentActivity.getString(R.string.sure),
                    MyApplication.mCurrentActivity.getString(R.string.cancle),
                    new BothDialogOK() {
                        @Override
                        public void ensure() {
                            Message message = new Message();
                            message.what = 16;
                            message.obj = partnerId;
                            MyApplication.mCurrentActivity.getHandler().sendMessage(message);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
        } else {
            ToastTools.toast8ShortTime(MyApplication.mCurrentActivity, map.getString("message"));
        }
    }

    @Override
    public void handleResponseFailure(Throwable throwable, JsonHashMapUtils map) {
        ToastTools.toast8ShortTime(MyApplication.mCurrentActivity,
                MyApplication.mCurrentActivity.getString(R.string.cannot_connect_service));
    }
}
