package unnamed;

import android.os.Message;

import com.jalvilio.activity.TaskDetailActivity;

/**
 * Loads the private message list into activity.employerMessages and sends message 8 so the handler
 * builds its adapter.
 */
public class EmployerMessagesRunnable implements Runnable {
	final TaskDetailActivity activity;
	private final String pageSize;
	private final String startPage;
	private final String uid;
	private final String otherId;

	public EmployerMessagesRunnable(TaskDetailActivity activity, String uid,
			String otherId, String pageSize, String startPage) {
		this.activity = activity;
		this.uid = uid;
		this.otherId = otherId;
		this.pageSize = pageSize;
		this.startPage = startPage;
	}

	public void run() {
		// Written on the worker thread before the message is sent, so the handler sees the loaded
		// list.
		activity.employerMessages = JalvilioApiClient.getInstance()
				.getPrivateMessages(this.uid, this.otherId, this.pageSize,
						this.startPage);
		// This log line writes the user id and the other party's id.
		Logger.info("task", "uid:" + this.uid + "***" + this.otherId);
		Message message = new Message();
		// setTarget with sendToTarget delivers what=8 to the activity's handler on that handler's
		// thread.
		message.setTarget(this.activity.handler);
		message.what = 8;
		message.sendToTarget();
	}
}
