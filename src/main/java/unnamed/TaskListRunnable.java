/*
 * Loads one page of channel tasks on a worker thread, replacing activity.taskList with the result,
 * and sends message 1 so the handler rebuilds the adapter or shows the empty state.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.TaskList;

public class TaskListRunnable implements Runnable {
	final TaskList activity;
	private final String firstId;
	private final String pageNo;
	private final String orderBy;
	private final String secondId;
	private final String skillId;
	private final String sortOrder;

	/**
	 * Arguments follow the order getChannelTasks takes: ids, skill id, page number, then the sort
	 * field before the direction, e.g. "remainTime", "desc".
	 */
	public TaskListRunnable(TaskList activity, String firstId,
			String secondId, String skillId, String pageNo,
			String orderBy, String sortOrder) {
		this.activity = activity;
		this.firstId = firstId;
		this.secondId = secondId;
		this.skillId = skillId;
		this.pageNo = pageNo;
		this.orderBy = orderBy;
		this.sortOrder = sortOrder;
	}

	public void run() {
		// The list is replaced rather than appended, so any pages loaded earlier are dropped.
		this.activity.taskList = JalvilioApiClient.getInstance().getChannelTasks(
				this.firstId, this.secondId, this.skillId, this.pageNo,
				this.orderBy, this.sortOrder);
		Message message = new Message();
		message.setTarget(activity.handler);
		message.what = 1;
		message.sendToTarget();
	}
}
