/*
 * Performs the home screen's first load: banner ads with argument 4, task topics with argument 0
 * and the version info. All three are stored on the activity before message 1 is posted.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.HomeActivity;

public class HomeLoadRunnable implements Runnable {
	
	final HomeActivity activity;
	public HomeLoadRunnable(HomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message message = new Message();
		activity.banners = JalvilioApiClient.getInstance().getAdList("4");
		activity.topics = JalvilioApiClient.getInstance().getTaskTopics("0");
		
		activity.versionInfo = JalvilioApiClient.getInstance().checkVersion();
		Logger.info("JALVILIO", "subjectlist.size:"+activity.topics.size());
		message.what = 1;
		activity.handler.sendMessage(message);
	}
}
