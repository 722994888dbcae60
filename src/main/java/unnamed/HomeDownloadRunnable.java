/*
 * Downloads the update package from the given URL. Once that call returns, it posts message 2 so
 * the handler closes the progress dialog and opens the installer.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.HomeActivity;

public class HomeDownloadRunnable implements Runnable {
	private final String apkUrl;
	
	final HomeActivity activity;
	
	public HomeDownloadRunnable(HomeActivity activity, String apkUrl) {
		this.activity = activity;
		this.apkUrl = apkUrl;
	}
	
	public void run() {
		JalvilioApiClient.getInstance().downloadApk(activity.context, this.apkUrl);
		Message message = new Message();
		message.what = 2;
		activity.handler.sendMessage(message);
	}
}
