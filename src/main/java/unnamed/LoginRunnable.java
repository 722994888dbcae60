/*
 * Runs the login call off the UI thread and writes its code to activity.loginResult. Only then
 * does it post message 1 to the activity's handler, which reads that field.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.UserLoginActivity;

public class LoginRunnable implements Runnable {
	final UserLoginActivity activity;
	private final String username;
	private final String password;
	public LoginRunnable(UserLoginActivity activity, String username,
			String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void run() {
		activity.loginResult = JalvilioApiClient.getInstance().login(activity.context, username, password);
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}

}
