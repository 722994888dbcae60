/*
 * Opens the subject screen for a tapped topic row, copying the row's taskTopicId, title,
 * introduction and pic values into intent extras as strings.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvilio.activity.HomeActivity;
import com.jalvilio.activity.SubjectActivity;

import java.util.Map;

/**
 * 专题列表项的点击事件
 *
 */
public class HomeSubjectItemClickListener implements AdapterView.OnItemClickListener {
	
	final HomeActivity activity;
	public HomeSubjectItemClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		@SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>)parent.getItemAtPosition(position);
		Intent intent = new Intent(activity.context, SubjectActivity.class);
		// Each of the four keys must map to a non-null value, because each value is turned into a
		// string.
		intent.putExtra("taskTopicId", map.get("taskTopicId").toString());
		intent.putExtra("title", map.get("title").toString());
		intent.putExtra("introduction", map.get("introduction").toString());
		intent.putExtra("pic", map.get("pic").toString());
		activity.startActivity(intent);
	}
	
}
