/*
 * Downloads one bitmap on a worker thread and hands it to the activity's handler as obj of message
 * 7, even when the download gives null.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.TaskDetailActivity;

public class PhotoLoadRunnable implements Runnable {
	final TaskDetailActivity activity;
	private final String photoUrl;

	public PhotoLoadRunnable(TaskDetailActivity activity, String photoUrl) {
		this.activity = activity;
		this.photoUrl = photoUrl;
	}

	public void run() {
		Message message = new Message();
		message.setTarget(this.activity.handler);
		message.what = 7;
		message.obj = AppUtil.downloadBitmap(this.photoUrl);
		message.sendToTarget();
	}
}
