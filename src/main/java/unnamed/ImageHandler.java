/*
 * Handler that takes the Drawable carried in a message's obj and passes it to the callback,
 * together with the URL fixed at construction, on the thread whose looper this handler uses.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/***
 * 图片加载成功后，调用回调函数
 */
class ImageHandler extends Handler {
	/**
	 * 回调函数
	 */
	private final ImageCallback callback;
	/**
	 * 图片url
	 */
	private final String imageUrl;

	ImageHandler(ImageLoader owner, ImageCallback callback, String imageUrl) {
		this.owner = owner;
		this.callback = callback;
		this.imageUrl = imageUrl;
	}

	@Override
	public void handleMessage(Message message) {
		callback.onImageLoaded((Drawable) message.obj, this.imageUrl);
	}
	
	final ImageLoader owner;
}
