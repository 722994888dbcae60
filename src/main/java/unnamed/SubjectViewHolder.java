/*
 * Holds a topic row's title, introduction and image views, stored as the row's tag by
 * HomeSubjectAdapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * activity列表视图缓存类
 */
class SubjectViewHolder {
	final HomeSubjectAdapter adapter;
	public TextView title;
	public TextView introduction;
	public ImageView image;
	
	SubjectViewHolder(HomeSubjectAdapter adapter){
		this.adapter = adapter;
	}
}
