/*
 * Fetches images from URLs as drawables and scales large ones down while decoding. getDrawable
 * checks a synchronized cache of soft references keyed by URL and returns a live hit at once.
 * Otherwise it starts an ImageLoadThread with an ImageHandler carrying the callback and returns
 * null, so callers must accept the image arriving later.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {

	// Filled by the load threads and read on the UI thread.
	Map cache = Collections.synchronizedMap(new HashMap());

	public static Drawable downloadDrawable(String url) {

		Bitmap bitmap = null;
		InputStream is = null;
		try {
			URL uri = new URL(url);
			is = (InputStream) uri.getContent();

			// available() counts bytes readable without blocking, taken here in KB. For example,
			// 100 KB requests inSampleSize 5, shrinking each dimension, while 20 KB or less
			// decodes at full size.
			int size = is.available() / 1024;
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (size > 20) {
				options.inSampleSize = size / 20;
			}

			bitmap = BitmapFactory.decodeStream(is, null, options);

			is.close();
		} catch (MalformedURLException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
		}

		// After a failed download there is no drawable, so the cached entry is empty and the next request loads again.
		BitmapDrawable drawable = bitmap == null ? null : new BitmapDrawable(bitmap);
		Logger.info("JALVILIO", "url:" + url + ";d:" + drawable);
		return drawable;

	}

	public Drawable getDrawable(final String url, final ImageCallback callback) {

		if (cache.containsKey(url)) {

			SoftReference<Drawable> softReference = (SoftReference<Drawable>) cache
					.get(url);

			// A soft reference can be cleared under memory pressure, so a present key may still
			// give null and fall through to a new load.
			Drawable drawable = softReference.get();

			if (drawable != null) {
				return drawable;
			}

		}

		final ImageHandler handler = new ImageHandler(this, callback, url);

		ImageLoadThread loadThread = new ImageLoadThread(this, url, handler);
		loadThread.start();

		return null;
	}

}
