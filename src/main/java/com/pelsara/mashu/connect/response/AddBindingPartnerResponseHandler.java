/*
 * Shows the result of a partner-binding request as a short toast on whichever activity is current.
 * When the server replies, the toast shows the reply's message text as it arrives; when the
 * connection fails, it shows the fixed cannot-connect string instead.
 */
package com.pelsara.mashu.connect.response;

import cn.alvotro.android.framework.dialog.ToastTools;
import cn.alvotro.android.framework.http.response.AbstractResponseHandler;
import cn.alvotro.android.framework.utils.JsonHashMapUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;

/**
 * 绑定合作方：提示服务器给出的结果（绑定成功、未登录、已绑定等）。
 */
public class AddBindingPartnerResponseHandler extends AbstractResponseHandler {

    @Override
    public void handleResponseSuccess(JsonHashMapUtils map) {
        ToastTools.toast8ShortTime(MyApplication.mCurrentActivity, map.getString("message"));
    }

    @Override
    public void handleResponseFailure(Throwable throwable, JsonHashMapUtils map) {
        ToastTools.toast8ShortTime(MyApplication.mCurrentActivity,
                MyApplication.mCurrentActivity.getString(R.string.cannot_connect_service));
    }
}
