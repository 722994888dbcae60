package unnamed;

import android.os.Message;

import com.jalvilio.activity.HomeActivity;

public class HomeRefreshRunnable implements Runnable {
	
	final HomeActivity activity;
	public HomeRefreshRunnable(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		activity.topics = JalvilioApiClient.getInstance().getAdList("4");
		
		activity.banners = JalvilioApiClient.getInstance().getTaskTopics("0");
		message.what = 3;
		activity.handler.sendMessage(message);
	}
}
