/*
 * On message 1, checks the submit result. The string success shows a thank-you toast and closes
 * the feedback screen; any other result shows the network error string.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalvilio.activity.FeedbackActivity;
import com.jalvilio.activity.R;

public class FeedbackHandler extends Handler {

	final FeedbackActivity activity;
	public FeedbackHandler(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 1:
				if(msg.obj.toString().equals("success")){
					Toast.makeText(activity.context, "提交成功,感谢您的支持~", Toast.LENGTH_SHORT).show();
					activity.finish();
				}else{
					Toast.makeText(activity.context, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
