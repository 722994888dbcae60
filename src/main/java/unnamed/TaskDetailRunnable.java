/*
 * Fetches the detail map for one task id into activity.taskInfo on a worker thread, then sends
 * message 1 so the handler can fill the title, price, description and counts.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.TaskDetailActivity;

public class TaskDetailRunnable implements Runnable {
	final TaskDetailActivity activity;
	private final String taskId;

	public TaskDetailRunnable(TaskDetailActivity activity, String taskId) {
		this.activity = activity;
		this.taskId = taskId;
	}

	public void run() {
		activity.taskInfo = JalvilioApiClient.getInstance().getTaskDetail(taskId);
		Message message = new Message();
		message.setTarget(this.activity.handler);
		message.what = 1;
		message.sendToTarget();
	}
}
