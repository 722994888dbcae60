/*
 * Runs the welcome screen's startup work on a worker thread. After a 500 ms pause it reports the
 * download source, then stores any SMS number the server returns. It then routes by the
 * first-launch flag. On flag 1, a stored user id triggers a fresh login and starts JalvilioService
 * before the tabs open.
 */
package unnamed;

import android.content.Intent;

import com.jalvilio.activity.GuideActivity;
import com.jalvilio.activity.MyTabActivity;
import com.jalvilio.activity.WelcomeActivity;
import com.jalvilio.service.JalvilioService;

import java.util.Map;

public class StartupRunnable implements Runnable {

	final WelcomeActivity activity;

	public StartupRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		try {
			Thread.sleep(500);
			JalvilioApiClient.getInstance().reportDownloadSource(activity.context);

			String smsNumber = JalvilioApiClient.getInstance()
					.getSmsNumber();
			// A null reply keeps whatever number was saved before.
			if (smsNumber != null) {
				AppUtil.saveSmsNumber(activity.context, smsNumber);
			}
			// Flag 0 opens the guide; 1 opens the main tabs; any other value leaves the welcome
			// screen open.
			switch (AppUtil.getFirstLaunchFlag(activity.context)) {
			case 0:
				Intent intent = new Intent(activity,
						GuideActivity.class);
				activity.startActivity(intent);

				activity.finish(); // 关闭当前活动
				break;
			case 1:
				Intent tabsIntent = new Intent(activity,
						MyTabActivity.class);
				
				
				// An empty stored user id means no saved login, so the tabs open without logging
				// in or starting the service.
				if (!AppUtil.getUserId(activity.context).equals("")) {
					Map userAccount = AppUtil.getLoginAccount(activity.context);
					JalvilioApiClient.getInstance().login(activity.context,
							(String) userAccount.get("user_account"),
							(String) userAccount.get("user_pwd"));

					
					Intent serviceIntent = new Intent(activity.context, JalvilioService.class);

					activity.startService(serviceIntent);
				}
			

				activity.startActivity(tabsIntent);
				activity.finish(); // 关闭当前活动

				break;

			}
		} catch (InterruptedException e) {
			e.printStackTrace();

		}

	}
}
