/*
 * Downloads an APK from a URL into the app's external cache directory on a background thread,
 * reporting progress and outcome to the caller's Handler. run() checks the storage permission,
 * deletes any old file, then streams the body in 2 KB chunks while posting percentage messages. It
 * stops at end of stream, or when cancel() on another thread sets the shared flag. With permission
 * granted it then posts one outcome (5 success, 6 error, 8 cancelled) and deletes the partial file
 * unless it succeeded.
 */
package com.pelsara.mashu.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.alvotro.android.framework.utils.PackageManagerUtil;

import com.pelsara.mashu.constant.GlobalConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class APKDownloadThread extends Thread {
	/**
	 * Volatile so that cancel() called from another thread is seen by the download loop's check.
	 */
	private volatile boolean cancelUpdate = false;
	private Context context;
	private Handler handler;
	private String updateUrl;

	public APKDownloadThread(Context context, String updateUrl, Handler handler) {
		this.context = context;
		this.updateUrl = updateUrl;
		this.handler = handler;
	}

	/** 取消更新 */
	public void cancel() {
		cancelUpdate = true;
	}

	@Override
	public void run() {
		boolean isError = false;
		boolean isSuccessDownLoad = false;
		// The name is appended with no separator added, so DOWNLOAD_APK_NAME has to supply one.
		File apkFile = new File(context.getExternalCacheDir()
				+ GlobalConstants.DOWNLOAD_APK_NAME);
		try {
			// 只有有写外部存储权限时才能写入APK到外部存储
			if (PackageManagerUtil.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
				if(apkFile.exists()){
					apkFile.delete();
				}
				URL url = new URL(updateUrl);

				URLConnection conn = url.openConnection();
				conn.setConnectTimeout(10000);
				conn.connect();

				// A zero or unknown (-1) length counts as an error, which also keeps the progress
				// divisor positive.
				if(conn.getContentLength() > 0){
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					OutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte[] buf = new byte[2 * 1024];
					
					do {
						int numread = is.read(buf);
						count += numread;
						// 读到末尾即下载完成
						if (numread <= 0) {
							isSuccessDownLoad = true;
							break;
						}
						// 更新进度
						int progress = (int) (((float) count / length) * 100);
						Message message = new Message();
						message.what = 4;
						message.obj = progress;
						handler.sendMessage(message);
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);
					fos.flush();
					fos.close();
					is.close();
				} else {
					isError = true;
				}
			} else {
				Message message = new Message();
				message.what = 11;
				message.obj = "请到设置->应用程序权限管理中赋予<存储>的权限";
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			isError = true;
		}

		if (isSuccessDownLoad) {
			handler.sendEmptyMessage(5);
		} else{
			if (apkFile.exists()) {
				apkFile.delete();
			}
			if(isError){
				handler.sendEmptyMessage(6);
			} else if(cancelUpdate){
				handler.sendEmptyMessage(8);
			}
		}
	}
}
