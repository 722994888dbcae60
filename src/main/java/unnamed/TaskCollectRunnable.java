/*
 * Favorites the task named by the intent's taskId for the current user on a worker thread. It
 * posts the server's answer as obj of message 4, which TaskDetailHandler turns into a toast.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.TaskDetailActivity;

public class TaskCollectRunnable implements Runnable {
	final TaskDetailActivity activity;

	public TaskCollectRunnable(TaskDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message message = new Message();
		message
				.setTarget(this.activity.handler);
		message.obj = JalvilioApiClient.getInstance().favoriteTask(
				this.activity.taskIntent.getStringExtra("taskId"),
				AppUtil.getUserId(this.activity.context));
		message.what = 4;
		message.sendToTarget();
	}
}
