/*
 * Handles the update dialog's confirm button. With an SD card mounted, it starts downloading from
 * the version info's appUrl; otherwise it shows a toast asking the user to insert a card.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

class HomeUpdateClickListener implements DialogInterface.OnClickListener {
	final HomeHandler handler;
	HomeUpdateClickListener(HomeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The install step in HomeHandler reads the package from the SD card, so the download does
		// not start without one.
		if(AppUtil.isSdCardMounted()){
			handler.activity.downloadUpdate((String)handler.activity.versionInfo.get("appUrl"));
		}else{
			Toast.makeText(handler.activity.context, "您当前手机未插入sd卡，请插入sd卡后重试~", Toast.LENGTH_SHORT).show();
		}
		
	}
}
