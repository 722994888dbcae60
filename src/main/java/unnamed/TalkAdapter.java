/*
 * Shows chat messages, choosing the layout per message. getView inflates talk_right when senderId
 * is the string 0 and talk_left otherwise. It caches the content and time views in a
 * TalkViewHolder tag and fills them from content and sendTime.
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

public class TalkAdapter extends BaseAdapter {

	Context context;
	List items;
	LayoutInflater inflater;

	public TalkAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TalkViewHolder holder;
		Map item = (Map) items.get(position);
		// a new view is always inflated, since the layout depends on the sender
		if (true) {
			holder = new TalkViewHolder(this);

			// senderId is compared with equals against the string "0", so it must be non-null. An
			// Integer 0 does not match and falls to the left layout.
			if (item.get("senderId").equals("0")) {
				convertView = inflater.inflate(R.layout.talk_right, null);
			} else {
				convertView = inflater.inflate(R.layout.talk_left, null);
			}

			holder.contentView = (TextView) convertView
					.findViewById(R.id.talk_content);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.talk_time);

			convertView.setTag(holder);
		} else {
			holder = (TalkViewHolder) convertView.getTag();
		}

		// content and sendTime must be present in every map.
		holder.contentView.setText(item.get("content").toString());
		holder.timeView.setText(item.get("sendTime").toString());
		return convertView;
	}

}
