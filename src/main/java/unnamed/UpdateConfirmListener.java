/*
 * Confirm button of MoreHandler's upgrade dialog; it reads appUrl from activity.versionInfo at
 * click time, so that field must still hold the version-check result, and leaves the download to
 * MoreActivity.downloadUpdate.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 当用户确认应用版本升级时的响应事件
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {

	final MoreHandler handler;

	UpdateConfirmListener(MoreHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 判断手机是否插入sd卡，如果插入了sd卡则开始异步下载安装包，未则给出提醒
		if (AppUtil.isSdCardMounted()) {
			handler.activity.downloadUpdate((String) handler.activity.versionInfo.get("appUrl"));
		} else {
			Toast.makeText(handler.activity.context, "您当前手机未插入sd卡，请插入sd卡后重试~",
					Toast.LENGTH_SHORT).show();
		}
	}
}
