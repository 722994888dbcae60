/*
 * Downloads the bitmap named by the picAddress extra and posts it as message 1, which the handler
 * sets on the avatar view.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.ConversationActivity;

public class ConversationPicLoadRunnable implements Runnable {
	
	final ConversationActivity activity;
	
	public ConversationPicLoadRunnable(ConversationActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message message = new Message();
		message.obj = AppUtil.downloadBitmap(activity.intent.getStringExtra("picAddress"));
		message.what = 1;
		activity.handler.sendMessage(message);
	}

}
