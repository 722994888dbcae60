package unnamed;

import android.os.Message;

import com.jalvilio.activity.ConversationActivity;

public class ConversationLoadRunnable implements Runnable {
	private final String firstArg;
	private final String secondArg;
	private final String thirdArg;
	private final String fourthArg;
	final ConversationActivity activity;
	
	public ConversationLoadRunnable(ConversationActivity activity,String first,String second,String third,String fourth) {
		this.activity = activity;
		this.firstArg = first;
		this.secondArg = second;
		this.thirdArg = third;
		this.fourthArg = fourth;
	}

	@Override
	public void run() {
		activity.messages = JalvilioApiClient.getInstance().getPrivateMessages(firstArg, secondArg, thirdArg, fourthArg);
		Message message = new Message();
		message.what = 3;
		activity.handler.sendMessage(message);
	}

}
