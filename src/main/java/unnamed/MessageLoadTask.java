/*
 * Fetches a page of the user's conversations on a worker thread with the given page size and start
 * page, stores them in activity.items and posts what=1 so MessageHandler shows them.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.MessageActivity;

/**
 * 异步加载消息列表数据
 */
public class MessageLoadTask implements Runnable {

	final MessageActivity activity;
	private final String userId;
	private final String pageSize;
	private final String startPage;
	
	public MessageLoadTask(MessageActivity activity, String userId, String pageSize, String startPage) {
		this.activity = activity;
		this.userId = userId;
		this.pageSize = pageSize;
		this.startPage = startPage;
	}
	
	@Override
	public void run() {
		// 调用API取得与用户有关的消息列表
		activity.items = JalvilioApiClient.getInstance().getConversations(userId, pageSize, startPage);
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}
}
