/*
 * Downloads the APK at apkUrl on a worker thread, then posts what=2, on which MoreHandler
 * dismisses the progress dialog, checks the file and starts installation.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.MoreActivity;

/**
 * 异步下载最新安装包
 */
public class DownloadApkTask implements Runnable {
	
	final MoreActivity activity;
	private final String apkUrl;

	public DownloadApkTask(MoreActivity activity, String apkUrl) {
		this.activity = activity;
		this.apkUrl = apkUrl;
	}
	
	@Override
	public void run() {
		JalvilioApiClient.getInstance().downloadApk(activity.context, apkUrl);
		Message msg = new Message();
		msg.what = 2;
		activity.handler.sendMessage(msg);
	}
}
