package unnamed;

import android.os.Message;

import com.jalvilio.activity.ConversationActivity;

public class ConversationRefreshRunnable implements Runnable {
	private final String firstArg;
	private final String secondArg;
	private final String thirdArg;
	final ConversationActivity activity;
	
	public ConversationRefreshRunnable(ConversationActivity activity,String first,String second,String third) {
		this.activity = activity;
		this.firstArg = first;
		this.secondArg = second;
		this.thirdArg = third;
	}

	@Override
	public void run() {
		activity.messages = JalvilioApiClient.getInstance().getSystemMessageList(firstArg, secondArg, thirdArg);
		Message message = new Message();
		message.what = 3;
		activity.handler.sendMessage(message);
	}

}
