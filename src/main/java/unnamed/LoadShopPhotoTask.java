package unnamed;

import android.os.Message;

import com.jalvilio.activity.ShopHomeActivity;

/**
 * Downloads the shop photo bitmap on a worker thread and carries it in msg.obj, not an activity
 * field, with what=5 so ShopHomeHandler sets it on shopPhoto.
 */
public class LoadShopPhotoTask implements Runnable {

	final ShopHomeActivity activity;
	private final String picUrl;
	
	public LoadShopPhotoTask(ShopHomeActivity activity, String picUrl) {
		this.activity = activity;
		this.picUrl = picUrl;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		msg.obj = AppUtil.downloadBitmap(this.picUrl);
		msg.what = 5;
		activity.handler.sendMessage(msg);
	}
}
