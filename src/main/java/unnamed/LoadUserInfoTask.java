/*
 * Fetches the user's balance and four counts on a worker thread, one API call each, into fields of
 * MyJalvilioActivity, then downloads the avatar and posts it in msg.obj with what=1 so
 * MyJalvilioHandler fills the views from those fields.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.MyJalvilioActivity;

/**
 * 异步加载用户相关信息
 */
public class LoadUserInfoTask implements Runnable {

	final MyJalvilioActivity activity;
	
	public LoadUserInfoTask(MyJalvilioActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		activity.balance = JalvilioApiClient.getInstance().getBalance(AppUtil.getUserId(activity.context));
		activity.taskTotal = JalvilioApiClient.getInstance().getTaskTotal(
				AppUtil.getUserId(activity.context));
		activity.unreadMessageCount = JalvilioApiClient.getInstance()
				.getUnreadMessageCount(AppUtil.getUserId(activity.context));
		activity.collectTotal = JalvilioApiClient.getInstance().getCollectTotal(
				AppUtil.getUserId(activity.context));
		activity.transactionTotal = JalvilioApiClient.getInstance().getTransactionTotal(AppUtil.getUserId(activity.context));
		// activity.userInfo must already hold user_photo before this task runs; a null bitmap
		// makes the handler leave the avatar as it is.
		msg.obj = AppUtil.downloadBitmap((String) activity.userInfo.get("user_photo"));
		Logger.info("JALVILIO", "msg.obj:" + msg.obj);
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}

}
