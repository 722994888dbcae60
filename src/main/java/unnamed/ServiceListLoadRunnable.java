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
	private final String pageSize;
	private final String secondId;
	private final String sortOrder;

	/**
	 * The order of the arguments differs from TaskListRunnable: page size comes before page number
	 * here, and the sort direction before the sort field.
	 */
	public ServiceListLoadRunnable(TaskList activity, String firstId,
			String secondId, String pageSize, String pageNo,
			String sortOrder, String orderBy) {
		this.activity = activity;
		this.firstId = firstId;
		this.secondId = secondId;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
		this.sortOrder = sortOrder;
		this.orderBy = orderBy;
	}

	public void run() {
		activity.serverList = JalvilioApiClient.getInstance()
				.getServiceProviders(
						this.firstId, this.secondId,
						this.pageSize, this.pageNo, this.sortOrder,
						this.orderBy);
		Message message = new Message();
		message.setTarget(activity.handler);
		message.what = 4;
		message.sendToTarget();
	}
}
