package com.jalvilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.jalvilio.service.JalvilioService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtil;
import unnamed.Logger;

/** Job 12: login against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void backend() throws Exception {
		Backend.start();
	}

	static UserLoginActivity login(String account, String password) {
		UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		activity.accountInput.setText(account);
		activity.passwordInput.setText(password);
		activity.findViewById(R.id.login_button).performClick();
		return activity;
	}

	static boolean toasted(UserLoginActivity activity, int text) throws InterruptedException {
		return Backend.await(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rightPasswordLogsInAndStartsTheService() throws Exception {
		UserLoginActivity activity = login("user01", "user123");
		assertTrue(toasted(activity, R.string.login_success));
		assertTrue(activity.isFinishing());
		assertTrue(Logger.enabled);
		assertEquals("u1002", AppUtil.getUserId(activity));
		assertEquals(JalvilioService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordAndUnknownAccountAreToldApart() throws Exception {
		UserLoginActivity activity = login("user01", "wrong");
		assertTrue(toasted(activity, R.string.user_error));

		activity = login("nobody", "x");
		assertTrue(toasted(activity, R.string.user_not_exist));
		assertFalse(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		assertEquals("", AppUtil.getUserId(activity));
	}
}
