/*
 * Tests the user's own page and the lists it opens (pending tasks, favourites, transactions), plus
 * logout, the logged-out state and the heartbeat service, as user01. The static helpers are shared
 * with other test classes. `text` reads a TextView by id, `recorded` counts per-user entries in
 * the backend's JSON state, `started` pops the next recorded activity start, and `openRow` finds a
 * list row by title, checks its price and returns the task id it opens. Clicks only record
 * intents, so each test inspects those intents rather than following them.
 */
package com.jalvilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvilio.service.JalvilioService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import unnamed.JalvilioApiClient;
import unnamed.Logger;

/** Jobs 13, 14, 16, 17 and 21: my page, its lists and the heartbeat, as user01 (u1002). */
@RunWith(RobolectricTestRunner.class)
public class MyJalvilioTest {

	@Before
	public void login() throws Exception {
		Backend.start();
		assertEquals(700002, JalvilioApiClient.getInstance().login(RuntimeEnvironment.getApplication(), "user01", "user123"));
	}

	/**
	 * Throws if the id is missing or its view is not a TextView.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** How many requests of the kind (logouts, heartbeats) the server recorded for the user. */
	static int recorded(String kind, String uid) {
		// Parses the whole backend state on each call. Any parsing failure is rethrown unchecked,
		// so callers need no throws clause.
		try {
			JSONArray list = new JSONObject(Backend.state()).getJSONArray(kind);
			int n = 0;
			for (int i = 0; i < list.length(); i++) {
				// optString yields "" for an entry without a uid, so such entries are never
				// counted.
				n += uid.equals(list.getJSONObject(i).optString("uid")) ? 1 : 0;
			}
			return n;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String started(Activity activity) {
		// Each call consumes one recorded start, so two calls in a row see two different starts,
		// or null when there are none.
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Waits for the list, finds the row with the title, checks its price, clicks it: the task id opened. */
	static String openRow(Activity activity, ListView list, String title, String price) throws Exception {
		// The list's adapter is set only after loading, so rows are read after the wait.
		assertTrue(Backend.await(() -> list.getAdapter() != null));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text(row, R.id.textView1).equals(title)) {
				// The price is checked before the click, so a row with the right title but the
				// wrong price fails here.
				assertEquals(price, text(row, R.id.textView2));
				list.performItemClick(row, i, i);
				Intent next = shadowOf(activity).getNextStartedActivity();
				assertEquals(TaskDetailActivity.class.getName(), next.getComponent().getClassName());
				// Returns the taskId extra passed to TaskDetailActivity, for example t1002 for the
				// first pending task.
				return next.getStringExtra("taskId");
			}
		}
		fail("no row " + title);
		return null;
	}

	@Test
	public void myPageShowsAccountOpensItsRowsAndLogsOut() throws Exception {
		MyJalvilioActivity page = Robolectric.buildActivity(MyJalvilioActivity.class).setup().get();
		// A logged-in page starts no other screen on creation.
		assertNull(started(page));
		// The transaction count is used as the sign that the account data has been shown.
		assertTrue(Backend.await(() -> page.transactionCountView.getText().length() > 0));
		assertEquals("小林", page.nickView.getText().toString());
		assertEquals("150.00", page.balanceView.getText().toString());
		assertEquals("(2)", page.waitTaskCountView.getText().toString());
		assertEquals("(2)", page.transactionCountView.getText().toString());
		// Accepts any count of 2 or more, such as "(2)" or "(12)", but not "(0)" or "(1)".
		assertTrue(page.collectCountView.getText().toString().matches("\\(([2-9]|\\d\\d+)\\)"));
		assertTrue(page.messageCountView.getText().toString().matches("\\(\\d+\\)"));
		// A width of 64 shows that the downloaded avatar has replaced the default image.
		assertEquals(64, ((BitmapDrawable) page.avatarView.getDrawable()).getBitmap().getWidth());
		// A plain user gets no shop entry.
		assertEquals(View.GONE, page.shopLayout.getVisibility());

		int[] rows = { R.id.relativeLayout2, R.id.relativeLayout3, R.id.relativeLayout4, R.id.relativeLayout5 };
		Class<?>[] screens = { WaitTaskActivity.class, MessageActivity.class, MyCollectActivity.class,
				TransationActivity.class };
		// rows and screens are parallel arrays: the row at index i must open the screen at index
		// i.
		for (int i = 0; i < rows.length; i++) {
			page.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), started(page));
		}

