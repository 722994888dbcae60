package com.jalvilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: categories, level 1 → 2 → 3 → the task list. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

	/** The text a row of the list shows in the view with the given id. */
	static String text(ListView list, int position, int id) {
		// Builds the row view fresh from the adapter, with no convertView, to read the given text
		// view.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** Waits for the page's list, checks its first row and title, clicks that row and returns the screen it opens. */
	static Intent pick(Activity page, String title, String row, String subtitle) throws Exception {
		ListView list = page.findViewById(R.id.classify_listView1);
		// An adapter on the list marks the data as loaded. The test fails if none appears within
		// ten seconds.
		assertTrue(Backend.await(() -> list.getAdapter() != null));
		if (title != null) {
			assertEquals(title, ((TextView) page.findViewById(R.id.classify_title_name)).getText().toString());
		}
		assertEquals(row, text(list, 0, R.id.textView1));
		if (subtitle != null) {
			assertEquals(subtitle, text(list, 0, R.id.textView2));
		}
		// Clicks row 0 with no view. getNextStartedActivity returns the Intent that the click
		// started, or null.
		list.performItemClick(null, 0, 0);
		return shadowOf(page).getNextStartedActivity();
	}

	@Test
	public void threeLevelsLeadToTheTaskList() throws Exception {
		Backend.start();
		Classify1Activity level1 = Robolectric.buildActivity(Classify1Activity.class).setup().get();
		// Level 1 has no title to check, so null skips that assertion.
		Intent next = pick(level1, null, "设计", "品牌设计/平面设计");
		assertEquals(6, level1.listView.getCount());
		assertEquals(Classify2Activity.class.getName(), next.getComponent().getClassName());

		// 营销 has one second level and 网游 one third level: the lists keep them and what follows.
		Classify2Activity life = Robolectric.buildActivity(Classify2Activity.class,
				new Intent().putExtra("firstId", "6").putExtra("firstName", "生活服务")).setup().get();
		ListView lifeList = life.findViewById(R.id.classify_listView1);
		assertTrue(Backend.await(() -> lifeList.getAdapter() != null));
		// Three rows are expected, and row 1's subtitle is its single third-level name.
		assertEquals(3, lifeList.getCount());
		assertEquals("游戏代练", text(lifeList, 1, R.id.textView2));

		// Each level is built from the Intent the previous click started, so the extras carry over
		// from level to level.
		next = pick(Robolectric.buildActivity(Classify2Activity.class, next).setup().get(), "设计", "品牌设计", "Logo设计/VI设计");
		assertEquals(Classify3Activity.class.getName(), next.getComponent().getClassName());

		next = pick(Robolectric.buildActivity(Classify3Activity.class, next).setup().get(), "品牌设计", "Logo设计", null);
		assertEquals(TaskList.class.getName(), next.getComponent().getClassName());
		// The last Intent carries the ids of all three levels taken from the first rows: 1, 101
		// and 10101.
		assertEquals("1", next.getStringExtra("firstId"));
		assertEquals("101", next.getStringExtra("secondId"));
		assertEquals("10101", next.getStringExtra("thirdSkillId"));
		assertEquals("Logo设计", next.getStringExtra("thirdName"));
	}
}
