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
		// Runs before the switch, so any message from this page closes the progress dialog.
		AppUtil.dismissProgress();
		switch (msg.what) {
		case 1:
			//初始化各类状态量
			if(msg.obj != null)
				activity.avatarView.setImageBitmap((Bitmap)msg.obj);
			activity.shopNameView.setText((String) activity.userInfo.get("user_nick"));
			activity.shopInfoView.setText(activity.userName);
			// These fields hold counts despite their names. LoadUserInfoTask fills them with task,
			// message, collect and transaction totals.
			activity.waitTaskCountView.setText("(" + activity.userPhone + ")");
			activity.messageCountView.setText("(" + activity.userToken + ")");
			activity.collectCountView.setText("(" + activity.userAvatarUrl + ")");
			activity.transactionCountView.setText("(" + activity.userRole + ")");
			break;
		case 2:
			//接收用户登出后的回调
			activity.logoutDialog.dismiss();
			// Logging is turned off on logout before the login screen opens.
			Logger.enabled = false;
			Intent intent = new Intent(activity, UserLoginActivity.class);
			activity.startActivity(intent);
			break;
		}
	}

}
