/*
 * Background thread that downloads one image through ImageLoader.downloadDrawable, stores it in
 * the owner's cache under its URL, and then sends it to the handler as the message obj.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * 异步加载图片
 */
class ImageLoadThread extends Thread {
	/**
	 * 图片url
	 */
	private final String url;
	/**
	 * 将产生的drawable发给主线程处理
	 */
	private final Handler handler;

	ImageLoadThread(ImageLoader owner, String imageUrl, Handler handler) {
		this.owner = owner;
		this.url = imageUrl;
		this.handler = handler;
	}

	/**
	 * 加载图片，并缓存
	 */
	public void run() {
		Drawable drawable = ImageLoader.downloadDrawable(url);
		// A SoftReference lets the garbage collector reclaim the drawable under memory pressure;
		// the entry is cached before the message is sent.
		owner.cache.put(url, new SoftReference<Drawable>(drawable));
		Message message = this.handler.obtainMessage(0, drawable);
		this.handler.sendMessage(message);
	}
	
	final ImageLoader owner;
}
