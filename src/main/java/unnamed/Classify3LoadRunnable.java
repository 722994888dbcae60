/*
 * Reads the firstId and secondId extras from the launching intent and sends them as firstSkillId
 * and secondSkillId to fetch third-level items. It stores the result on the activity and then
 * posts message 1.
 */
package unnamed;

import android.os.Message;

import com.jalvilio.activity.Classify3Activity;

import java.util.HashMap;
import java.util.Map;

public class Classify3LoadRunnable implements Runnable {
	
	final Classify3Activity activity;
	public Classify3LoadRunnable(Classify3Activity activity) {
		this.activity = activity;
	}

	public void run() {
		Map param = new HashMap();
		param.put("firstSkillId", activity.intent.getStringExtra("firstId"));
		param.put("secondSkillId", activity.intent.getStringExtra("secondId"));
		// Logs the id pair used for this request.
		Logger.info("JALVILIO", "first:"+activity.intent.getStringExtra("firstId")+";second:"+activity.intent.getStringExtra("secondId"));
		activity.items = JalvilioApiClient.getInstance().getThirdSkills(param);
		Message message = new Message();
		message.what = 1;
		activity.handler.sendMessage(message);
	}

}
