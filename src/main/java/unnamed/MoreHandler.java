/*
 * Handles the two results of the update flow. For what=1 it compares the server's versionCode with
 * the installed one and either asks to upgrade, through UpdateConfirmListener and
 * UpdateLaterListener, or toasts that there is none. For what=2 it dismisses the download
 * progress, checks that the downloaded APK has the same package name and signatures as the running
 * app, and only then hands the file to the package installer.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalvilio.activity.MoreActivity;

import java.io.File;
import java.util.Arrays;

/**
 * 与版本更新相关的处理类
 */
public class MoreHandler extends Handler {

	// 上下文Activity
	final MoreActivity activity;

	public MoreHandler(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 版本检查请求已结束，开始判断是否需要弹出提醒
			if (activity.versionInfo != null) {
				// versionCode arrives as a String and is parsed, e.g. "12" against installed 11
				// shows the dialog, while an equal or lower code shows the toast.
				if (Integer.parseInt((String) activity.versionInfo.get("versionCode")) > AppUtil
						.getVersionCode(activity.context)) {
					new AlertDialog.Builder(activity.context).setTitle("版本升级")
							.setMessage((CharSequence) activity.versionInfo.get("modifyContent"))
							.setPositiveButton("立刻升级", new UpdateConfirmListener(this))
							.setNegativeButton("下次再说", new UpdateLaterListener(this)).show();
				} else {
					Toast.makeText(activity.context, "没有新版本", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity.context, "没有新版本", Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			// 新版本下载完毕，取消进度条显示，与PackageManager通信安装APK
			activity.progressDialog.dismiss();
			File apkFile = new File(AppUtil.getSdCardPath() + "/jalvilio.apk");
			if (!isSignedLikeInstalledApp(apkFile)) {
				AppUtil.showErrorToast(activity.context, "安装包校验失败，请稍后重试~");
				break;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			activity.startActivity(intent);
			break;
		}
	}

	/**
	 * 判断安装包与当前应用的包名和签名是否一致
	 */
	private boolean isSignedLikeInstalledApp(File apkFile) {
		PackageManager pm = activity.context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// An archive that cannot be read or carries no signatures fails the check.
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(activity.context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element and in order, so both
			// must hold the same signatures.
			return installed.packageName.equals(archive.packageName)
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
