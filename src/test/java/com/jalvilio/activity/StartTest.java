package com.jalvilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppUtil;

/** Job 1: the launcher routes to the guide on a first launch and to the tabs afterwards. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static Intent started(WelcomeActivity welcome) throws InterruptedException {
		Intent[] next = new Intent[1];
		assertTrue(Backend.await(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null));
		return next[0];
	}

	@Test
	public void firstLaunchOpensGuideThenTabs() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(GuideActivity.class.getName(), started(welcome).getComponent().getClassName());

		AppUtil.markFirstLaunchDone(RuntimeEnvironment.getApplication());
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(MyTabActivity.class.getName(), started(welcome).getComponent().getClassName());
	}
}
