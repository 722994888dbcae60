/*
 * Applies background results to the conversation screen. Message 1 carries the avatar bitmap,
 * message 2 carries the send result, and message 3 means the activity's message list was replaced
 * and needs a fresh adapter.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.jalvilio.activity.ConversationActivity;

public class ConversationHandler extends Handler {
	
	final ConversationActivity activity;
	public ConversationHandler(ConversationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
			case 1:
				activity.avatarView.setImageBitmap((Bitmap)msg.obj);
				break;
			case 2:
				// Only the exact string success counts as sent; a null or any other reply shows
				// the failure toast.
				if(msg.obj!=null&&msg.obj.toString().equals("success")){
					activity.inputEdit.setText("");
					// After a send, the thread is reloaded from page 1 with a page size of 100, so
					// the new message appears.
					activity.loadPrivateMessages(AppUtil.getUserId(activity.context), activity.intent.getStringExtra("xxtrId"), "100", "1");
					AppUtil.showSuccessToast(activity.context, "发送成功");
				}else{
					AppUtil.showErrorToast(activity.context, "发送失败");
				}
				break;
			case 3:
				activity.adapter = new TalkAdapter(activity.context,activity.messages);
				activity.messageList.setAdapter(activity.adapter);
				break;
		}
	}
}
