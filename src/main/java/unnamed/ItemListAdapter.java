/*
 * Renders list rows in one of three layouts chosen by itemType. getView inflates the layout for
 * that type, caches its views in an ItemViewHolder tag, then fills them. Type 1 shows an icon and
 * subtitle taken from CategoryConfig by position, plus the map's title1. Types 2 and 3 show only
 * title1.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvilio.activity.R;

import java.util.List;
import java.util.Map;

public class ItemListAdapter extends BaseAdapter {

	Context context;
	List items;
	LayoutInflater inflater;
	ListView listView;
	/**
	 * Must be 1, 2 or 3, since getView inflates nothing and fills nothing for other values.
	 */
	int itemType = 0;
	ImageLoader imageLoader;

	public ItemListAdapter(Context context, List items, int type,
			ListView listView) {
		this.context = context;
		this.items = items;
		this.itemType = type;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageLoader();
		this.listView = listView;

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
		ItemViewHolder holder;
		Map item = (Map) items.get(position);
		// a new view is always inflated
		if (true) {
			holder = new ItemViewHolder(this);
			switch (itemType) {
			case 1:
				
				
				convertView = inflater.inflate(R.layout.item_1, null);
				// Only the type 1 layout has an icon; other types leave holder.icon null, and only
				// case 1 reads it.
				holder.icon = (ImageView) convertView
						.findViewById(R.id.imageView1);

				holder.titleView = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.subtitleView = (TextView) convertView
						.findViewById(R.id.textView2);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.item_2, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.subtitleView = (TextView) convertView
						.findViewById(R.id.textView2);
				break;
			case 3:
				convertView = inflater.inflate(R.layout.item_3, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.textView1);

				break;
			}

			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		switch (itemType) {
		case 1:
			// Type 1 indexes the CategoryConfig arrays by row position, so they need at least as
			// many entries as items. For example, row 4 reads iconResIds[4] and categoryNames[4].
			holder.icon.setImageResource(CategoryConfig.iconResIds[position]);
			holder.titleView.setText((CharSequence) item.get("title1"));
			holder.subtitleView.setText(CategoryConfig.categoryNames[position]);

			break;
		case 2:
			holder.titleView.setText((CharSequence) item.get("title1"));

			break;
		case 3:
			holder.titleView.setText((CharSequence) item.get("title1"));

			break;
		}

		return convertView;
	}

}
