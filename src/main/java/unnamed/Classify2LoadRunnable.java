/*
 * Loads second-level items for the activity's chosen first-level id, which is sent under the key
 * firstSkillId. The result is stored on the activity, and then message 1 is posted to its handler.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.Classify2Activity;

import java.util.HashMap;
import java.util.Map;

public class Classify2LoadRunnable implements Runnable {
	
	final Classify2Activity activity;
	
	public Classify2LoadRunnable(Classify2Activity activity) {
		this.activity = activity;
	}

	public void run() {
		Map param = new HashMap();
		param.put("firstSkillId", activity.firstId);
		activity.items = JalvilioApiClient.getInstance().getSecondSkills(param);
		Message message = new Message();
		message.what = 1;
		activity.handler.sendMessage(message);
	}

}
