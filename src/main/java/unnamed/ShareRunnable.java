/*
 * Posts a fixed promotional text through JalvilioApiClient using the activity's context; the
 * call's result is not used.
 */
package unnamed;

import com.jalvilio.activity.TencentActivity;

public class ShareRunnable implements Runnable {
	final TencentActivity activity;

	public ShareRunnable(TencentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		JalvilioApiClient.getInstance().shareToTencentWeibo(this.activity.context,
				"任务汇是史上最大最潮的威客社区，赶快来一起威客吧！http://www.taskhub.example");
	}
}
