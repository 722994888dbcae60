/*
 * Applies the two results that SubjectLoadRunnable posts for a SubjectActivity. Message 1 sets the
 * topic image if a bitmap came back, and message 2 binds taskItems to the task list.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.jalvilio.activity.R;
import com.jalvilio.activity.SubjectActivity;

public class SubjectHandler extends Handler {
	final SubjectActivity activity;

	public SubjectHandler(SubjectActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 1:
			if (message.obj != null) {
				activity.subjectImage
						.setImageBitmap((Bitmap) message.obj);
			}
			break;
		case 2:
			// Keys and view ids pair by position: title, total_Money, apply_Number and
			// publish_Time go to textView1, 2, 4 and 3.
			activity.taskList
					.setAdapter(new SimpleAdapter(activity.context,
							activity.taskItems, R.layout.item_task, new String[] {
									"title", "total_Money", "apply_Number",
									"publish_Time" }, new int[] {
									R.id.textView1, R.id.textView2,
									R.id.textView4, R.id.textView3 }));

		}
	}
}
