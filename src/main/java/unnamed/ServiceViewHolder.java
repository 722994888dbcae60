/*
 * Caches one service row's views: photo, name, income and bid count, plus the real-name, email and
 * mobile badges.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ServiceViewHolder {
	public ImageView photoView;
	public TextView nameView;
	public TextView incomeView;
	public TextView bidCountView;
	public ImageView realNameBadge;
	public ImageView emailBadge;
	public ImageView mobileBadge;
	final ServiceListAdapter adapter;

	ServiceViewHolder(ServiceListAdapter adapter) {
		this.adapter = adapter;
	}

}
