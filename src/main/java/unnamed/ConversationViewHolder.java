/*
 * Caches one conversation row's four views so getView looks them up once and keeps them as the row
 * tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ConversationViewHolder {
	public TextView contentView;
	public TextView unreadView;
	public TextView nickView;
	public ImageView avatarView;
	
	final ConversationAdapter adapter;

	ConversationViewHolder(ConversationAdapter adapter) {
		this.adapter = adapter;
	}

}
