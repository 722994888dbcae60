/*
 * Loads one page of a shop's cases on a worker thread into activity.caseItems, then posts what=2
 * so ShopHomeHandler attaches a new ShopCaseAdapter that reads that list.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.ShopHomeActivity;

/**
 * 异步加载服务商发布的案例列表
 */
public class LoadShopCaseListTask implements Runnable {
	
	final ShopHomeActivity activity;
	private final String shopId;
	private final String pageNumber;
	private final String pageSize;

	/**
	 * The constructor takes pageSize before pageNumber, the same order they are passed to
	 * getShopCases.
	 */
	public LoadShopCaseListTask(ShopHomeActivity activity, String shopId, String pageSize, String pageNumber) {
		this.activity = activity;
		this.shopId = shopId;
		this.pageSize = pageSize;
		this.pageNumber = pageNumber;
	}
	
	@Override
	public void run() {
		activity.caseItems = JalvilioApiClient.getInstance().getShopCases(shopId, pageSize, pageNumber);
		Message msg = new Message();
		msg.what = 2;
		activity.handler.sendMessage(msg);
	}
}
