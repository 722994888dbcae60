/*
 * Handles the message MessageLoadTask posts: for what=1 it builds a ConversationAdapter over
 * activity.items and sets it on messageList; any other what value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvilio.activity.MessageActivity;

/**
 * 消息列表加载完毕之后的处理
 */
public class MessageHandler extends Handler {
	
	final MessageActivity activity;
	
	public MessageHandler(MessageActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 收到消息列表加载完毕之后的通知
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 将消息列表显示到视图上
			activity.adapter = new ConversationAdapter(activity.context, activity.items);
			activity.messageList.setAdapter(activity.adapter);
			break;
		}
	}
}
