/*
 * Replacement for TalkingData's mission records: each call is recorded with its values.
 */
package com.tendcloud.tenddata;

public class TDGAMission {
	public static void onBegin(String missionId) {
		TalkingDataGA.record("onBegin", missionId);
	}

	public static void onCompleted(String missionId) {
		TalkingDataGA.record("onCompleted", missionId);
	}

	public static void onFailed(String missionId, String cause) {
		TalkingDataGA.record("onFailed", missionId, cause);
	}
}
