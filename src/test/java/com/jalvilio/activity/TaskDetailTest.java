/*
 * Exercises the task detail activity against the test backend: the info header, the favourite,
 * share and call actions, the manuscripts tab with paging and stamps, and the employer tab with
 * its messages. open() builds the page the way the task list does and waits for the title, and
 * most checks poll with Backend.await because loads complete after setup. click() returns the
 * activity a tap started, or null when it started none, and tests rely on that null to prove a tap
 * was ignored. Login state is a static flag on Logger, so tests set it explicitly rather than
 * depend on test order.
 */
package com.jalvilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.Logger;

/** Job 8: a task's info, manuscripts and employer tabs, favourite, share, call and private messages. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {

	@Before
	public void backend() throws Exception {
		Backend.start();
	}

	/** The detail page as the task list opens it, once its info shows. */
	static TaskDetailActivity open(String taskId, String price) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class)
				.putExtra("taskId", taskId).putExtra("price", price);
		TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
		// Setup returns before the task info arrives; a non-empty title is the first sign that it
		// has.
		assertTrue(Backend.await(() -> detail.taskTitleText.getText().length() > 0));
		return detail;
	}

	static String text(TaskDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	static Intent click(TaskDetailActivity detail, int id) {
		detail.findViewById(id).performClick();
		// getNextStartedActivity takes the intent off the queue, so each click sees only what it
		// started itself, and null when it started nothing.
		return shadowOf(detail).getNextStartedActivity();
	}

	static boolean toasted(String text) throws InterruptedException {
		return Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The drawable resource an image view shows: -1 for a bitmap, 0 for none. */
	static int resource(Drawable drawable) {
		// A BitmapDrawable holding no bitmap is treated like no drawable, so both give 0 rather
		// than a resource id.
		boolean none = drawable == null || drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == null;
		return none ? 0 : shadowOf(drawable).getCreatedFromResId();
	}

	/** Opens the manuscripts tab and waits for the first manuscript and its preview. */
	static void manuscripts(TaskDetailActivity detail) throws Exception {
		detail.findViewById(R.id.tab_root_layout2).performClick();
		assertEquals("稿件展示", text(detail, R.id.title_bar_name));
		// The preview loads after the tab switch, so the helper waits for a drawable before it
		// reads the first manuscript's author, counter and stamp.
		assertTrue(Backend.await(() -> detail.manuscriptImage.getDrawable() != null));
		assertEquals("青禾设计工作室", text(detail, R.id.textView6));
		assertEquals("1/5", text(detail, R.id.textView1));
		assertEquals(R.drawable.zhongbiao, resource(detail.stampImage.getDrawable()));
	}

	@Test
	public void infoManuscriptsEmployerAndActions() throws Exception {
		// Logs in first, so the favourite tap saves instead of prompting for a login.
		assertTrue(LoginTest.toasted(LoginTest.login("shop01", "shop123"), R.string.login_success));
		TaskDetailActivity detail = open("t1001", "1500");
		assertEquals("茶饮品牌Logo设计", text(detail, R.id.task_detail_title));
		assertEquals("￥1500", text(detail, R.id.task_detail_price));
		assertEquals("已投稿：5", text(detail, R.id.task_detail_manuscript_number));
		assertTrue(text(detail, R.id.task_detail_remain_time).startsWith("剩余时间："));

		// Saved, or already saved if another test saved it first; the second tap is told it is saved.
		for (String told : new String[] { "收藏成功|该任务已收藏", "该任务已收藏" }) {
			// Counts toasts before each tap, so the wait ends only on a toast that this tap
			// produced, not on an earlier one with the same text.
			int toasts = ShadowToast.shownToastCount();
			detail.findViewById(R.id.task_detail_favorite_btn).performClick();
			assertTrue(Backend.await(() -> ShadowToast.shownToastCount() > toasts));
			assertTrue(ShadowToast.getTextOfLatestToast().matches(told));
		}
		// Reads the backend's first user record, taken here to be the logged-in account; the
		// quotes stop a longer id such as t10010 from matching.
		assertTrue(new JSONObject(Backend.state()).getJSONArray("users").getJSONObject(0).getJSONArray("favourites")
				.toString().contains("\"t1001\""));

		Intent share = click(detail, R.id.task_share_btn);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps the real share intent, whose text must carry both the task title and
		// the taskId link parameter.
		String shared = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.contains("茶饮品牌Logo设计") && shared.contains("taskId=t1001"));

		manuscripts(detail);
		assertEquals("13800000001", text(detail, R.id.textView9));
		// The call button dials the manuscript author's number that is shown just above it.
		assertEquals("tel:13800000001", click(detail, R.id.call_btn).getDataString());
		Intent chat = click(detail, R.id.sms_btn);
		assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("青禾设计工作室", chat.getStringExtra("nick"));
		assertEquals("u1001", chat.getStringExtra("xxtrId"));
		// The author's home page button passes the same id that the chat got as xxtrId.
		assertEquals("u1001", click(detail, R.id.home_page_btn).getStringExtra("serverId"));

		detail.findViewById(R.id.tab_root_layout3).performClick();
		assertEquals("雇主联系方式", text(detail, R.id.title_bar_name));
		ListView messages = detail.employerListView;
		// The adapter is set only once the messages arrive, so its presence marks the load as
		// done.
		assertTrue(Backend.await(() -> messages.getAdapter() != null));
		assertEquals("小林", text(detail, R.id.employer_name));
		assertEquals("2", text(detail, R.id.employer_level));
		assertEquals("13800000002", text(detail, R.id.employer_contact));
		// Position 2 is the third message in the employer's conversation.
		assertEquals("好的，今晚发您修改稿。", ((TextView) messages.getAdapter().getView(2, null, messages)
				.findViewById(R.id.talk_content)).getText().toString());
		assertEquals("tel:13800000002", click(detail, R.id.employer_mobile_btn).getDataString());
		chat = click(detail, R.id.employer_sms_btn);
		assertEquals("小林", chat.getStringExtra("nick"));
		assertEquals("u1002", chat.getStringExtra("xxtrId"));
	}

	@Test
	public void manuscriptPagingStopsAtBothEndsAndStampsFollowTheState() throws Exception {
		TaskDetailActivity detail = open("t1001", null);
		assertEquals("￥1500", text(detail, R.id.task_detail_price));
		manuscripts(detail);
		detail.findViewById(R.id.image_page_up).performClick();
		// Page up on the first manuscript is ignored: currentPage stays at 0 and the counter stays
		// at 1/5.
		assertEquals(0, detail.currentPage);
		assertEquals("1/5", text(detail, R.id.textView1));

		// States 5, 6 and 0 (twice); the last manuscript is hidden.
		int[] stamps = { R.drawable.beixuan, R.drawable.taotai, 0, 0 };
		for (int page = 1; page <= 4; page++) {
			// Keeps the current bitmap, so the wait below can tell that a new preview replaced it.
			Object before = ((BitmapDrawable) detail.manuscriptImage.getDrawable()).getBitmap();
			detail.findViewById(R.id.image_page_down).performClick();
			assertEquals((page + 1) + "/5", text(detail, R.id.textView1));
			assertEquals(stamps[page - 1], resource(detail.stampImage.getDrawable()));
			// The fifth manuscript shows a fixed resource instead of a new bitmap, so its wait is
			// skipped here and it is checked after the loop.
			if (page < 4) {
				assertTrue(Backend.await(() -> ((BitmapDrawable) detail.manuscriptImage.getDrawable()).getBitmap() != before));
			}
		}
		// The hidden one still names its author; only its preview is replaced by the fixed picture.
		assertEquals("墨点品牌", text(detail, R.id.textView6));
		assertTrue(Backend.await(() -> resource(detail.manuscriptImage.getDrawable()) == R.drawable.hide_gj));
		// Page down on the last manuscript is ignored, leaving currentPage at 4 and the counter at
		// 5/5.
		detail.findViewById(R.id.image_page_down).performClick();
		assertEquals(4, detail.currentPage);
		assertEquals("5/5", text(detail, R.id.textView1));
	}

	@Test
	public void tapsBeforeTheTaskItsManuscriptsOrItsEmployerLoadDoNothing() throws Exception {
		Logger.loggedIn = true; // as after a login, so the chat buttons pass their login check
		// Without a task id nothing loads.
		TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class).setup().get();
		// Each of these taps needs loaded data: share, the manuscripts tab, paging and the two
		// chat buttons. With no task id, none of them may start an activity.
		for (int id : new int[] { R.id.task_share_btn, R.id.tab_root_layout2, R.id.image_page_down, R.id.sms_btn,
				R.id.employer_sms_btn }) {
			assertNull(click(detail, id));
		}
		// The title keeping the first tab's name shows that the manuscripts tab did not open.
		assertEquals("任务展示", text(detail, R.id.title_bar_name));
		// A task the server does not know loads with no manuscript count.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("taskId", "t9999");
		TaskDetailActivity unknown = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
		// taskInfo gets set even for an unknown id, so this wait ends once the response has been
		// handled.
		assertTrue(Backend.await(() -> unknown.taskInfo != null));
		unknown.findViewById(R.id.tab_root_layout2).performClick();
		// With no manuscript count, the manuscripts tab stays closed.
		assertEquals("任务展示", text(unknown, R.id.title_bar_name));
	}

	@Test
	public void loggedOutUserIsAskedToLogIn() throws Exception {
		Logger.loggedIn = false; // as at the app's start: another test in this JVM may have logged in
		TaskDetailActivity detail = open("t1001", null);
		detail.findViewById(R.id.task_detail_favorite_btn).performClick();
		// When logged out, the favourite tap only shows a toast asking the user to log in.
		assertEquals("您还没有的登陆，登陆后才能收藏哦~", ShadowToast.getTextOfLatestToast());

		manuscripts(detail);
		assertNull(click(detail, R.id.sms_btn));
		assertEquals(detail.getString(R.string.prompt_login), ShadowToast.getTextOfLatestToast());
		// Clears the earlier prompt, so the next check can only pass on a new prompt from the
		// employer's chat button.
		ShadowToast.reset();
		detail.findViewById(R.id.tab_root_layout3).performClick();
		// Waits for the employer's data, so the only reason left for the chat button to do nothing
		// is the login check.
		assertTrue(Backend.await(() -> text(detail, R.id.employer_name).equals("小林")));
		assertNull(click(detail, R.id.employer_sms_btn));
		assertEquals(detail.getString(R.string.prompt_login), ShadowToast.getTextOfLatestToast());
	}
}
