/*
 * Reads the tapped banner ad's map and copies the values that the chosen screen needs into intent
 * extras; the two handled types read different keys.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilio.activity.HomeActivity;
import com.jalvilio.activity.SubjectActivity;
import com.jalvilio.activity.TaskDetailActivity;

import java.util.Map;

/**
 * 广告项的点击事件，按adType打开任务详情或专题
 *
 */
public class HomeTaskItemClickListener implements AdapterView.OnItemClickListener {
	
	final HomeActivity activity;
	public HomeTaskItemClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		@SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>)parent.getItemAtPosition(position);
		// adType must be stored as an Integer, because the cast unboxes it for the switch.
		switch((Integer)map.get("adType")){
			case 1:
				// Type 1 opens task detail and passes only the task id.
				intent = new Intent(activity.context,TaskDetailActivity.class);
				intent.putExtra("taskId", map.get("taskId").toString());
				break;
			case 2:
				intent = new Intent(activity.context, SubjectActivity.class);
				intent.putExtra("taskTopicId", map.get("taskTopicId").toString());
				intent.putExtra("title", map.get("title").toString());
				intent.putExtra("introduction", map.get("introduction").toString());
				// Banner rows keep the image under subject_pic, unlike topic rows, which use pic;
				// the extra is still named pic for the subject screen.
				intent.putExtra("pic", map.get("subject_pic").toString());
				break;
		}
		
		activity.startActivity(intent);
	}
	
}
