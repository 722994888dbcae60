package unnamed;

import android.os.Message;

import com.jalvilio.activity.ShopHomeActivity;

/**
 * Fetches the detail map for one case id on a worker thread into activity.caseDetails and posts
 * what=4, on which ShopHomeHandler fills the case text, cover image and title.
 */
public class LoadShopCaseDetailTask implements Runnable {

	final ShopHomeActivity activity;
	private final String caseId;
	
	public LoadShopCaseDetailTask(ShopHomeActivity activity, String caseId) {
		this.activity = activity;
		this.caseId = caseId;
	}
	
	@Override
	public void run() {
		activity.caseDetails = JalvilioApiClient.getInstance().getCaseDetail(caseId);
		Message msg = new Message();
		msg.what = 4;
		activity.handler.sendMessage(msg);
	}
}
