/*
 * Hosts the profile editor page my/info.html with InfoJsScope. The title-bar save text sends
 * saveEdit to the page, and the results of camera and gallery pickers come back through
 * onActivityResult, where the picture is shrunk, Base64-encoded and sent to the page as
 * onImageSelected together with the static SELECT_IMAGE_FLAG. Because that flag is static, one
 * value is shared by every instance.
 */
package com.pelsara.mashu.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.alvotro.android.library.zxing.utils.ImageUtils;
import cn.alvotro.android.xwalkbridge.client.JsCallbackException;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.CommonWebViewActivity;
import com.pelsara.mashu.hybrid.jsscope.my.InfoJsScope;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends CommonWebViewActivity {


	/** 要设置的图像 */
	public static String SELECT_IMAGE_FLAG = "";

	@Override
	protected void initCommonTopCenterTv(TextView common_top_center_tv) {
		super.initCommonTopCenterTv(common_top_center_tv);
		common_top_center_tv.setText(R.string.activity_title_my_info);
	}

	@Override
	protected void initCommonTopRightTv(TextView common_top_right_tv) {
		super.initCommonTopRightTv(common_top_right_tv);

		common_top_right_tv.setVisibility(View.VISIBLE);
		common_top_right_tv.setText("保存");
		common_top_right_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a registered callback the save tap does nothing.
				if ( getJsCallback() != null) {
					JSONObject jo = new JSONObject();

					try {
						jo.put("method", "saveEdit");
						getJsCallback().apply(jo);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (JsCallbackException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	protected String getHtmlPath() {
		return "my/info.html";
	}

	@Override
	protected Class getJsScopeClass() {
		return InfoJsScope.class;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_CANCELED is handled, including custom result codes, not
		// only RESULT_OK.
		if(resultCode!=Activity.RESULT_CANCELED){
			switch (requestCode) {
				case 5001://相机
					// The camera branch relies on ImageUtils.urlString, a static path set outside
					// this class; when it is null or no callback exists, nothing is sent.
					if (getJsCallback() != null
							&& ImageUtils.urlString != null) {

						// The picture at that path goes through compressAndSavePicture, then
						// yasuoBitmap, then Base64, and the resulting string is what the page
						// receives as imageData.
						String cameraUrl = ImageUtils.compressAndSavePicture(
								MyApplication.mCurrentActivity,
								ImageUtils.urlString);

						Bitmap bitmap = ImageUtils.yasuoBitmap(cameraUrl);

						String code = ImageUtils
								.convertBitmapToBase64(bitmap);

						try {
							JSONObject obj = new JSONObject();
							obj.put("method", "onImageSelected");
							obj.put("selectImageFlag", MyInfoActivity.SELECT_IMAGE_FLAG);
							obj.put("imageData", code);

							getJsCallback().apply(obj);
						} catch (JsCallbackException | JSONException e) {
							e.printStackTrace();
						}

					}
					break;
				case 5002://相册
					if ( getJsCallback() != null) {
						// Stays null when the intent or its Uri is missing; org.json's put then
						// removes imageData rather than storing null, so the page receives the
						// message without that key.
						String code = null;
						if (data != null) {
							Uri uri = data.getData();
							if (uri != null) {

								String picImg = ImageUtils.getImage(ImageUtils.getPath(
										MyApplication.mCurrentActivity, uri));
								Log.d("MASHU", "picImg=" + picImg);
								Bitmap bitmap = ImageUtils.yasuoBitmap(picImg);

								code = ImageUtils
										.convertBitmapToBase64(bitmap);

							}
						}


						try {
							JSONObject obj = new JSONObject();
							obj.put("method", "onImageSelected");
							obj.put("selectImageFlag", MyInfoActivity.SELECT_IMAGE_FLAG);
							// The flag goes back unchanged so the page can match the image to the
							// field it asked for.
							obj.put("imageData", code);

							getJsCallback().apply(obj);
						} catch (JsCallbackException | JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				default:
					break;
			}
		}
	}
}
