/*
 * Fetches the transaction list for the stored user id off the UI thread and keeps it in
 * activity.dataList. It then posts message 1 so the activity's handler binds the list.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.TransationActivity;

public class TransationLoadRunnable implements Runnable {

	final TransationActivity activity;
	
	public TransationLoadRunnable(TransationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		
		activity.dataList = JalvilioApiClient.getInstance().getTransactionList(AppUtil.getUserId(activity.context),"50","1");
		
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
		
	}

}
