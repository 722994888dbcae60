/*
 * Reacts when the TaskList type radio group switches between tasks and service providers. The
 * chosen button's tag becomes the spinner text, the popup closes and paging restarts at page 1.
 * Then the tab titles are swapped and the first page of the matching list is loaded with its
 * default sort, which is also stored in sortKey.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvilio.activity.R;
import com.jalvilio.activity.TaskList;

public class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final TaskList activity;

	public TabCheckListener(TaskList activity) {
		this.activity = activity;
	}

	/**
	 * Always marks the first tab as selected and clears the other two indicators before retitling.
	 */
	public void updateTabs(int tabType) {
		int[] tabIds = { R.id.task_detail_tab_1, R.id.task_detail_tab_2,
				R.id.task_detail_tab_3 };
		String[] tabTitles = null;
		this.activity.tabIndicator1.setBackgroundResource(R.drawable.blue_tiao);
		this.activity.tabIndicator2.setBackgroundDrawable(null);
		this.activity.tabIndicator3.setBackgroundDrawable(null);
		switch (tabType) {
		default:
			break;
		case 1:
			tabTitles = activity.getResources().getStringArray(
					R.array.task_detail_tab_tasks);
			break;
		case 2:
			tabTitles = activity.getResources().getStringArray(
					R.array.task_detail_tab_servers);
		}
		// Only types 1 and 2 are passed here; each string array needs at least three titles, one
		// per tab id.
		for (int i = 0; i < tabIds.length; i++)
			((TextView) activity.findViewById(tabIds[i]))
					.setText(tabTitles[i]);
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The tag, not the button text, decides the type, so each radio button's tag must match
		// one of the two labels compared below.
		String type = activity.typeRadioGroup.findViewById(checkedId)
				.getTag().toString();
		this.activity.typeSpinner.setText(type);
		this.activity.dismissPopup();
		// The reset comes before loading so that later paging counts from page 1; LoadMoreRunnable
		// compares list size against currentPage * 10.
		this.activity.currentPage = 1;
		if (type.equals("任务")) {
			updateTabs(1);
			this.activity.noTaskLayout.setVisibility(View.GONE);
			this.activity.loadTasks(
					this.activity.intent.getStringExtra("firstId"),
					this.activity.intent.getStringExtra("secondId"),
					this.activity.intent.getStringExtra("thirdSkillId"), "1",
					"remainTime", "desc");
			this.activity.sortKey = "remainTime";
		}
		if (type.equals("服务商")) {
			updateTabs(2);
			this.activity.noTaskLayout.setVisibility(View.GONE);
			// Tasks pass the sort field before the direction, while servers pass page size "10",
			// page "1", then the direction before the field.
			this.activity.loadServers(
					this.activity.intent.getStringExtra("firstId"),
					this.activity.intent.getStringExtra("secondId"),
					"10", "1", "desc", "BiddingSort");
			this.activity.sortKey = "BiddingSort";
		}
	}
}
