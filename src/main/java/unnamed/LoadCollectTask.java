/*
 * Fetches the current user's collected tasks on a worker thread, passing "50" and "1", stores them
 * in activity.items and posts what=1 so MyCollectHandler fills the list.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.MyCollectActivity;

/**
 * 异步加载服务商收藏的任务列表
 */
public class LoadCollectTask implements Runnable {
	
	final MyCollectActivity activity;

	public LoadCollectTask(MyCollectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.items = JalvilioApiClient.getInstance().getCollectedTasks(AppUtil.getUserId(activity.context), "50", "1");
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}
}
