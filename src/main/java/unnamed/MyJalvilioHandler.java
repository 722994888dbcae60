/*
 * Updates MyJalvilioActivity's screen from what LoadUserInfoTask and LogoutTask post. what=1 sets
 * the avatar from msg.obj when present and fills the nick, balance and four counts from the
 * activity fields the task wrote; what=2 is the logout result.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.jalvilio.activity.MyJalvilioActivity;
import com.jalvilio.activity.UserLoginActivity;

/**
 * 与我的威客页面相关的处理类
 */
public class MyJalvilioHandler extends Handler {

	// 上下文Activity
	final MyJalvilioActivity activity;

	public MyJalvilioHandler(MyJalvilioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissing before the switch closes the progress for every message, even an unknown what
		// value.
		AppUtil.dismissProgress();
		switch (msg.what) {
		case 1:
			//初始化各类状态量
			if(msg.obj != null)
				activity.avatarView.setImageBitmap((Bitmap)msg.obj);
			activity.nickView.setText((String) activity.userInfo.get("user_nick"));
			activity.balanceView.setText(activity.balance);
			// Counts are shown in parentheses, e.g. taskTotal 3 becomes "(3)".
			activity.waitTaskCountView.setText("(" + activity.taskTotal + ")");
			activity.messageCountView.setText("(" + activity.unreadMessageCount + ")");
			activity.collectCountView.setText("(" + activity.collectTotal + ")");
			activity.transactionCountView.setText("(" + activity.transactionTotal + ")");
			break;
		case 2:
			//接收用户登出后的回调
			activity.logoutDialog.dismiss();
			// The login flag is cleared on logout before the login screen opens.
			Logger.loggedIn = false;
			Intent intent = new Intent(activity, UserLoginActivity.class);
			activity.startActivity(intent);
			break;
		}
	}

}
