/*
 * Submits the text from the feedback box and posts the client's reply as message 1 for the handler
 * to judge.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.FeedbackActivity;

public class FeedbackSubmitRunnable implements Runnable {

	final FeedbackActivity activity;
	public FeedbackSubmitRunnable(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		Message message = new Message();
		message.obj = JalvilioApiClient.getInstance().sendFeedback(activity.context, activity.feedbackEdit.getText().toString());
		message.what = 1;
		activity.handler.sendMessage(message);
	}
}
