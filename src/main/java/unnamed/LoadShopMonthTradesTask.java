/*
 * Fetches a shop's trades for one month key on a worker thread into activity.transactionItems and
 * posts what=3, after which ShopHomeHandler rebuilds the transaction list. ShopTabCheckListener
 * builds the month key as year-month.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.ShopHomeActivity;

/**
 * 异步按月加载服务商的交易记录
 */
public class LoadShopMonthTradesTask implements Runnable {
	
	final ShopHomeActivity activity;
	private final String shopId;
	private final String month;

	public LoadShopMonthTradesTask(ShopHomeActivity activity, String shopId,
			String month) {
		this.activity = activity;
		this.shopId = shopId;
		this.month = month;
	}
	
	@Override
	public void run() {
		// Shares transactionItems and what=3 with LoadShopTradesTask; the last one to finish wins.
		activity.transactionItems = JalvilioApiClient.getInstance().getTradeHistoryByMonth(shopId, month);
		Message msg = new Message();
		msg.what = 3;
		activity.handler.sendMessage(msg);
	}
}
