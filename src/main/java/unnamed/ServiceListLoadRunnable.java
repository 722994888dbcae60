package unnamed;

import android.os.Message;

import com.jalvilio.activity.TaskList;

/**
 * Loads service providers into activity.serverList and sends message 4; a null list leaves the
 * current adapter in place.
 */
public class ServiceListLoadRunnable implements Runnable {
	final TaskList activity;
	private final String firstId;
	private final String orderBy;
	private final String pageNo;
	private final String thirdSkillId;
	private final String secondId;
	private final String sortOrder;

	/**
	 * The order of the arguments differs from TaskListRunnable: the sort direction comes before the
	 * sort field here.
	 */
	public ServiceListLoadRunnable(TaskList activity, String firstId,
			String secondId, String thirdSkillId, String pageNo,
			String sortOrder, String orderBy) {
		this.activity = activity;
		this.firstId = firstId;
		this.secondId = secondId;
		this.thirdSkillId = thirdSkillId;
		this.pageNo = pageNo;
		this.sortOrder = sortOrder;
		this.orderBy = orderBy;
	}

	public void run() {
		activity.serverList = JalvilioApiClient.getInstance()
				.getServiceProviders(
						this.firstId, this.secondId,
						this.thirdSkillId, this.pageNo, this.sortOrder,
						this.orderBy);
		Message message = new Message();
		message.setTarget(activity.handler);
		message.what = 4;
		message.sendToTarget();
	}
}
