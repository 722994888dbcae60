/*
 * Runs the task list activity against the test backend for a level-3 category. It checks the three
 * sort tabs, the load-more footer, the switch to the service provider list and row clicks. open()
 * waits for the task adapter, and rows() reads the first text of each data row, skipping the
 * XListView's header at position 0 and its footer at the end. Type switches go through pickType(),
 * which opens the spinner's popup before it taps a radio button, and click() adds 1 to the row
 * index to step over the header.
 */
package com.jalvilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvilio.widget.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 7: a category's tasks in three sorts, load more, service providers in three sorts; rows open details. */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

	@Before
	public void backend() throws Exception {
		Backend.start();
	}

	/** The task list of a level-3 category, as Classify3Activity opens it, once its first page shows. */
	static TaskList open(String second, String third) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskList.class).putExtra("firstId", "1")
				.putExtra("secondId", second).putExtra("thirdSkillId", third).putExtra("thirdName", "Logo设计");
		TaskList list = Robolectric.buildActivity(TaskList.class, intent).setup().get();
		// taskAdapter is set once the first page has arrived.
		assertTrue(Backend.await(() -> list.taskAdapter != null));
		return list;
	}

	static XListView view(TaskList list) {
		return list.findViewById(R.id.xListView);
	}

	/** The first text of each row the list shows, between its refresh header and load-more footer. */
	static String rows(TaskList list) {
		ListAdapter adapter = view(list).getAdapter();
		StringBuilder text = new StringBuilder();
		// Positions 0 and count - 1 hold the refresh header and the load-more footer, so the data
		// rows are 1 to count - 2. With 20 tasks the adapter holds 22 items, and the loop reads
		// positions 1 to 20.
		for (int i = 1; i < adapter.getCount() - 1; i++) {
			ViewGroup row = (ViewGroup) adapter.getView(i, null, view(list));
			// Task rows carry textView1 and provider rows carry service_name, so one helper serves
			// both lists.
			TextView first = row.findViewById(R.id.textView1) != null ? row.findViewById(R.id.textView1)
					: row.findViewById(R.id.service_name);
			// A comma follows every row except the last one.
			text.append(first.getText()).append(i < adapter.getCount() - 2 ? "," : "");
		}
		return text.toString();
	}

	static boolean shows(TaskList list, String prefix) throws InterruptedException {
		return Backend.await(() -> rows(list).startsWith(prefix));
	}

	/** The load-more footer row; its text view hides when there is nothing more to load. */
	static ViewGroup footer(TaskList list) {
		ListAdapter adapter = view(list).getAdapter();
		return (ViewGroup) adapter.getView(adapter.getCount() - 1, null, view(list));
	}

	static void pickType(TaskList list, int radio) {
		// The popup that holds the radio group is opened first, as a user would open it.
		list.typeSpinner.performClick();
		list.typeRadioGroup.findViewById(radio).performClick();
	}

	static Intent click(TaskList list, int row) {
		// Position row + 1 steps over the refresh header.
		view(list).performItemClick(null, row + 1, 0);
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void tasksInThreeSortsLoadMoreAndProviders() throws Exception {
		TaskList list = open("101", "10101");
		assertEquals("Logo设计", ((TextView) list.findViewById(R.id.task_list_title)).getText().toString());
		// The first page holds 20 tasks.
		assertEquals(20, list.taskAdapter.getCount());
		assertTrue(rows(list).startsWith("宠物用品Logo设计,健身房Logo设计"));
		list.findViewById(R.id.tab_root_layout2).performClick();
		assertTrue(shows(list, "茶饮品牌Logo设计,科技公司Logo设计"));
		list.findViewById(R.id.tab_root_layout3).performClick();
		assertTrue(shows(list, "电竞战队Logo设计,科技公司Logo设计"));

		// Tapping the footer asks for the next page; in the third sort it appends two tasks,
		// bringing the count to 22.
		footer(list).performClick();
		assertTrue(Backend.await(() -> rows(list).endsWith(",烘焙店Logo设计,水果店Logo设计")));
		assertEquals(22, list.taskAdapter.getCount());

		// Row 0 under the third sort opens t1020 and passes its price as an extra.
		Intent detail = click(list, 0);
		assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("t1020", detail.getStringExtra("taskId"));
		assertEquals("3500", detail.getStringExtra("price"));

		pickType(list, R.id.radio1);
		assertEquals("服务商", list.typeSpinner.getText().toString());
		// Provider rows show names; each tab orders the same three providers differently.
		assertTrue(shows(list, "墨点品牌,青禾设计工作室,码农老周"));
		list.findViewById(R.id.tab_root_layout2).performClick();
		assertTrue(shows(list, "码农老周,青禾设计工作室,墨点品牌"));
		list.findViewById(R.id.tab_root_layout3).performClick();
		assertTrue(shows(list, "码农老周,墨点品牌,青禾设计工作室"));
		Intent shop = click(list, 1);
		assertEquals(ShopHomeActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("u1003", shop.getStringExtra("serverId"));
	}

	@Test
	public void loadMoreStopsWhenNoMoreRowsCome() throws Exception {
		TaskList list = open("101", "10101");
		// A full first page of 20 rows leaves the footer text visible.
		assertEquals(View.VISIBLE, footer(list).getChildAt(0).getVisibility());
		footer(list).performClick();
		assertTrue(Backend.await(() -> list.taskAdapter.getCount() == 22));
		assertEquals("查看更多", ((TextView) footer(list).getChildAt(0)).getText().toString());

		// The page of 2 rows is not taken as the last: the next tap asks for page 3, which is empty.
		footer(list).performClick();
		// The empty page is reported with a toast and adds no rows.
		assertTrue(Backend.await(() -> list.getString(R.string.no_have_data).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(22, list.taskAdapter.getCount());
		// The empty reply does not move currentPage past 2.
		assertEquals(2, list.currentPage);
		// The footer stays, so the user can ask again.
		assertEquals("查看更多", ((TextView) footer(list).getChildAt(0)).getText().toString());

		// A first page under 10 rows hides the footer.
		TaskList shortList = open("102", "10201");
		// This category has only 2 tasks, fewer than 10.
		assertEquals(2, shortList.taskAdapter.getCount());
		assertEquals(View.GONE, footer(shortList).getChildAt(0).getVisibility());
	}

	@Test
	public void typeSwitchStartsTheOtherListAfresh() throws Exception {
		TaskList list = open("101", "10101");
		footer(list).performClick();
		assertTrue(Backend.await(() -> list.taskAdapter.getCount() == 22));

		pickType(list, R.id.radio1);
		assertTrue(shows(list, "墨点品牌"));
		// Provider mode renames the tab labels.
		assertEquals("中标数", ((TextView) list.findViewById(R.id.task_detail_tab_1)).getText().toString());
		assertEquals("好评", ((TextView) list.findViewById(R.id.task_detail_tab_3)).getText().toString());

		// The popup opens on the spinner's type; picking 任务 brings back the tasks from page 1.
		list.typeSpinner.performClick();
		assertTrue(((RadioButton) list.typeRadioGroup.findViewById(R.id.radio1)).isChecked());
		list.typeRadioGroup.findViewById(R.id.radio0).performClick();
		assertEquals("任务", list.typeSpinner.getText().toString());
		assertEquals("剩余时间", ((TextView) list.findViewById(R.id.task_detail_tab_1)).getText().toString());
		// Switching back to tasks returns the indicator to the first tab.
		assertNotNull(list.tabIndicator1.getBackground());
		assertNull(list.tabIndicator2.getBackground());
		// The tasks come back in the first sort from page 1: 20 rows, 22 after one load more, with
		// t1016 in row 0.
		assertTrue(shows(list, "宠物用品Logo设计"));
		assertEquals(20, list.taskAdapter.getCount());
		footer(list).performClick();
		assertTrue(Backend.await(() -> list.taskAdapter.getCount() == 22));
		assertEquals("t1016", click(list, 0).getStringExtra("taskId"));
	}
}
