/*
 * Fetches a shop's trades on a worker thread, passing "20" and "1", into activity.transactionItems
 * and posts what=3, the same code the monthly load uses, so ShopHomeHandler rebuilds the list.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.ShopHomeActivity;

/**
 * 调用API异步获得对应服务商的交易记录
 */
public class LoadShopTradesTask implements Runnable {

	final ShopHomeActivity activity;
	private final String shopId;

	public LoadShopTradesTask(ShopHomeActivity activity, String shopId) {
		this.activity = activity;
		this.shopId = shopId;
	}
	
	@Override
	public void run() {
		activity.transactionItems = JalvilioApiClient.getInstance().getAllTrades(shopId, "20", "1");
		Message msg = new Message();
		msg.what = 3;
		activity.handler.sendMessage(msg);
	}
}
