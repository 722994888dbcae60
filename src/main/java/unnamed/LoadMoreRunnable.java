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
			// A next page is only asked for when the list holds at least 10 rows per page loaded so
			// far, e.g. page 3 needs at least 20 rows.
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
			// The provider list uses the same test; the "20" page size passed here is not sent, as
			// the request always asks for 30.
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
