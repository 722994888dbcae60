/*
 * Runs on a worker thread for a SubjectActivity. It downloads the image named by the intent's pic
 * extra and sends it as message 1, then loads the tasks of the taskTopicId topic into taskItems
 * and sends message 2.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.SubjectActivity;

public class SubjectLoadRunnable implements Runnable {
	final SubjectActivity activity;

	public SubjectLoadRunnable(SubjectActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message imageMessage = new Message();
		imageMessage
				.setTarget(activity.handler);
		imageMessage.obj = AppUtil.downloadBitmap(this.activity.intent
				.getStringExtra("pic"));
		imageMessage.what = 1;
		imageMessage.sendToTarget();
		// The image is sent before the list request starts, so it can show while the tasks are
		// still loading.
		Message listMessage = new Message();
		listMessage
				.setTarget(this.activity.handler);
		activity.taskItems = JalvilioApiClient
				.getInstance()
				.getTopicTasks(
						this.activity.intent.getStringExtra("taskTopicId"), "0");
		Logger.info("TASKHUB",
				"专题任务列表list size:" + activity.taskItems.size());
		listMessage.what = 2;
		listMessage.sendToTarget();
	}
}
