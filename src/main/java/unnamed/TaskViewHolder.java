/*
 * Caches one task row's title, price, deadline and applyNum views.
 */
package unnamed;

import android.widget.TextView;

class TaskViewHolder {
	public TextView titleView;
	public TextView priceView;
	public TextView deadlineView;
	public TextView applyNumView;
	
	final TaskListAdapter adapter;

	TaskViewHolder(TaskListAdapter adapter) {
		this.adapter = adapter;
	}

}
