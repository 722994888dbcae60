/*
 * Caches a chat row's content and time views.
 */
package unnamed;

import android.widget.TextView;

class TalkViewHolder {
	public TextView contentView;
	public TextView timeView;
	final TalkAdapter adapter;

	TalkViewHolder(TalkAdapter adapter) {
		this.adapter = adapter;
	}

}
