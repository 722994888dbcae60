/*
 * Callback that receives a loaded Drawable together with the URL it came from.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageCallback{
	void onImageLoaded(Drawable imageDrawable, String imageUrl);
}
