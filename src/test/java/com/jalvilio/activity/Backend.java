package com.jalvilio.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.ContentHandler;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Test support: starts the backend replacement (stubs/server.py) once for the test JVM unless one already
 * listens, reads what it received, and waits for the app's worker threads.
 */
public class Backend {

	static Process process;

	public static synchronized void start() throws Exception {
		// The factory can be set only once per JVM. A second call throws an Error, which is
		// ignored here.
		try {
			// As on Android, URL.getContent() hands over the stream (the JVM would make image content an AWT source).
			URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws IOException {
					return connection.getInputStream();
				}
			});
		} catch (Error alreadySet) {
		}
		// A server already listening on port 8030 is reused, and no process is started.
		if (listening()) {
			return;
		}
		process = new ProcessBuilder("python3", "stubs/server.py").inheritIO().start();
		// The hook stops the started server when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		// Polls up to 100 times, 100 ms apart, about ten seconds. start returns even if nothing
		// listens by then.
		for (int i = 0; i < 100 && !listening(); i++) {
			Thread.sleep(100);
		}
	}

	static boolean listening() {
		try (Socket socket = new Socket("127.0.0.1", 8030)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** The replacement's in-memory state, as JSON text. */
	public static String state() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8030/debug/state").openConnection();
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Idles the main looper until the condition holds or ten seconds pass; says whether it held. */
	public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// 200 rounds of 50 ms make the ten seconds. Each round idles the main looper so the
		// messages that worker threads posted run.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
