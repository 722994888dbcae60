/*
 * Started service. From onCreate it runs a PollingTask on its own Timer thread at once and then
 * every 60000 ms. onDestroy cancels the timer so no later run starts, and onBind returns null, so
 * clients cannot bind to it.
 */
package com.jalvilio.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

import unnamed.PollingTask;

/**
 * Background service that sends the heartbeat (PollingTask) every minute while it lives.
 */
public class JalvilioService extends Service {
	public Context context;
	Timer timer;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		timer = new Timer();
		timer.schedule(new PollingTask(this), 0, 60000);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
