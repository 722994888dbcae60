/*
 * Loads pending tasks for the stored user id off the UI thread into activity.taskList. It then
 * posts message 1 so the activity's handler can display them.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.WaitTaskActivity;

public class WaitTaskLoadRunnable implements Runnable {
	final WaitTaskActivity activity;
	public WaitTaskLoadRunnable(WaitTaskActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.taskList = JalvilioApiClient.getInstance().getPendingTasks(AppUtil.getUserId(activity.context),"50","1");

		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);

	}

}
