/*
 * On message 1, sets a new TaskListAdapter over activity.taskList on the activity's list view;
 * other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvilio.activity.WaitTaskActivity;

public class WaitTaskHandler extends Handler {
	final WaitTaskActivity activity;

	public WaitTaskHandler(WaitTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:

			activity.listView.setAdapter(new TaskListAdapter(
					activity.context, activity.taskList));
			break;
		}

	}

}
