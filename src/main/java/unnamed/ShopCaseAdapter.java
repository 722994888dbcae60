package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvilio.activity.R;
import com.jalvilio.activity.ShopHomeActivity;

import java.util.Map;

/**
 * Binds a shop's cases to the case grid, reading count and rows live from activity.caseItems, so
 * ShopHomeHandler creates a new instance once LoadShopCaseListTask has filled that list. Each cell
 * is inflated from item_shop_case and shows caseInfo as its title. The cover ImageView is tagged
 * with the coverPicture URL and requested from ImageLoader: a cached drawable shows at once,
 * otherwise shop_default_pic shows and ShopCaseImageCallback, given the same row map, finds the
 * cell by that tag in caseGridView when the image arrives. Item ids are positions.
 */
public class ShopCaseAdapter extends BaseAdapter {

    LayoutInflater inflater;
    ImageLoader imageLoader;
    final ShopHomeActivity activity;
    
	public ShopCaseAdapter(ShopHomeActivity activity, Context context){
		this.activity = activity;
		inflater = LayoutInflater.from(context); 
		imageLoader = new ImageLoader();
	}
	
	@Override
	public int getCount() {
		return activity.caseItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.caseItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopCaseViewHolder holder = null;
		Map cases = (Map) activity.caseItems.get(position);
		if (holder == null) {
			holder = new ShopCaseViewHolder(this);
			convertView = inflater.inflate(R.layout.item_shop_case, null);
			//设置Tag便于之后的引用
			holder.title = (TextView)convertView.findViewById(R.id.item_case_textView1);
			holder.cover = (ImageView)convertView.findViewById(R.id.item_case_imageView1);
			convertView.setTag(holder);
		} else {
			holder = (ShopCaseViewHolder)convertView.getTag();
		}
		
		holder.title.setText((CharSequence) cases.get("caseInfo"));
		holder.cover.setTag(cases.get("coverPicture"));
		Drawable cachedImage = imageLoader.getDrawable((String) cases.get("coverPicture"),
				new ShopCaseImageCallback(this, cases));
		//为null时说明还没有缓存则会下载，否则直接加载本地缓存
		if (cachedImage == null) { 
			holder.cover.setImageResource(R.drawable.shop_default_pic);
        } else {  
        	holder.cover.setImageDrawable(cachedImage);   
        }
		
		return convertView;
	}
}
