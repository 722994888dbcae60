/*
 * When its dialog button is clicked, sends a fixed short text to the number from
 * AppUtil.getSmsNumber and shows a toast. A broadcast PendingIntent wrapping an empty intent
 * serves as the sent notice, and no delivery notice is requested.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.jalvilio.activity.R;
import com.jalvilio.activity.UserLoginActivity;

public class SendSmsClickListener implements DialogInterface.OnClickListener {

	final UserLoginActivity activity;

	public SendSmsClickListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PendingIntent sentPi = PendingIntent.getBroadcast(activity.context, 0,
				new Intent(), 0);

		String smsNumber = AppUtil.getSmsNumber(activity.context);
		// getSmsNumber falls back to a default number, so the text is always sent.
		if (smsNumber != null) {
			SmsManager smsManager = SmsManager.getDefault();
			smsManager.sendTextMessage(smsNumber, null, "WK",
					sentPi, null);
			Toast.makeText(
					activity.context,
					activity.getResources().getString(
							R.string.register_sms_sended),
					Toast.LENGTH_LONG).show();
		} else {
			// Both branches show the same register_sms_sended toast; only the first one sends
			// anything.
			Toast.makeText(
					activity.context,
					activity.getResources().getString(
							R.string.register_sms_sended),
					Toast.LENGTH_LONG).show();
		}

	}
}
