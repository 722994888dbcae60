/*
 * Lists tasks, one freshly inflated item_task row per map. getView caches four text views in a
 * TaskViewHolder tag. It sets the title directly and formats price, deadLine and applyNum into
 * string resources through formatResource.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvilio.activity.R;

import java.util.List;
import java.util.Map;

public class TaskListAdapter extends BaseAdapter {

	Context context;
	List items;
	LayoutInflater inflater;

	public TaskListAdapter(Context context, List items) {

		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Uses the resource text as a format pattern with s as its only argument. If the resource were
	 * "Price: %s", an s of 50 would give "Price: 50"; a null s prints as null.
	 */
	private String formatResource(Context context, int resId, String s) {

		return String.format(
				context.getResources().getString(resId), s);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TaskViewHolder holder;
		Map item = (Map) items.get(position);
		// a new view is always inflated
		if (true) {
			holder = new TaskViewHolder(this);
			convertView = inflater.inflate(R.layout.item_task, null);

			holder.titleView = (TextView) convertView
					.findViewById(R.id.textView1);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.textView2);
			holder.deadlineView = (TextView) convertView
					.findViewById(R.id.textView3);

			holder.applyNumView = (TextView) convertView
					.findViewById(R.id.textView4);

			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
		}

		// The values are cast to CharSequence and String, so price, deadLine and applyNum must be
		// stored as strings. A number stored there throws ClassCastException.
		holder.titleView.setText((CharSequence) item.get("title"));

		holder.priceView.setText(formatResource(context,
				R.string.task_list_money, (String) item.get("price")));
		holder.deadlineView.setText(formatResource(context,
				R.string.task_list_time, (String) item.get("deadLine")));

		holder.applyNumView.setText(formatResource(context,
				R.string.task_list_manuscript, (String) item.get("applyNum")));

		return convertView;
	}

}
