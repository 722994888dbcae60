/*
 * Loads a page of system messages for one user into the same activity field that the
 * private-message loader uses. It posts the same message 3, so both kinds of message render
 * through one adapter path.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.ConversationActivity;

public class ConversationRefreshRunnable implements Runnable {
	private final String userId;
	private final String pageSize;
	private final String startPage;
	final ConversationActivity activity;
	
	public ConversationRefreshRunnable(ConversationActivity activity,String userId,String pageSize,String startPage) {
		this.activity = activity;
		this.userId = userId;
		this.pageSize = pageSize;
		this.startPage = startPage;
	}

	@Override
	public void run() {
		activity.messages = JalvilioApiClient.getInstance().getSystemMessageList(userId, pageSize, startPage);
		Message message = new Message();
		message.what = 3;
		activity.handler.sendMessage(message);
	}

}
