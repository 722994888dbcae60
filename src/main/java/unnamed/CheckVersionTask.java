package unnamed;

import android.os.Message;

import com.jalvilio.activity.MoreActivity;

/**
 * 异步检查新版本
 */
public class CheckVersionTask implements Runnable {

	final MoreActivity activity;
	
	public CheckVersionTask(MoreActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 判断是否有升级包
	 */
	@Override
	public void run() {
		// The result goes through activity.versionInfo; what=1 makes MoreHandler compare version codes.
		activity.versionInfo = JalvilioApiClient.getInstance().checkVersion();
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}
}
