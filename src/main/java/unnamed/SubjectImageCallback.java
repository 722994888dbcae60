/*
 * Receives a loaded topic image and sets it on the ImageView in the activity's topic list whose
 * tag equals the row's pic string; nothing changes if no view has that tag or the drawable is
 * null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jalvilio.activity.HomeActivity;

import java.util.Map;

/**
 * activity列表加载完成数据之后的回调
 */
class SubjectImageCallback implements ImageCallback {
	private final Map banner;
	final HomeSubjectAdapter adapter;
	
	SubjectImageCallback(HomeSubjectAdapter adapter, Map banner) {
		this.adapter = adapter;
		this.banner = banner;
	}
	
	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		ImageView imageView = (ImageView)HomeActivity.getSubjectList(adapter.activity).findViewWithTag(banner.get("pic").toString());  
		if (imageView != null && imageDrawable != null) {  
			imageView.setImageDrawable(imageDrawable);     
        }
	}
}
