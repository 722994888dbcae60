package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.jalvilio.activity.UserLoginActivity;

/**
 * Watches incoming texts and fills the login fields from a matching message.
 */
public class SmsReceiver extends BroadcastReceiver {
	final UserLoginActivity activity;
	public SmsReceiver(UserLoginActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info("smsReceiver", "success");
		// Each pdus entry is one raw message, decoded separately.
		Object[] smsExtra = (Object[]) intent.getExtras().get("pdus");
		for (Object smsObj : smsExtra) {
			SmsMessage sms = SmsMessage.createFromPdu((byte[]) smsObj);

			String body = sms.getMessageBody();
			Logger.info("smsReceiver", "message from " + sms.getOriginatingAddress());
			// Account is the 11 characters ending one before 密码; password is the 6 characters
			// starting 2 after it. A text without room for both around 密码 is left alone.
			if (body != null && body.contains("威客网") && body.indexOf("密码") >= 12 && body.indexOf("密码") + 8 <= body.length()) {
				int begin = body.indexOf("密码");
				activity.accountInput.setText(body.substring(begin - 12, begin - 1));
				activity.passwordInput.setText(body.substring(begin + 2, begin + 8));
			}
		}

	}
}
