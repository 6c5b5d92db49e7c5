/*
 * Replacement for TalkingData's Game Analytics SDK, which no registry serves and whose
 * server can't be reached: each call is recorded as a line under the tag "TalkingDataGA".
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {
	private static final String TAG = "TalkingDataGA";
	private static final String DEVICE_ID = "deviceId";

	/** A random id made on first use and kept in the context's preferences. */
	public static synchronized String getDeviceId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		String deviceId = preferences.getString(DEVICE_ID, null);
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
			preferences.edit().putString(DEVICE_ID, deviceId).commit();
		}
		return deviceId;
	}

	public static void onEvent(String eventId, Map<String, ?> eventData) {
		record("onEvent", eventId, eventData);
	}

	static void record(String call, Object... values) {
		StringBuilder line = new StringBuilder(call);
		for (Object value : values) {
			line.append(' ').append(value);
		}
		Log.i(TAG, line.toString());
	}
}
