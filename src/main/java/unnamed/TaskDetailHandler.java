/*
 * Applies results for TaskDetailActivity on the UI thread, switching on message.what: 1 task
 * detail, 2 the manuscript at currentPage, 3 employer info, 4 the favorite result, 5 and 6 the
 * share outcome, 7 a manuscript image and 8 the private message list. Most cases read fields the
 * runnables stored on the activity before sending; only cases 4 and 7 use message.obj. The
 * progress dialog is dismissed for every message, including unknown codes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalvilio.activity.R;
import com.jalvilio.activity.TaskDetailActivity;

import java.util.Map;

public class TaskDetailHandler extends Handler {
	final TaskDetailActivity activity;

	public TaskDetailHandler(TaskDetailActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		AppUtil.dismissProgress();
		switch (message.what) {
		default:
			break;
		case 1:
			activity.taskTitleText.setText((CharSequence) activity.taskInfo
					.get("title"));
			activity.employerMobile = ((String) activity.taskInfo
					.get("mobile"));
			// The intent's price takes precedence over taskInfo's total_Money, and a yuan sign is
			// added only when missing, e.g. "50" shows ￥50 while "￥50" stays as is.
			if (activity.taskIntent.getStringExtra("price") != null) {
				if (activity.taskIntent.getStringExtra("price").contains("￥")) {
					activity.priceText.setText(activity.taskIntent
							.getStringExtra("price"));
				} else {
					activity.priceText.setText("￥"
							+ activity.taskIntent.getStringExtra("price"));
				}
			} else {
				activity.priceText.setText("￥"
						+ (String) activity.taskInfo.get("total_Money"));
			}
			// A transparent background lets the layout behind show through the description HTML.
			activity.descriptionWebView.setBackgroundColor(Color.TRANSPARENT);
			activity.descriptionWebView.loadData(
					(String) activity.taskInfo.get("descirption"),
					"text/html;charset=UTF-8", null);
			activity.manuscriptNumberText.setText("已投稿："
					+ (String) activity.taskInfo.get("count_Num"));
			activity.remainTimeText.setText("剩余时间："
					+ (String) activity.taskInfo.get("remain_time"));
			break;
		case 2:
			Logger.info("TASKHUB", "manuscript_list:" + activity.manuscriptList.size());
			// currentPage indexes manuscriptList directly, so it must be below the list size; the
			// page label counts from one, e.g. index 0 of 4 reads 1/4.
			if (activity.manuscriptList.size() > 0) {
				activity.jalvilioNameText
						.setText((CharSequence) ((Map) activity.manuscriptList
								.get(activity.currentPage)).get("jalvilioName"));
				activity.uploadTimeText
						.setText((CharSequence) ((Map) activity.manuscriptList
								.get(activity.currentPage)).get("uploadTime"));
				activity.storyCodeText
						.setText((CharSequence) ((Map) activity.manuscriptList
								.get(activity.currentPage)).get("storyCode"));
				activity.contactText
						.setText((CharSequence) ((Map) activity.manuscriptList
								.get(activity.currentPage)).get("contact"));
				activity.pageIndexText.setText(activity.currentPage + 1 + "/"
						+ activity.manuscriptList.size());
				// storyStateId picks the stamp: 1, 5 and 6 each have a drawable, and any other
				// value clears the stamp.
				if (((String) ((Map) activity.manuscriptList
						.get(activity.currentPage)).get("storyStateId"))
						.equals("1"))
					activity.stampImage.setImageResource(R.drawable.zhongbiao);
				else if (((String) ((Map) activity.manuscriptList
						.get(activity.currentPage)).get("storyStateId"))
						.equals("5"))
					activity.stampImage.setImageResource(R.drawable.beixuan);
				else if (((String) ((Map) activity.manuscriptList
						.get(activity.currentPage)).get("storyStateId"))
						.equals("6"))
					activity.stampImage.setImageResource(R.drawable.taotai);
				else {
					activity.stampImage.setImageBitmap(null);
				}
				// Passing smallAddress of the same entry keeps the image in step with the text
				// above.
				TaskDetailActivity.showManuscriptImage(
						activity,
						(String) ((Map) activity.manuscriptList
								.get(activity.currentPage)).get("smallAddress"));
			}
			break;
		case 3:
			// A null employerInfo leaves every employer view untouched and skips the message load.
			if (activity.employerInfo != null) {
				activity.employerNameText.setText(activity.employerInfo
						.get("employerName").toString());
				activity.employerLevelText.setText(activity.employerInfo
						.get("level").toString());
				activity.employerContactText
						.setText(activity.employerMobile);
				// Employer info starts the next load, the private messages between the current
				// user and the employer's userId, with page size 100 and start page 1.
				activity.loadEmployerMessages(
						AppUtil.getUserId(activity.context),
						activity.employerInfo.get("userId").toString(), "100",
						"1");
				if (activity.employerInfo.get("userPhoto") != null) {
					activity.employerPhotoView
							.setImageBitmap((Bitmap) activity.employerInfo
									.get("userPhoto"));
				}
			}
			break;
		case 4:
			// obj carries the favorite result as text: 1 saved, 0 failed, 2 already saved. Null
			// shows the network error, and any other value shows nothing.
			if (message.obj == null)
				Toast.makeText(activity.context, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
			
			else {
				if (message.obj.toString().equals("1")) {
					Toast.makeText(activity.context, "收藏成功", Toast.LENGTH_SHORT).show();
					return;
				}
				if (message.obj.toString().equals("0")) {
					Toast.makeText(activity.context, "收藏失败，请重试~", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (message.obj.toString().equals("2"))
					Toast.makeText(activity.context, "该任务已收藏", Toast.LENGTH_SHORT).show();
			}
			break;
		case 5:
			Toast.makeText(activity.context, "分享成功", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(activity.context, "分享失败，请检查后重试~", Toast.LENGTH_SHORT).show();
			break;
		case 7:
			// A manuscript with isHide "1" shows the hidden placeholder even when a bitmap
			// arrived; otherwise a null bitmap keeps the current image.
			if (((String) ((Map) activity.manuscriptList.get(activity.currentPage))
					.get("isHide")).equals("1")) {
				activity.manuscriptImage.setImageResource(R.drawable.hide_gj);
			} else if (message.obj != null) {
				activity.manuscriptImage.setImageBitmap((Bitmap) message.obj);
			}
			break;
		case 8:
			// A new TalkAdapter is built on each message, replacing any earlier list.
			activity.employerListView.setAdapter(new TalkAdapter(
					activity.context, activity.employerMessages));
		}
	}
}
