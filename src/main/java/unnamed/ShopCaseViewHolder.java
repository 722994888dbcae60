/*
 * Holds a case cell's title and cover views, stored as the cell's tag by ShopCaseAdapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 案例列表视图缓存类
 */
class ShopCaseViewHolder {
	final ShopCaseAdapter adapter;
	public TextView title;
	public ImageView cover;
	
	ShopCaseViewHolder(ShopCaseAdapter adapter){
		this.adapter = adapter;
	}
}
