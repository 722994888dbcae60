package unnamed;

import android.os.Message;

import com.jalvilio.activity.MyJalvilioActivity;

/**
 * 异步处理登出请求
 */
public class LogoutTask implements Runnable {

	final MyJalvilioActivity activity;
	
	public LogoutTask(MyJalvilioActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// what=2 tells MyJalvilioHandler to close the logout dialog and open the login screen.
		JalvilioApiClient.getInstance().logout(AppUtil.getUserId(activity.context));
		Message msg = new Message();
		msg.what = 2;
		activity.handler.sendMessage(msg);
	}
}
