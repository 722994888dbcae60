/*
 * Binds the first-level list once the load runnable posts message 1, using the activity's loaded
 * items and a row layout with two text fields and a picture. The handler runs on the thread that
 * owns it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.jalvilio.activity.Classify1Activity;
import com.jalvilio.activity.R;

public class Classify1Handler extends Handler {
	
	final Classify1Activity activity;
	public Classify1Handler(Classify1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress indicator is closed for any message, before the message code is checked.
		AppUtil.dismissProgress();
		switch(msg.what){
			case 1:
				SimpleAdapter adapter = new SimpleAdapter(activity.context, activity.items, R.layout.item_1, new String[]{"title1","title2","pic"}, new int[]{R.id.textView1, R.id.textView2,R.id.imageView1});
				activity.listView.setAdapter(adapter);
				break;
		}
	}
}
