/*
 * Static handlers that page JavaScript in an XWalkView calls to open native detail screens or a
 * share panel. The three goto methods each read an id and a name from the JSON, defaulting each to
 * "". They pass both as extras under the same key names to ActivityUtils.startActivity, launched
 * from MyApplication.mCurrentActivity. umShare builds a Umeng web share card and opens a panel
 * limited to QQ and WeChat. None of the methods reads the webView argument.
 */
package com.pelsara.mashu.hybrid.jsscope.common;

import android.util.Log;

import cn.alvotro.android.framework.dialog.ToastTools;
import cn.alvotro.android.framework.utils.ActivityUtils;
import cn.alvotro.android.framework.utils.StringUtils;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.infor.InforDetailActivity;
import com.pelsara.mashu.activity.studfarm.StudfarmDetailActivity;
import com.pelsara.mashu.activity.video.VideoPreviewDetailActivity;
import com.pelsara.mashu.hybrid.jsscope.BaseJsScope;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xwalk.core.XWalkView;

/**
 * 通用页面 Js --> Android
 */
public abstract class CommonJsScope extends BaseJsScope {

    @SuppressWarnings("all")
    public static void gotoVideoInfo(XWalkView webView, final JSONObject jsonObject) {
        // optString turns missing keys into "", so the detail screen still opens, just with empty
        // extras.
        String videoId = jsonObject.optString("videoId", "");
        String videoName = jsonObject.optString("videoName", "");

        // Extras must be Serializable, and their keys match the JSON keys. For example,
        // {"videoId":"7"} gives videoId="7" and videoName="".
        Map<String, Serializable> exts = new HashMap<String, Serializable>();
        exts.put("videoId", videoId);
        exts.put("videoName", videoName);
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, VideoPreviewDetailActivity.class, exts);
    }

    @SuppressWarnings("all")
    public static void gotoInforInfo(XWalkView webView, final JSONObject jsonObject) {
        String inforId = jsonObject.optString("inforId", "");
        String inforName = jsonObject.optString("inforName", "");

        Map<String, Serializable> exts = new HashMap<String, Serializable>();
        exts.put("inforId", inforId);
        exts.put("inforName", inforName);
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, InforDetailActivity.class, exts);
    }

    @SuppressWarnings("all")
    public static void gotoStudfarmInfo(XWalkView webView, final JSONObject jsonObject) {
        String studfarmId = jsonObject.optString("studfarmId", "");
        String studfarmName = jsonObject.optString("studfarmName", "");

        Map<String, Serializable> exts = new HashMap<String, Serializable>();
        exts.put("studfarmId", studfarmId);
        exts.put("studfarmName", studfarmName);
        ActivityUtils.startActivity(MyApplication.mCurrentActivity, StudfarmDetailActivity.class, exts);
    }

    /**
     * 友盟分享
     */
    @SuppressWarnings("all")
    public static void umShare(XWalkView webView, final JSONObject jsonObject) {
        String thumb = jsonObject.optString("thumb", "");// 分享缩略图
        String description = jsonObject.optString("description", "");// 图文分享的详情
        String title = jsonObject.optString("title", "");
        String url = jsonObject.optString("url", "");

        // title and url are required. If either is empty, a toast is shown and the method returns
        // before any share object is built.
        if (StringUtils.isEmpty(title) || StringUtils.isEmpty(url)) {
            ToastTools.toast8ShortTime(MyApplication.mCurrentActivity, "未获取到分享的数据");
            return;
        }

        UMWeb web = new UMWeb(url);
        {
            web.setTitle(title); // 标题
            // An empty thumb falls back to the bundled share drawable; otherwise the thumb string
            // is passed to UMImage unchanged.
            web.setThumb(StringUtils.isEmpty(thumb) ? new UMImage(MyApplication.mCurrentActivity, R.drawable.share) : new UMImage(MyApplication.mCurrentActivity, thumb));  // 缩略图
            // The fallback text applies only to the card. withText below still gets the raw
            // description, which may be "".
            web.setDescription(StringUtils.isEmpty(description) ? "详情点击阅读" : description);// 描述
        }

        // The callbacks only log under the tag "MASHU". No share result is reported back to the
        // page.
        new ShareAction(MyApplication.mCurrentActivity).withText(description).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.e("MASHU", "ShareAction-onStart: " + share_media);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.e("MASHU", "ShareAction-onResult: " + share_media);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.e("MASHU", "ShareAction-onError: " + share_media);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.e("MASHU", "ShareAction-onCancel: " + share_media);
                    }
                }).open();
    }
}
