package unnamed;

import android.os.Message;

import com.jalvilio.activity.HomeActivity;

import java.util.List;

public class HomeRefreshRunnable implements Runnable {
	
	final HomeActivity activity;
	public HomeRefreshRunnable(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		// The new lists go with the message; the handler puts them in place on the UI thread
		// before it tells the adapters.
		message.obj = new List[] { JalvilioApiClient.getInstance().getAdList("4"),
				JalvilioApiClient.getInstance().getTaskTopics("0") };
		// Index 0 holds banners and index 1 topics. The handler reads them in that order under
		// what 3.
		message.what = 3;
		activity.handler.sendMessage(message);
	}
}
