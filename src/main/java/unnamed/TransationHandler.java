/*
 * On message 1, binds activity.dataList to the activity's list view through a SimpleAdapter over
 * item_task. It maps title, price, deadLine and applyNum to textView1 through textView4 in that
 * order. Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.jalvilio.activity.R;
import com.jalvilio.activity.TransationActivity;

public class TransationHandler extends Handler {

	final TransationActivity activity;
	
	public TransationHandler(TransationActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
   	 switch (msg.what) {
   	 case 1:
   		activity.listView.setAdapter(
   				new SimpleAdapter(activity.context, activity.dataList, R.layout.item_task, 
   						new String[]{"title", "price", "deadLine", "applyNum"}, 
   						new int[]{R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4}));
   		
   		break;
   	 }
   
    }

}
