/*
 * Fetches the first-level items into the activity's items field and only then posts message 1, so
 * the handler binds the new list.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.Classify1Activity;

public class Classify1LoadRunnable implements Runnable {
	
	final Classify1Activity activity;
	public Classify1LoadRunnable(Classify1Activity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.items = JalvilioApiClient.getInstance().getFirstSkills();
		Message message = new Message();
		message.what = 1;
		activity.handler.sendMessage(message);
	}
}
