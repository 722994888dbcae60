/*
 * Dialog button listener whose onClick does nothing, so the button triggers no action of its own;
 * it holds the login activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalvilio.activity.UserLoginActivity;

public class EmptyLoginClickListener implements DialogInterface.OnClickListener {

	final UserLoginActivity activity;

	public EmptyLoginClickListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
