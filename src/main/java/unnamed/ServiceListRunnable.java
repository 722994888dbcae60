package unnamed;

import android.os.Message;

import com.jalvilio.activity.TaskDetailActivity;

/**
 * Loads the private message list into activity.employerList and sends message 8 so the handler
 * builds its adapter.
 */
public class ServiceListRunnable implements Runnable {
	final TaskDetailActivity activity;
	private final String firstId;
	private final String secondId;
	private final String uid;
	private final String mobile;

	public ServiceListRunnable(TaskDetailActivity activity, String uid,
			String mobile, String firstId, String secondId) {
		this.activity = activity;
		this.uid = uid;
		this.mobile = mobile;
		this.firstId = firstId;
		this.secondId = secondId;
	}

	public void run() {
		activity.employerList = JalvilioApiClient.getInstance()
				.getPrivateMessages(this.uid, this.mobile, this.firstId,
						this.secondId);
		// This log line writes the user id and mobile number.
		Logger.info("task", "uid:" + this.uid + "***" + this.mobile);
		Message message = new Message();
		message.setTarget(this.activity.handler);
		message.what = 8;
		message.sendToTarget();
	}
}
