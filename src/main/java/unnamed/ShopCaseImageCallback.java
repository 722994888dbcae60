/*
 * Receives a loaded cover image and sets it on the grid cell tagged with this row's coverPicture
 * URL; if no view in caseGridView has that tag or the drawable is null, nothing changes.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Map;

/**
 * 案例列表图片加载完成之后的回调
 */
class ShopCaseImageCallback implements ImageCallback {
	private final Map cases;
	final ShopCaseAdapter adapter;
	
	ShopCaseImageCallback(ShopCaseAdapter adapter, Map cases) {
		this.adapter = adapter;
		this.cases = cases;
	}
	
	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		ImageView imageView = (ImageView)adapter.activity.
				caseGridView.findViewWithTag(
				(String) cases.get("coverPicture"));  
		if (imageView != null && imageDrawable != null) {  
			imageView.setImageDrawable(imageDrawable);     
        }
	}
}
