/*
 * Handles the splash-advert reply and then sends message 2 to the current activity's handler. The
 * message goes out on success and on failure alike, so a failed advert request never holds up
 * startup.
 */
package com.pelsara.mashu.connect.response;

import cn.alvotro.android.framework.http.response.AbstractResponseHandler;
import cn.alvotro.android.framework.utils.JsonHashMapUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.kit.AppSPKit;

/**
 * 开屏广告：保存广告图片地址（config_info/ad_url），下次启动时显示；然后检查版本（消息2）。
 */
public class GetLoadingAdvertResponseHandler extends AbstractResponseHandler {

    @Override
    public void handleResponseSuccess(JsonHashMapUtils map) {
        // When success is false nothing is saved, so the address kept from an earlier launch stays
        // in place.
        if (map.getBoolean("success")) {
            // 没有广告时为空串，下次启动不显示广告图
            AppSPKit.save2String("config_info", "ad_url", map.getString("adUrl"));
        }
        MyApplication.mCurrentActivity.getHandler().sendEmptyMessage(2);
    }

    @Override
    public void handleResponseFailure(Throwable throwable, JsonHashMapUtils map) {
        // 取不到广告不影响启动，照常检查版本
        MyApplication.mCurrentActivity.getHandler().sendEmptyMessage(2);
    }
}
