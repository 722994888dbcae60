/*
 * Later button of the upgrade dialog; onClick does nothing, so the dialog's own dismissal is all
 * that happens.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 稍后再说响应事件
 */
class UpdateLaterListener implements DialogInterface.OnClickListener {
	
	final MoreHandler handler;
	
	UpdateLaterListener(MoreHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
