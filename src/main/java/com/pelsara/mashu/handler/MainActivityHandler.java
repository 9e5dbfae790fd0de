/*
 * Handles the result of a QR scan and a request to bind a partner, on the handler's thread. For
 * what 0, an ErrorBean's message is shown. A String that starts with the partner-link prefix has
 * the rest sent as the partner ID in a scan request, and other strings or objects get a warning
 * toast. What 16 sends a bind request for the String in msg.obj, and any other code is ignored.
 */
package com.pelsara.mashu.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.alvotro.android.library.zxing.bean.ErrorBean;

import com.pelsara.mashu.connect.HttpRequest;
import com.pelsara.mashu.connect.request.RequestParams;
import com.pelsara.mashu.connect.response.AddBindingPartnerResponseHandler;
import com.pelsara.mashu.connect.response.GetScanResponseHandler;

public class MainActivityHandler extends Handler {

    private Context context;

    public MainActivityHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// 扫描结果

                if (msg.obj instanceof ErrorBean) {
                    ErrorBean bean = (ErrorBean) msg.obj;
                    Toast.makeText(context, bean.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } else if (msg.obj instanceof String) {

                    String result = (String) msg.obj;
                    if (result != null && result.startsWith("http://training.publisher.example/ms/p.htm?c=")) {
                        // For example, a link ending in "?c=A1" gives "A1". A link that is exactly
                        // the prefix gives an empty ID, which is still sent.
                        String partnerId = result.substring("http://training.publisher.example/ms/p.htm?c=".length());
                        HttpRequest.get(RequestParams.getScanParams(partnerId), new GetScanResponseHandler());
                    } else {
                        //判断合作方
                        Toast.makeText(context, "请扫描新马术合作方二维码", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "无法识别的二维码", Toast.LENGTH_SHORT).show();
                }
                break;
            case 16:// 添加绑定合作方
                // msg.obj must be a String or null, or the cast throws ClassCastException.
                String partnerId = (String) msg.obj;
                HttpRequest.get(RequestParams.addBindingPartnerParams(partnerId),
                        new AddBindingPartnerResponseHandler());
                break;
        }
    }

}
