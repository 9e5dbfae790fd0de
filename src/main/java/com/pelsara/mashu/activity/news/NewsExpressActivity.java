/*
 * Post-composing screen whose native top bar talks to the page at news/express.html. Cancel closes
 * the screen, Send forwards a click event to the page's JS callback, and camera or gallery results
 * come back through onActivityResult as Base64 image data. Each message to the page is a
 * JSONObject whose method field names the event, so onSendBtnClick and onImageSelected are the
 * names the page has to handle. No message is built while getJsCallback() returns null.
 */
package com.pelsara.mashu.activity.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvotro.android.framework.dialog.ToastTools;
import cn.alvotro.android.framework.utils.StringUtils;
import cn.alvotro.android.library.zxing.utils.ImageUtils;
import cn.alvotro.android.xwalkbridge.client.JsCallbackException;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.news.NewsExpressJsScope;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  @description "新闻发表"Activity类
 */
public class NewsExpressActivity extends CommonWebViewActivity {

    /**
     * Static, so it is shared by every instance; whatever value was last assigned goes into
     * selectImageFlag of each onImageSelected message.
     */
    public static String SELECT_IMAGE_FLAG = "";

    /**
     * Together with the hidden left image below, this turns the left slot into a Cancel text that
     * closes the screen with the usual animation; super is not called.
     */
    @Override
    protected void initCommonTopLeftTv(TextView common_top_left_tv) {
        common_top_left_tv.setVisibility(View.VISIBLE);
        common_top_left_tv.setText(R.string.btn_text_cancle);
        common_top_left_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivityWithAnim();
            }
        });
    }

    @Override
    protected void initCommonTopLeftIv(ImageView common_top_left_iv) {
        common_top_left_iv.setVisibility(View.GONE);
    }

    /**
     * Unlike most screens, super is not called here, so only the title text is set on this view.
     */
    @Override
    protected void initCommonTopCenterTv(TextView common_top_center_tv) {
        common_top_center_tv.setText(R.string.activity_title_news_express);
    }

    /**
     * Super is skipped, so this override alone makes the Send text visible and attaches its
     * listener.
     */
    @Override
    protected void initCommonTopRightTv(TextView common_top_right_tv) {
        common_top_right_tv.setVisibility(View.VISIBLE);
        common_top_right_tv.setText(R.string.btn_text_send);
        common_top_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send only tells the page that the button was clicked, and does nothing before a
                // JS callback exists. JSON or callback errors are printed, and nothing else happens.
                if (getJsCallback() != null) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("method", "onSendBtnClick");
                        getJsCallback().apply(obj);
                    } catch (JsCallbackException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected Class getJsScopeClass() {
        return NewsExpressJsScope.class;
    }

    @Override
    protected String getHtmlPath() {
        return "news/express.html";
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user backed out, so nothing is sent to the page.
        if (resultCode == RESULT_CANCELED) {//如果没有操作
            return;
        }
        // code stays null unless an image is actually read, and it becomes the imageData value
        // sent to the page.
        Bitmap bitmap;
        String code = null;
        // Request codes other than 5001 and 5002 match no case, so nothing is sent.
        switch (requestCode) {
            // 拍照后
            case 5001:
                // Runs only when a callback exists and ImageUtils.urlString holds a path; that
                // file is compressed and saved, passed through yasuoBitmap, then Base64-encoded.
                if (getJsCallback() != null && null != ImageUtils.urlString) {
                    String cameraUrl = ImageUtils.compressAndSavePicture(MyApplication.mCurrentActivity, ImageUtils.urlString);
                    bitmap = ImageUtils.yasuoBitmap(cameraUrl);
                    code = ImageUtils.convertBitmapToBase64(bitmap);
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("method", "onImageSelected");
                        obj.put("selectImageFlag", SELECT_IMAGE_FLAG);
                        obj.put("imageData", code);
                        getJsCallback().apply(obj);
                    } catch (JsCallbackException | JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // 相册选择后
            case 5002:
                if (getJsCallback() != null) {
                    // Without data or a URI, code stays null and the message is still sent;
                    // org.json drops a null value, so the page gets method and selectImageFlag but
                    // no imageData.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // 得到图片的全路径
                            String picImg = ImageUtils.getPath(MyApplication.mCurrentActivity, uri);
                            // This break leaves the whole switch, so after the toast no message
                            // reaches the page; the same holds for a null bitmap below.
                            if (StringUtils.isEmpty(picImg)) {
                                ToastTools.toast8ShortTime(MyApplication.mCurrentActivity, "获取图片文件失败");
                                break;
                            }
                            bitmap = ImageUtils.yasuoBitmap(ImageUtils.getImage(picImg));
                            if (null == bitmap) {
                                ToastTools.toast8ShortTime(MyApplication.mCurrentActivity, "获取图片文件失败");
                                break;
                            }
                            code = ImageUtils.convertBitmapToBase64(bitmap);
                        }
                    }
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("method", "onImageSelected");
                        obj.put("selectImageFlag", SELECT_IMAGE_FLAG);
                        obj.put("imageData", code);
                        getJsCallback().apply(obj);
                    } catch (JsCallbackException | JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
