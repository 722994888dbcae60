/*
 * Caches a row's title, subtitle and icon views; a field stays null when its layout lacks that
 * view.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder {
	public TextView titleView;
	public TextView subtitleView;
	public ImageView icon;
	final ItemListAdapter adapter;

	public ItemViewHolder(ItemListAdapter adapter) {
		this.adapter = adapter;
	}

}
