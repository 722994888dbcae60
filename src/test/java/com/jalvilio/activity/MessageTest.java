/*
 * Drives the messaging screens under Robolectric, with the backend started and user01 logged in
 * before each test. `open` reads MessageActivity's loaded adapter, clicks the row whose nick
 * matches, and builds the ConversationActivity from the intent that click recorded. `row` then
 * finds a conversation row by its text. The tests check three things: the system conversation
 * hides the send bar, a private conversation sends a message that reaches the backend state with
 * sender and recipient ids, and an empty input is refused with a single toast.
 */
package com.jalvilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.JalvilioApiClient;

/** Job 15: messages → conversation, as user01 (u1002). */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	@Before
	public void login() throws Exception {
		// The backend must be up before the login call, since the login goes to it.
		Backend.start();
		// Each test starts from a fresh login; the assertion stops the test at once if the login
		// does not return the expected result.
		assertEquals(700002, JalvilioApiClient.getInstance().login(RuntimeEnvironment.getApplication(), "user01", "user123"));
	}

	/** Opens the message list, clicks the row with the nick and brings up the conversation it starts, loaded. */
	static ConversationActivity open(String nick) throws Exception {
		MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().get();
		// The adapter is assigned only after the list has loaded, so the count is read only once
		// it exists.
		assertTrue(Backend.await(() -> list.adapter != null));
		for (int i = 0; i < list.adapter.getCount(); i++) {
			// A null convertView inflates a new row for position i, so its text reflects that
			// position's data and no recycled view.
			View row = list.adapter.getView(i, null, list.messageList);
			if (MyJalvilioTest.text(row, R.id.textView1).equals(nick)) {
				// The click only records the intent under Robolectric and launches nothing, so the
				// conversation is built here from that intent and keeps its extras.
				list.messageList.performItemClick(row, i, i);
				Intent next = shadowOf(list).getNextStartedActivity();
				ConversationActivity talk = Robolectric.buildActivity(ConversationActivity.class, next).setup().get();
				assertTrue(Backend.await(() -> talk.adapter != null));
				return talk;
			}
		}
		// fail throws, so the return below only satisfies the compiler.
		fail("no conversation with " + nick);
		return null;
	}

	/** The conversation's row that shows the text, or null. */
	static View row(ConversationActivity talk, String content) {
		// Returns the first matching row, or null when none matches, so callers can poll on it
		// with Backend.await until a sent message shows.
		for (int i = 0; i < talk.adapter.getCount(); i++) {
			View row = talk.adapter.getView(i, null, talk.messageList);
			if (MyJalvilioTest.text(row, R.id.talk_content).equals(content)) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void systemConversationIsReadOnlyAndPrivateOneSends() throws Exception {
		ConversationActivity system = open("【任务平台】");
		// The system conversation has no send bar at all, so it cannot be replied to.
		assertEquals(View.GONE, system.findViewById(R.id.conversation_send_layout).getVisibility());
		assertNotNull(row(system, "您的任务茶饮品牌Logo设计收到新稿件。"));

		ConversationActivity talk = open("陈先生");
		assertEquals("与陈先生的会话", MyJalvilioTest.text(talk.getWindow().getDecorView(), R.id.title_bar_photo_nick));
		assertEquals(View.VISIBLE, talk.findViewById(R.id.conversation_send_layout).getVisibility());
		assertNotNull(row(talk, "您发布的海报任务还在招人吗？"));
		// nanoTime makes the text unique, so neither the row lookup nor the state search can match
		// a message from an earlier run.
		String content = "测试消息 " + System.nanoTime();
		talk.inputEdit.setText(content);
		talk.findViewById(R.id.send_message_btn).performClick();
		// Sending is asynchronous, so the test waits for the new row to appear.
		assertTrue(Backend.await(() -> row(talk, content) != null));
		int gravity = ((LinearLayout) row(talk, content)).getGravity();
		// The mask keeps only the horizontal gravity bits, so vertical flags on the row cannot
		// break the check that the user's own message sits on the right.
		assertEquals(Gravity.RIGHT, gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
		assertEquals("", talk.inputEdit.getText().toString());

		JSONArray messages = new JSONObject(Backend.state()).getJSONArray("messages");
		JSONObject sent = new JSONObject();
		for (int i = 0; i < messages.length(); i++) {
			// Keeps the last message with this content. If none matches, sent stays an empty
			// object: optString then gives "" and the assertion fails, while getString would
			// throw.
			sent = content.equals(messages.getJSONObject(i).getString("content")) ? messages.getJSONObject(i) : sent;
		}
		assertEquals("u1002", sent.optString("from"));
		assertEquals("u1006", sent.getString("to"));
	}

	@Test
	public void emptyInputIsRefused() throws Exception {
		// Supplies the extras the list click would carry, so the conversation opens without the
		// message list.
		Intent intent = new Intent().putExtra("xxtrId", "u1006").putExtra("nick", "陈先生").putExtra("picAddress",
				"http://my.taskhub.example/files/avatar_u1006.png");
		ConversationActivity talk = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
		// Clicks send while the input is still empty, before the conversation has loaded.
		talk.findViewById(R.id.send_message_btn).performClick();
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		// Waits for the load to finish, then checks that it added no second toast.
		assertTrue(Backend.await(() -> talk.adapter != null));
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
