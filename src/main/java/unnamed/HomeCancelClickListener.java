/*
 * Listener for the update dialog's later button; it does nothing, so choosing it only closes the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

class HomeCancelClickListener implements DialogInterface.OnClickListener {
	final HomeHandler handler;
	HomeCancelClickListener(HomeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
