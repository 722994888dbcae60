/*
 * Robolectric tests of UserLoginActivity against the backend replacement, which starts before each
 * test. login() types the credentials and taps the button, and because the result arrives from a
 * worker thread the checks wait on toasts with Backend.await. Other tests press the registration
 * dialog's send button and read what SmsManager sent, or feed SMS_RECEIVED intents built by
 * smsReceived to the page's SmsReceiver.
 */
package com.jalvilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import com.jalvilio.service.JalvilioService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtil;
import unnamed.JalvilioApiClient;
import unnamed.Logger;

/** Job 12: login against the backend replacement; registration by text message. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void backend() throws Exception {
		Backend.start();
	}

	/**
	 * This returns right after the tap, while the login still runs on its own thread.
	 */
	static UserLoginActivity login(String account, String password) {
		UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		activity.accountInput.setText(account);
		activity.passwordInput.setText(password);
		activity.findViewById(R.id.login_button).performClick();
		return activity;
	}

	/**
	 * This is true once the latest toast equals the given string resource, within await's ten
	 * seconds.
	 */
	static boolean toasted(UserLoginActivity activity, int text) throws InterruptedException {
		return Backend.await(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rightPasswordLogsInAndStartsTheService() throws Exception {
		UserLoginActivity activity = login("user01", "user123");
		assertTrue(toasted(activity, R.string.login_success));
		// A successful login finishes the page, stores the user id and starts JalvilioService.
		assertTrue(activity.isFinishing());
		assertTrue(Logger.loggedIn);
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
		// The latest dialog is no longer the login progress dialog.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		assertEquals("", AppUtil.getUserId(activity));
	}

	@Test
	public void unknownUserIsOfferedRegistrationByText() throws Exception {
		// The SMS number from the API client is stored first, so the send button has a
		// destination.
		AppUtil.saveSmsNumber(RuntimeEnvironment.getApplication(), JalvilioApiClient.getInstance().getSmsNumber());
		UserLoginActivity activity = login("nobody", "x");
		assertTrue(toasted(activity, R.string.user_not_exist));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the send run on the main looper before the sent message and the toast are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10690012345", sms.getDestinationAddress());
		assertEquals("WK", sms.getText());
		assertEquals(activity.getString(R.string.register_sms_sended), ShadowToast.getTextOfLatestToast());
	}

	/** SMS_RECEIVED as the radio sends it: "pdus" holds SMS-DELIVER PDUs (no SMSC, UCS-2 text). */
	static Intent smsReceived(String... bodies) {
		Object[] pdus = new Object[bodies.length];
		for (int i = 0; i < bodies.length; i++) {
			// The body is UTF-16BE, and its byte length fills the last header byte, so one body
			// can hold at most 255 bytes.
			byte[] text = bodies[i].getBytes(StandardCharsets.UTF_16BE);
			ByteArrayOutputStream pdu = new ByteArrayOutputStream();
			pdu.writeBytes(new byte[] { 0, 4, 11, (byte) 0x91, 0x31, 0x60, 0, 0x21, 0x43, (byte) 0xF5, 0, 8,
					0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0, (byte) text.length });
			pdu.writeBytes(text);
			pdus[i] = pdu.toByteArray();
		}
		return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus);
	}

	@Test
	public void registrationTextFillsTheFields() throws Exception {
		UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		// This goes through the normal broadcast path: setup() resumed the page, so the receiver
		// registered in onResume gets the intent.
		activity.sendBroadcast(smsReceived("【威客网】注册成功，账号13912345678，密码654321，请妥善保管"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("13912345678", activity.accountInput.getText().toString());
		assertEquals("654321", activity.passwordInput.getText().toString());
		// The password taken from the text must not appear in any log message.
		assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("654321")));
	}

	@Test
	public void smsReceiverReadsOnlyTheRegistrationText() throws Exception {
		UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		activity.accountInput.setText("typed");
		// onReceive is called directly here. The first three texts lack, in turn, the site name,
		// the account and password, or the account, and each leaves the typed value in place.
		activity.smsReceiver.onReceive(activity, smsReceived("账号13900000000，密码111111，验证码"));
		assertEquals("typed", activity.accountInput.getText().toString());
		activity.smsReceiver.onReceive(activity, smsReceived("威客网欢迎您"));
		activity.smsReceiver.onReceive(activity, smsReceived("威客网：密码654321"));
		assertEquals("typed", activity.accountInput.getText().toString());
		// With two messages in one intent, the fields take the account and password from the
		// second message, which names the site and carries both.
		activity.smsReceiver.onReceive(activity, smsReceived("您好", "威客网账号13700000000，密码222222"));
		assertEquals("13700000000", activity.accountInput.getText().toString());
		assertEquals("222222", activity.passwordInput.getText().toString());
	}
}
