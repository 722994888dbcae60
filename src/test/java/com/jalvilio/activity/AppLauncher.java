package com.jalvilio.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (mvn test -Dtest=AppLauncher): does the host's part, as a phone's launcher and activity
 * manager would. It starts the backend replacement, launches the app's launcher activity, brings up each screen the
 * app starts and prints which screen it reached. The guide's start button is pressed where a first launch shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Backend.start();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.jalvilio.activity");
		// One-element arrays let the lambda below read and replace these values.
		Activity[] screen = { null };
		Intent[] next = { intent };
		// Follows each started activity until one starts nothing within the wait.
		while (next[0] != null) {
			Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
			screen[0] = Robolectric.buildActivity(type, next[0]).setup().get();
			System.out.println("screen reached: " + type.getSimpleName());
			if (screen[0] instanceof GuideActivity) {
				screen[0].findViewById(R.id.guide_start_btn).performClick();
			}
			next[0] = null;
			// Cleared first, so the loop ends when await gives up after ten seconds.
			Backend.await(() -> (next[0] = shadowOf(screen[0]).getNextStartedActivity()) != null);
		}
		// Robolectric's TabHost starts no tab content, so the host brings up the selected tab's activity.
		Intent tab = shadowOf(shadowOf(((MyTabActivity) screen[0]).tabHost).getCurrentTabSpec()).getContentAsIntent();
		// The last screen reached must be MyTabActivity, or the cast above throws.
		HomeActivity home = (HomeActivity) Robolectric.buildActivity(HomeActivity.class, tab).setup().get();
		System.out.println("screen reached: tab " + tab.getComponent().getShortClassName());
		// The topics arrive from a worker thread, so the count is printed only after they are set.
		Backend.await(() -> home.topics != null);
		System.out.println("home page: " + home.banners.size() + " banner ads, " + home.topics.size() + " topics");
	}
}
