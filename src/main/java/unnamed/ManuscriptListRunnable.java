/*
 * Loads one page of a task's manuscripts into activity.manuscriptList on a worker thread. When the
 * page is not empty, it also fetches facilitator info for the first entry's jalvilioId. It then
 * sends message 2 to the activity's handler.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.TaskDetailActivity;

import java.util.Map;

public class ManuscriptListRunnable implements Runnable {
	final TaskDetailActivity activity;
	private final String taskId;
	private final String pageSize;
	private final String startPage;

	public ManuscriptListRunnable(TaskDetailActivity activity,
			String taskId, String pageSize, String startPage) {
		this.activity = activity;
		this.taskId = taskId;
		this.pageSize = pageSize;
		this.startPage = startPage;
	}

	public void run() {
		activity.manuscriptList = JalvilioApiClient.getInstance().getTaskStories(
				this.taskId, this.pageSize, this.startPage);
		// An empty list skips the second request and leaves facilitatorInfo as it was.
		if (this.activity.manuscriptList.size() > 0) {
			this.activity.facilitatorInfo = JalvilioApiClient.getInstance()
					.getFacilitatorInfo(
							((String) ((Map) this.activity.manuscriptList
									.get(0)).get("jalvilioId")));
		}
		Message message = new Message();

		message.setTarget(this.activity.handler);
		message.what = 2;
		message.sendToTarget();
	}
}
