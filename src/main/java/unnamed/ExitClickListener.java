/*
 * Dialog button listener that ends the whole process with exit status 0, whichever button it is
 * attached to.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalvilio.activity.JalvilioBaseActivity;

public class ExitClickListener implements DialogInterface.OnClickListener {

	final JalvilioBaseActivity activity;

	public ExitClickListener(JalvilioBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		System.exit(0);

	}
}
