/*
 * Handles what=1 from LoadCollectTask by binding activity.items to listView with a SimpleAdapter,
 * mapping title, price, deadLine and applyNum to textView1 through textView4 of item_task.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.jalvilio.activity.MyCollectActivity;
import com.jalvilio.activity.R;

/**
 * 获取任务收藏列表之后的响应事件
 */
public class MyCollectHandler extends Handler {

	final MyCollectActivity activity;
	
	public MyCollectHandler(MyCollectActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 收到服务器响应后的响应事件
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// A key absent from a row map shows as empty text, since SimpleAdapter binds null as an
		// empty string.
		case 1:
			//任务收藏列表获取完毕后，更新收藏列表
			activity.listView.setAdapter(new SimpleAdapter(activity.context, activity.items, 
					R.layout.item_task, new String[] {
						"title", "price", "deadLine", "applyNum"
					}, new int[] {
						R.id.textView1, R.id.textView2,
						R.id.textView3, R.id.textView4 }));
			break;
		}
	}
	
}
