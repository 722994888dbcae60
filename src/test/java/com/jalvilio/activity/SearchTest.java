/*
 * Tests the search screen and its result lists against a backend started before each test. A
 * search is driven by typing a keyword and clicking one of three views (button1, search_task,
 * search_shops); the recorded intent carries "key" and "type" to SearchResultActivity. The keyword
 * history is stored, so each new SearchActivity shows the earlier searches newest first, with a
 * clear row last. `results` builds the result screen straight from such an intent, so lists are
 * checked without going through the search screen.
 */
package com.jalvilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtil;

/** Jobs 10 and 11: search from a keyword (with its history) and the result lists. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void backend() throws Exception {
		Backend.start();
	}

	/** A load still running when a test ends leaves the app's shared progress dialog up for the next test. */
	@After
	public void dismiss() {
		AppUtil.dismissProgress();
	}

	/**
	 * A new activity reloads the stored history, which is how the tests see what earlier searches
	 * saved.
	 */
	static SearchActivity search() {
		return Robolectric.buildActivity(SearchActivity.class).setup().get();
	}

	/** Types the keyword and presses the view with this id; returns the search it started. */
	static Intent search(SearchActivity activity, String keyword, int id) {
		// Returns null when the click starts nothing, as with an empty keyword.
		activity.searchInput.setText(keyword);
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** What each row of the list shows: the texts of the given views, joined by " ". */
	static List<String> rows(ListView list, int... ids) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The separator goes in only after a non-empty text. For the ids textView1 and
			// search_item_textView2, texts "Logo" and "任务" give "Logo 任务"; the clear row, whose
			// second text is empty, gives "清空历史 " with a trailing space.
			String text = "";
			for (int id : ids) {
				text += (text.isEmpty() ? "" : " ") + ((TextView) row.findViewById(id)).getText();
			}
			rows.add(text);
		}
		return rows;
	}

	static List<String> history(SearchActivity activity) {
		// Includes the clear row, which is always listed after the keyword rows.
		return rows(activity.historyList, R.id.textView1, R.id.search_item_textView2);
	}

	static void assertSearch(Intent intent, String key, String type) {
		assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(key, intent.getStringExtra("key"));
		assertEquals(type, intent.getStringExtra("type"));
	}

	static SearchResultActivity results(String key, String type) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
				.putExtra("key", key).putExtra("type", type);
		SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
		// Waits for the result adapter, which is set only after the search returns.
		assertTrue(Backend.await(() -> activity.resultList.getAdapter() != null));
		return activity;
	}

	@Test
	public void keywordSearchesTasksOrShopsAndHistoryIsReusedAndCleared() throws Exception {
		SearchActivity activity = search();
		activity.searchInput.setText("Logo");
		// Typing shows the prompt layout and hides the history title.
		assertEquals(View.VISIBLE, activity.searchPromptLayout.getVisibility());
		assertEquals(View.GONE, activity.historyTitleView.getVisibility());
		assertSearch(search(activity, "Logo", R.id.search_task), "Logo", "task");
		assertSearch(search(activity, "设计", R.id.search_shops), "设计", "shops");

		activity = search();
		// The later search, 设计 for shops, comes first; each row shows its keyword and a type
		// label.
		assertEquals(List.of("设计 店铺", "Logo 任务", "清空历史 "), history(activity));
		// The view and id arguments are not used by the history click; the position alone picks
		// the row.
		activity.historyList.performItemClick(null, 1, 0);
		assertSearch(shadowOf(activity).getNextStartedActivity(), "Logo", "task");
		activity.historyList.performItemClick(null, 0, 0);
		assertSearch(shadowOf(activity).getNextStartedActivity(), "设计", "shops");

		// Position 2 is the clear row. It starts no search and empties the list; a new activity
		// also shows none, so the clearing is stored.
		activity.historyList.performItemClick(null, 2, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(0, activity.historyList.getAdapter().getCount());
		assertEquals(0, search().historyList.getAdapter().getCount());
	}

	@Test
	public void emptyKeywordIsRefused() throws Exception {
		SearchActivity activity = search();
		activity.searchInput.setText("x");
		// Clicking with an empty keyword starts nothing and only toasts.
		assertNull(search(activity, "", R.id.button1));
		assertEquals("您还没有输入搜索关键字哦！", ShadowToast.getTextOfLatestToast());
		// With the input emptied, the prompt layout hides and the history hint shows.
		assertEquals(View.GONE, activity.searchPromptLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.historyHintView.getVisibility());
		// The refused search adds nothing to the history.
		assertEquals(0, search().historyList.getAdapter().getCount());
	}

	@Test
	public void historyKeepsOneRowPerKeywordNewestFirst() throws Exception {
		SearchActivity activity = search();
		// button1 searches tasks.
		assertSearch(search(activity, "Logo", R.id.button1), "Logo", "task");
		search(activity, "Logo", R.id.search_shops);
		search(activity, "设计", R.id.button1);
		// A repeated keyword keeps its first type and place; the clear row comes last.
		assertEquals(List.of("设计 任务", "Logo 任务", "清空历史 "), history(search()));
	}

	@Test
	public void taskResultsOpenTheTaskDetail() throws Exception {
		SearchResultActivity activity = results("Logo", "task");
		assertEquals("任务搜索结果", activity.titleView.getText().toString());
		assertEquals(View.GONE, activity.noResultView.getVisibility());
		List<String> titles = rows(activity.resultList, R.id.textView1);
		// There must be at least two results, and every title must contain the keyword.
		assertTrue(titles.size() > 1 && titles.stream().allMatch(title -> title.contains("Logo")));

		// Clicks the second row, so the id checked below comes from titles.get(1).
		activity.resultList.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(TaskDetailActivity.class.getName(), intent.getComponent().getClassName());
		JSONArray tasks = new JSONObject(Backend.state()).getJSONArray("tasks");
		String id = null;
		for (int i = 0; i < tasks.length(); i++) {
			// Finds the task with that title in the backend state; the last match wins.
			if (tasks.getJSONObject(i).getString("title").equals(titles.get(1))) {
				id = tasks.getJSONObject(i).getString("id");
			}
		}
		assertEquals(id, intent.getStringExtra("taskId"));

		// An unknown keyword shows the no-result view.
		assertEquals(View.VISIBLE, results("没有这个关键字", "task").noResultView.getVisibility());
	}

	@Test
	public void shopResultsOpenTheShop() throws Exception {
		// A history row whose type label is neither task nor shop starts the search without a type.
		for (String type : new String[] { "shops", null }) {
			SearchResultActivity activity = results("设计", type);
			assertEquals("服务商搜索结果", activity.titleView.getText().toString());
			// Only one shop matches 设计, and its name is what the row shows.
			assertEquals(List.of("青禾设计工作室"), rows(activity.resultList, R.id.service_name));

			activity.resultList.performItemClick(null, 0, 0);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(ShopHomeActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals("u1001", intent.getStringExtra("serverId"));
		}
	}
}
