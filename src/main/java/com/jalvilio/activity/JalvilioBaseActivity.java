package com.jalvilio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;

import unnamed.EmptyBaseClickListener;
import unnamed.ExitClickListener;

/**
 * Base of the tab pages: the Back key asks before quitting the app.
 */
public class JalvilioBaseActivity extends Activity {

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the page stays open and only the dialog's buttons
		// decide what happens next.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setMessage("确定要退出吗？")
					.setPositiveButton("退出", new ExitClickListener(this))
					.setNegativeButton("取消", new EmptyBaseClickListener(this)).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
