/*
 * Fetches employer details for one task id into the activity's employerInfo field off the UI
 * thread. It then sends message 3 to the activity's handler, which reads that field.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.TaskDetailActivity;

public class EmployerInfoRunnable implements Runnable {
	final TaskDetailActivity activity;
	private final String taskId;

	public EmployerInfoRunnable(TaskDetailActivity activity, String taskId) {
		this.activity = activity;
		this.taskId = taskId;
	}

	public void run() {
		activity.employerInfo = JalvilioApiClient.getInstance().getEmployerInfo(
				this.taskId);
		Message message = new Message();
		message.setTarget(this.activity.handler);
		message.what = 3;
		message.sendToTarget();
	}
}