		// Counts logouts first, so the check holds whatever logouts the state already holds.
		int before = recorded("logouts", "u1002");
		page.loginButton.performClick();
		// Logout is asynchronous; it ends by sending the user to the login screen.
		assertTrue(Backend.await(() -> UserLoginActivity.class.getName().equals(started(page))));
		assertFalse(Logger.loggedIn);
		assertTrue(recorded("logouts", "u1002") > before);

		// Logs in as the shop account, reusing the page as the Context, so a new page shows the
		// shop entry.
		JalvilioApiClient.getInstance().login(page, "shop01", "shop123");
		MyJalvilioActivity shop = Robolectric.buildActivity(MyJalvilioActivity.class).setup().get();
		assertTrue(Backend.await(() -> shop.transactionCountView.getText().length() > 0));
		assertEquals(View.VISIBLE, shop.shopLayout.getVisibility());
		shop.shopLayout.performClick();
		Intent next = shadowOf(shop).getNextStartedActivity();
		assertEquals(ShopHomeActivity.class.getName(), next.getComponent().getClassName());
		// The shop entry opens that account's shop by its server id.
		assertEquals("u1001", next.getStringExtra("serverId"));
	}

	@Test
	public void loggedOutPageSendsToLoginAndOffersItOnReturn() throws Exception {
		// Sets the logged-out flag directly, so the page sees no user when it is created.
		Logger.loggedIn = false;
		ActivityController<MyJalvilioActivity> controller = Robolectric.buildActivity(MyJalvilioActivity.class).setup();
		MyJalvilioActivity page = controller.get();
		assertEquals(UserLoginActivity.class.getName(), started(page));
		controller.pause().stop().restart().start().resume(); // back from the login screen, still logged out
		assertEquals(page.getString(R.string.login), page.loginButton.getText().toString());
		assertEquals("2", page.loginButton.getTag());
		// In the logged-out state the same button leads to login again.
		page.loginButton.performClick();
		assertEquals(UserLoginActivity.class.getName(), started(page));
	}

	@Test
	public void pendingTasksListAndOpen() throws Exception {
		WaitTaskActivity activity = Robolectric.buildActivity(WaitTaskActivity.class).setup().get();
		assertEquals("t1002", openRow(activity, activity.listView, "宠物医院Logo设计", "赏金：￥800-1200"));
		// The second lookup reuses the list that is already loaded; each list formats its price
		// text in its own way.
		assertEquals("t1023", openRow(activity, activity.listView, "开业活动海报设计", "赏金：￥400.5"));
		assertEquals(2, activity.listView.getAdapter().getCount());
	}

	@Test
	public void favouritesListAndOpen() throws Exception {
		MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		assertEquals("t1025", openRow(activity, activity.listView, "点餐安卓应用开发", "￥12000"));
		assertEquals("t1023", openRow(activity, activity.listView, "开业活动海报设计", "￥400.5"));
	}

	@Test
	public void transactionsListAndOpen() throws Exception {
		TransationActivity activity = Robolectric.buildActivity(TransationActivity.class).setup().get();
		assertEquals("t1029", openRow(activity, activity.listView, "产品说明书英语翻译", "￥800"));
		assertEquals(2, activity.listView.getAdapter().getCount());
	}

	@Test
	public void serviceStartedByLoginSendsHeartbeats() throws Exception {
		// LoginTest.login performs a real login through the login screen, which records a service
		// start.
		UserLoginActivity login = LoginTest.login("user01", "user123");
		assertTrue(LoginTest.toasted(login, R.string.login_success));
		int before = recorded("heartbeats", "u1002");
		ServiceController<JalvilioService> service =
				Robolectric.buildService(JalvilioService.class, shadowOf(login).getNextStartedService()).create();
		assertTrue(Backend.await(() -> recorded("heartbeats", "u1002") > before));
		// Ends the service's lifecycle once a heartbeat has been seen.
		service.destroy();
	}
}
