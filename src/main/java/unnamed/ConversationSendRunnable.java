/*
 * Sends the typed text together with the nick extra and the current user id, then posts the
 * client's reply as message 2. The handler clears the input only when that reply is success.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.ConversationActivity;

public class ConversationSendRunnable implements Runnable {
	
	final ConversationActivity activity;
	public ConversationSendRunnable(ConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.obj = JalvilioApiClient.getInstance().sendPrivateMessage(activity.intent.getStringExtra("nick"), activity.inputEdit.getText().toString(), AppUtil.getUserId(activity.context));
		message.what = 2;
		activity.handler.sendMessage(message);
	}
}
