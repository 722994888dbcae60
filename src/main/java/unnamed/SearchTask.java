/*
 * Runs the search for activity.searchKey and searchType on a worker thread, passing "100" and "1",
 * into activity.results; it posts what=1 only when searchType equals "task" and what=2 otherwise,
 * including null.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.SearchResultActivity;

/**
 * 异步搜索任务或服务商，将返回结果显示到控件上
 */
public class SearchTask implements Runnable {
	
	final SearchResultActivity activity;

	public SearchTask(SearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.results = JalvilioApiClient.getInstance().search(activity.searchKey, 
				activity.searchType, "100", "1");
		Logger.info("JALVILIO", "list size:" + activity.results.size());
		Message msg = new Message();
		if ("task".equals(activity.searchType))
			msg.what = 1;
		else
			msg.what = 2;
		activity.handler.sendMessage(msg);
	}
}
