/*
 * Handles the login outcome after LoginRunnable posts message 1. It dismisses the loading dialog,
 * then maps activity.loginResult to a toast. On 700002 it also starts JalvilioService and closes
 * the login screen, and on 700000 it prompts registration. 700001 and 700003 only notify.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalvilio.activity.R;
import com.jalvilio.activity.UserLoginActivity;
import com.jalvilio.service.JalvilioService;

public class LoginResultHandler extends Handler {

	final UserLoginActivity activity;

	public LoginResultHandler(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// This runs for every message, before the what check, so the dialog closes even for
		// unknown message codes.
		activity.loadingDialog.dismiss();
		switch (msg.what) {
		case 1:
			Logger.info("JALVILIO","handler res:"+activity.loginResult);
			// A result outside the four listed codes shows nothing.
			switch (activity.loginResult) {
			case 700002:
				Toast.makeText(activity.context,
						activity.getResources().getString(R.string.login_success),
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity.context, JalvilioService.class);
				activity.startService(intent);
				activity.finish();
				break;
			case 700001:
				Toast.makeText(activity.context,
						activity.getResources().getString(R.string.user_error),
						Toast.LENGTH_SHORT).show();
				break;
			case 700000:
				Toast.makeText(activity.context,
						activity.getResources().getString(R.string.user_not_exist),
						Toast.LENGTH_SHORT).show();
				UserLoginActivity.promptRegister(activity);
				break;
			case 700003:
			{
				Toast.makeText(activity.context,
					activity.getResources().getString(R.string.net_error),
					Toast.LENGTH_SHORT).show();
			}
				break;
			}
			break;
		}
	}

}
