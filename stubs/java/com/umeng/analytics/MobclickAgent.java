package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service's client, which is not served as a plain jar: the activities report their
 * resume and pause here, and it records nothing.
 */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
