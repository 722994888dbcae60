/*
 * Dialog button listener whose onClick does nothing, so the button triggers no action of its own;
 * it holds the base activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalvilio.activity.JalvilioBaseActivity;

public class EmptyBaseClickListener implements DialogInterface.OnClickListener {

	final JalvilioBaseActivity activity;

	public EmptyBaseClickListener(JalvilioBaseActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
