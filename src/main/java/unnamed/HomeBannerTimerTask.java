/*
 * Timer callback that runs on the timer's thread and hands the banner step to the UI thread, where
 * gallery selection changes are made.
 */
package unnamed;

import com.jalvilio.activity.HomeActivity;

import java.util.TimerTask;

public class HomeBannerTimerTask extends TimerTask {
	final HomeActivity activity;
	public HomeBannerTimerTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new HomeBannerSwitchTask(this));
	}
}
