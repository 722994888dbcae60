/*
 * On message 1, after the progress indicator is dismissed, wraps the third-level items in an
 * ItemListAdapter that also receives the list view, and installs that adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvilio.activity.Classify3Activity;

public class Classify3Handler extends Handler {
	
	final Classify3Activity activity;
	public Classify3Handler(Classify3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		AppUtil.dismissProgress();
			switch(msg.what){
				case 1:
					ItemListAdapter adapter = new ItemListAdapter(activity.context, activity.items,3,activity.listView);
					activity.listView.setAdapter(adapter);
					break;
					
			}
	}

}
