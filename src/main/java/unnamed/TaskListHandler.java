/*
 * Updates TaskList's list view on the UI thread from results that its runnables left on the
 * activity. Message 1 brings a fresh task list, 2 means rows were appended, 3 means no more data
 * and 4 brings a fresh service-provider list. The progress dialog is dismissed first for every
 * message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jalvilio.activity.R;
import com.jalvilio.activity.TaskList;

public class TaskListHandler extends Handler {
	final TaskList activity;

	public TaskListHandler(TaskList activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		AppUtil.dismissProgress();
		switch (message.what) {
		default:
			break;
		case 1:
			// Null and empty task lists both show the empty-state layout, but only null also hides
			// the list view.
			if (this.activity.taskList == null) {
				this.activity.noTaskLayout.setVisibility(View.VISIBLE);
				TaskList.getListView(activity).setVisibility(View.GONE);
			} else {
				if (this.activity.taskList.size() > 0) {
					this.activity.noTaskLayout.setVisibility(View.GONE);
					// Fewer than 10 rows means the first page was not full, so pull-to-load is
					// switched off; LoadMoreRunnable uses the same 10-per-page count.
					if (activity.taskList.size() < 10){
						TaskList.getListView(activity).setPullLoadEnable(false);
					}else{
						TaskList.getListView(activity).setPullLoadEnable(true);
					}
					this.activity.taskAdapter = new TaskListAdapter(
							this.activity.context, this.activity.taskList);
					TaskList.getListView(activity).setAdapter(
							this.activity.taskAdapter);
					TaskList.getListView(activity).setVisibility(View.VISIBLE);
					break;
				}
				this.activity.noTaskLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			// LoadMoreRunnable appends to the same lists the adapters were built from, so a notify
			// is enough; the spinner text chooses which adapter.
			if (this.activity.typeSpinner.getText().equals("任务")) {
				if (this.activity.taskAdapter != null)
					this.activity.taskAdapter.notifyDataSetChanged();
			} else if ((this.activity.typeSpinner.getText().equals("服务商"))
					&& (this.activity.serverAdapter != null)) {
				this.activity.serverAdapter.notifyDataSetChanged();
			}
			TaskList.finishLoading(activity);
			break;
		case 3:
			Toast.makeText(
					this.activity.context,
					this.activity.getResources().getString(
							R.string.no_have_data), Toast.LENGTH_SHORT).show();
			TaskList.finishLoading(this.activity);
			break;
		case 4:
			// Unlike case 1, a null server list leaves the view and the empty-state layout as they
			// were, and pull-to-load is not changed.
			if (this.activity.serverList != null) {
				this.activity.serverAdapter = new ServiceListAdapter(
						this.activity.context, this.activity.serverList);
				TaskList.getListView(activity).setAdapter(
						this.activity.serverAdapter);
			}
			break;
		}
	}
}
