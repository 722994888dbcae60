package unnamed;

import android.os.Message;

import com.jalvilio.activity.TaskList;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Loads the next page for the list type shown, adds its rows to the existing list, and tells the
 * handler with 2 for more rows or 3 for none.
 */
public class LoadMoreRunnable implements Runnable {
	final TaskList activity;
	private final String sortKey;

	public LoadMoreRunnable(TaskList activity, String sortKey) {
		this.activity = activity;
		this.sortKey = sortKey;
	}

	public void run() {
		Message message = new Message();
		if (activity.typeSpinner.getText().equals("任务")) {
			// A next page is only asked for when every page so far came back full, e.g. page 2
			// needs at least 20 rows.
			if (activity.taskList.size() >= activity.currentPage * 10) {
				activity.currentPage++;
				List moreItems = JalvilioApiClient
						.getInstance()
						.getChannelTasks(
								activity.intent.getStringExtra("firstId"),
								activity.intent.getStringExtra("secondId"),
								activity.intent
										.getStringExtra("thirdSkillId"),
								String.valueOf(activity.currentPage),
								this.sortKey, "desc");
				if ((moreItems != null) && (moreItems.size() > 0)) {
					Iterator iterator = moreItems.iterator();
					while (iterator.hasNext()) {
						Map item = (Map) iterator.next();
						activity.taskList.add(item);
					}
					message.what = 2;
				} else {
					message.what = 3;
					// The page count is rolled back so a later retry asks for the same page again.
					activity.currentPage -= 1;
				}
				activity.handler.sendMessage(message);
			} else {
				message.what = 3;
				activity.handler.sendMessage(message);
			}
		} else if (activity.typeSpinner.getText().equals("服务商")) {
			// The provider list uses the same full-page test, although its request asks for page
			// size "20".
			if (activity.serverList.size() >= 10 * activity.currentPage) {
				activity.currentPage++;
				List moreItems = JalvilioApiClient
						.getInstance()
						.getServiceProviders(
								activity.intent.getStringExtra("firstId"),
								activity.intent.getStringExtra("secondId"),
								"20", String.valueOf(activity.currentPage),
								"desc", this.sortKey);
				if ((moreItems != null) && (moreItems.size() > 0)) {
					Iterator iterator = moreItems.iterator();
					while (iterator.hasNext()) {
						Map item = (Map) iterator.next();
						activity.serverList.add(item);
					}
					message.what = 2;
				} else {
					message.what = 3;
					activity.currentPage -= 1;
				}
				activity.handler.sendMessage(message);
			} else {
				message.what = 3;
				activity.handler.sendMessage(message);
			}
		}
	}
}
