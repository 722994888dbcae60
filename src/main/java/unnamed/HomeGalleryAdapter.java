package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.jalvilio.activity.HomeActivity;

import java.util.Map;

/**
 * 绑定首页顶部广告轮播控件
 */
public class HomeGalleryAdapter extends BaseAdapter {

	final HomeActivity activity;
	
	HomeGalleryAdapter(HomeActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 刷新广告数据
	 */
	public void refreshGallery() {
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Count and items come live from activity.banners, so that list must be replaced or changed
		// only on the UI thread, followed by refreshGallery.
		return activity.banners.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.banners.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh ImageView is built on every call and convertView is never reused.
		ImageView image = new ImageView(activity.context);
		image.setImageBitmap((Bitmap)((Map) activity.banners.get(position)).get("pic"));
		// Width fills the screen; height is screen height divided by ratio, e.g. 800 / 4.0 gives
		// 200 px. FIT_XY stretches the bitmap to exactly that box.
		image.setLayoutParams(new Gallery.LayoutParams(activity.screenWidth, (int)(activity.screenHeight / activity.ratio)));
		image.setScaleType(ImageView.ScaleType.FIT_XY);//自适应
		return image;
	}

}
