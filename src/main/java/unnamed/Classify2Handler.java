/*
 * When message 1 arrives, binds the activity's second-level items to a two-text row layout; the
 * progress indicator is dismissed first for any message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.jalvilio.activity.Classify2Activity;
import com.jalvilio.activity.R;

public class Classify2Handler extends Handler {
	
	final Classify2Activity activity;
	public Classify2Handler(Classify2Activity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		AppUtil.dismissProgress();
			switch(msg.what){
				case 1:
					// Rows read only title1 and title2 from each item map.
					SimpleAdapter adapter = new SimpleAdapter(activity.context, activity.items, R.layout.item_2, new String[]{"title1","title2"}, new int[]{R.id.textView1, R.id.textView2});
					activity.listView.setAdapter(adapter);
					break;
			}
	}

}
