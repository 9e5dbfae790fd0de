/*
 * Handlers for the news posting page. One stores a flag from the JSON argument in
 * NewsExpressActivity and then shows an action sheet for choosing an image source. The other opens
 * the permission choice screen. Both use MyApplication.mCurrentActivity, and the action sheet is
 * built on that activity's support fragment manager.
 */
package com.pelsara.mashu.hybrid.jsscope.news;

import android.util.Log;

import cn.alvotro.android.framework.utils.ActivityUtils;
import cn.alvotro.android.library.actionsheet.AndroidActionSheetFragment;
import cn.alvotro.android.library.zxing.utils.ImageUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.news.NewsExpressActivity;
import com.pelsara.mashu.activity.news.PermissionChooseActivity;
import com.pelsara.mashu.hybrid.jsscope.common.CommonJsScope;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

/**
 * 发表 新闻js作用域
 *
 */
public class NewsExpressJsScope extends CommonJsScope {

    public static void selectImage(XWalkView webView, JSONObject jo) {
        // The flag is stored in a static field before the sheet opens. optString returns an empty
        // string when the key is missing, so this line never sets the field to null.
        NewsExpressActivity.SELECT_IMAGE_FLAG = jo.optString("SELECT_IMAGE_FLAG");
        AndroidActionSheetFragment.build(MyApplication.mCurrentActivity.getSupportFragmentManager())
                .setChoice(AndroidActionSheetFragment.Builder.CHOICE.ITEM)
                .setTitle("选择照片来源")
                .setTag("MASHU")
                .setItems(new String[]{"从手机选择", "拍照"})
                .setOnItemClickListener(new AndroidActionSheetFragment.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Log.e("MASHU", "onItemClick: " + position);

                        // Positions follow the order given to setItems: 0 opens the local image
                        // picker and 1 opens the camera. Any other position does nothing.
                        switch (position) {
                            case 0:
                                ImageUtils.openLocalImage(MyApplication.mCurrentActivity);
                                break;
                            case 1:
                                ImageUtils.openCameraImage(MyApplication.mCurrentActivity);
                                break;
                        }
                    }
                })
                .show();
    }

    public static void gotoPermissionChoose(XWalkView webView, JSONObject jo) {
        // The activity starts with an empty extras map, so no data from the JSON argument is
        // forwarded.
        Map<String, Serializable> exts = new HashMap<>();
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, PermissionChooseActivity.class, exts);
    }

}
