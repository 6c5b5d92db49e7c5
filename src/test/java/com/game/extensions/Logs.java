package com.game.extensions;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

/** Waits for a line that the stand-ins log from other threads, running the UI thread meanwhile. */
class Logs {
	static String await(String tag, String prefix) throws InterruptedException {
		// Up to 200 tries 50 ms apart, about 10 seconds, before failing.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
				if (item.msg.startsWith(prefix)) {
					// The first matching line wins, so an older line with the same prefix hides a
					// newer one.
					return item.msg.substring(prefix.length());
				}
			}
			Thread.sleep(50);
		}
		fail("no log " + tag + ": " + prefix);
		return null;
	}
}
