package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

/**
 * Message 1 calls a(false) only while e is set; message 2 calls a() and then b.d().
 */
public class FragmentHandler extends Handler {
	final FragmentActivity activity;

	public FragmentHandler(FragmentActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			super.handleMessage(message);
			break;
		case 1:
			if (this.activity.e)
				this.activity.a(false);
			break;
		case 2:
			this.activity.a();
			this.activity.b.d();
		}
	}
}
