/*
 * Fetches a shop's home data by id on a worker thread into activity.shopInfo and posts what=1;
 * ShopHomeHandler then fills the header or closes the screen when there is no shop.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.ShopHomeActivity;

/**
 * 异步加载服务商相关信息并显示到对应的控件上
 */
public class LoadShopInfoTask implements Runnable {

	final ShopHomeActivity activity;
	private final String shopId;
	
	public LoadShopInfoTask(ShopHomeActivity activity, String shopId) {
		this.activity = activity;
		this.shopId = shopId;
	}
	
	@Override
	public void run() {
		activity.shopInfo = JalvilioApiClient.getInstance().getShopHome(shopId);
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}
}
