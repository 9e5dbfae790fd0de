/*
 * Lets the web page ask for a photo. selectImage first stores a flag from params in
 * MyInfoActivity's static SELECT_IMAGE_FLAG, then shows an action sheet with two sources. The
 * chosen item makes ImageUtils open the matching picker on the current activity, and the stored
 * flag stays set for whatever code reads it later.
 */
package com.pelsara.mashu.hybrid.jsscope.my;

import android.util.Log;

import cn.alvotro.android.library.actionsheet.AndroidActionSheetFragment;
import cn.alvotro.android.library.zxing.utils.ImageUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.activity.my.MyInfoActivity;
import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class InfoJsScope extends BaseJsScope {

    public static void selectImage(XWalkView xWalkView, JSONObject params) {
        // The flag is written before the sheet opens, so it is already set when either picker
        // runs. optString without a default yields an empty string when the key is absent.
        MyInfoActivity.SELECT_IMAGE_FLAG = params.optString("SELECT_IMAGE_FLAG");
        AndroidActionSheetFragment.build(MyApplication.mCurrentActivity.getSupportFragmentManager())
                .setChoice(AndroidActionSheetFragment.Builder.CHOICE.ITEM)
                .setTitle("选择照片来源").setTag("MASHU")
                .setItems(new String[]{"从手机选择", "拍照"}).setOnItemClickListener(new AndroidActionSheetFragment.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("MASHU", "onItemClick: " + position);
                // Positions follow the items array: 0 is the first item, choosing from the phone,
                // and 1 is the second, taking a photo. Any other position does nothing.
                switch (position) {
                    case 0:
                        ImageUtils.openLocalImage(MyApplication.mCurrentActivity);
                        break;
                    case 1:
                        ImageUtils.openCameraImage(MyApplication.mCurrentActivity);
                        break;

                }
            }
        }).show();
    }
}
