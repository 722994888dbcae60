package unnamed;

import android.os.Message;

import com.jalvilio.activity.HomeActivity;

public class HomeDownloadRunnable implements Runnable {
	private final String valueArg;
	
	final HomeActivity activity;
	
	public HomeDownloadRunnable(HomeActivity activity, String value) {
		this.activity = activity;
		this.valueArg = value;
	}
	
	public void run() {
		JalvilioApiClient.getInstance().downloadApk(activity.context, this.valueArg);
		Message message = new Message();
		message.what = 2;
		activity.handler.sendMessage(message);
	}
}
