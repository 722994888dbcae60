/*
 * Drives the launcher activity under Robolectric against the test backend and checks where it
 * sends the user. started() waits for the launcher's first started activity, because the routing
 * can happen after setup returns. The first test flips the first-launch flag between two launches
 * to see both routes. The second test seeds a saved account and compares the backend's download
 * records before and after one launch.
 */
package com.jalvilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.jalvilio.service.JalvilioService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppUtil;

/** Job 1: the launcher routes to the guide on a first launch and to the tabs afterwards. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void backend() throws Exception {
		// Runs before every test, so each launch talks to a started backend.
		Backend.start();
	}

	static Intent started(WelcomeActivity welcome) throws InterruptedException {
		Intent[] next = new Intent[1];
		// getNextStartedActivity takes the intent off the queue, so the one-element array keeps
		// the intent the lambda saw instead of fetching it again.
		assertTrue(Backend.await(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null));
		return next[0];
	}

	@Test
	public void firstLaunchOpensGuideThenTabs() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(GuideActivity.class.getName(), started(welcome).getComponent().getClassName());

		// Without this flag the second launch would route to the guide again.
		AppUtil.markFirstLaunchDone(RuntimeEnvironment.getApplication());
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(MyTabActivity.class.getName(), started(welcome).getComponent().getClassName());
	}

	@Test
	public void reportsSourceSavesSmsNumberAndLogsInASavedAccount() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppUtil.markFirstLaunchDone(context);
		// A saved account as an earlier login left it; the start must log in again and take the server's nick.
		AppUtil.saveUserInfo(context, "user01", "user123", "old nick", "u1002", "", false);
		// Counts the records before the launch, so the check below only needs one new record,
		// whatever earlier tests added.
		int downloads = new JSONObject(Backend.state()).getJSONArray("downloads").length();

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(MyTabActivity.class.getName(), started(welcome).getComponent().getClassName());
		assertEquals(JalvilioService.class.getName(),
				shadowOf(welcome).getNextStartedService().getComponent().getClassName());
		assertEquals("小林", AppUtil.getUserInfo(context).get("user_nick"));
		assertEquals("10690012345", AppUtil.getSmsNumber(context));
		JSONArray sources = new JSONObject(Backend.state()).getJSONArray("downloads");
		assertTrue(sources.length() > downloads);
		// The newest record is the one this launch added.
		assertEquals("91", sources.getJSONObject(sources.length() - 1).getString("fromdownload"));
	}
}
