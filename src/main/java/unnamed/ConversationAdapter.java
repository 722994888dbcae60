/*
 * Binds a list of conversation maps to list rows. Each row is inflated fresh. Its four views are
 * cached in a ConversationViewHolder, which is set as the row's tag. The views are then filled
 * from the map's content, unReadNum, nick and pic entries.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvilio.activity.R;

import java.util.List;
import java.util.Map;

public class ConversationAdapter extends BaseAdapter {

	Context context;
	/**
	 * Each element is a Map; getView casts it and reads its keys by name.
	 */
	List items;
	LayoutInflater inflater;
	

	public ConversationAdapter(Context context, List items) {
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

		// The position doubles as the row id, so ids follow the list order rather than the item.
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConversationViewHolder holder;
		Map item = (Map) items.get(position);
		// a new view is always inflated
		if (true) {
			holder = new ConversationViewHolder(this);
			convertView = inflater.inflate(R.layout.message_conversation_item,
					null);

			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.imageView1);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.textView3);
			holder.unreadView = (TextView) convertView
					.findViewById(R.id.textView2);
			holder.nickView = (TextView) convertView
					.findViewById(R.id.textView1);

			convertView.setTag(holder);
		} else {
			holder = (ConversationViewHolder) convertView.getTag();
		}

		holder.contentView.setText(item.get("content").toString());

		// unReadNum is parsed as an int, so it must be numeric text. A count of 3 shows as (3),
		// while 0 leaves the view as inflated.
		if (Integer.parseInt(item.get("unReadNum").toString()) > 0) {
			holder.unreadView.setText("(" + item.get("unReadNum").toString()
					+ ")");
		}

		holder.nickView.setText(item.get("nick").toString());
		// A missing pic leaves the avatar view as inflated.
		if (item.get("pic") != null) {
			holder.avatarView.setImageBitmap((Bitmap) item.get("pic"));
		}

		return convertView;
	}

}
