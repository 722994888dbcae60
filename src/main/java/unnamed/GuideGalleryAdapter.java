/*
 * Gallery adapter for the guide screen. It gives one full-screen page for each entry in colors,
 * and each page is a plain View filled with that color.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.jalvilio.activity.GuideActivity;

/**
 * 引导页面适配器：五个占满屏幕的引导页（占位纯色页面）
 */
public class GuideGalleryAdapter extends BaseAdapter {

	final GuideActivity activity;
	int[] colors = new int[] { 0xFF3F7FBF, 0xFF3FA55F, 0xFFE0A030, 0xFFC0504D, 0xFF8064A2 };

	public GuideGalleryAdapter(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return colors.length;
	}

	@Override
	public Object getItem(int position) {
		return colors[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new View is built on every call and convertView is ignored. The size comes from
		// activity.screenWidth and screenHeight, which must be set before the gallery lays out.
		View page = new View(activity.context);
		page.setBackgroundColor(colors[position]);
		page.setLayoutParams(new Gallery.LayoutParams(activity.screenWidth, activity.screenHeight));
		return page;
	}

}
