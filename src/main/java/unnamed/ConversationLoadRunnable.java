/*
 * Fetches one page of private messages between two users, passing the page arguments as strings
 * just as the client method takes them. It stores the list on the activity and posts message 3 so
 * the handler rebuilds the list adapter.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.ConversationActivity;

public class ConversationLoadRunnable implements Runnable {
	private final String userId;
	private final String otherId;
	private final String pageSize;
	private final String startPage;
	final ConversationActivity activity;
	
	public ConversationLoadRunnable(ConversationActivity activity,String userId,String otherId,String pageSize,String startPage) {
		this.activity = activity;
		this.userId = userId;
		this.otherId = otherId;
		this.pageSize = pageSize;
		this.startPage = startPage;
	}

	@Override
	public void run() {
		activity.messages = JalvilioApiClient.getInstance().getPrivateMessages(userId, otherId, pageSize, startPage);
		Message message = new Message();
		message.what = 3;
		activity.handler.sendMessage(message);
	}

}
