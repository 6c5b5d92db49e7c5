package com.game.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.torlelia.rush.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TKAnalyticsTest {
	private static final String TD = "TalkingDataGA";

	@Before
	public void start() {
		Robolectric.setupActivity(AppActivity.class);
	}

	@Test
	public void accountIsTheDevicesAndLevelNeedsIt() throws Exception {
		String deviceId = TKAnalytics.getDeviceId();
		assertNotNull(deviceId);
		assertEquals(deviceId, TKAnalytics.getDeviceId());

		TKAnalytics.updateAccount("tom", "male", 12);
		Logs.await(TD, "setAccountName " + deviceId + " tom");
		Logs.await(TD, "setGender " + deviceId + " MALE");
		Logs.await(TD, "setAge " + deviceId + " 12");
		TKAnalytics.updateAccount("amy", "female", 9);
		Logs.await(TD, "setGender " + deviceId + " FEMALE");

		TKAnalytics.setLevel(3);
		TKAnalytics.onChargeSuccess("order1");
		Logs.await(TD, "onChargeSuccess order1");
		// This counts only after the later charge line has appeared, and a setLevel made before
		// setAccount must have left no line.
		assertEquals(0, ShadowLog.getLogsForTag(TD).stream().filter(l -> l.msg.startsWith("setLevel")).count());

		TKAnalytics.setAccount();
		TKAnalytics.setLevel(4);
		Logs.await(TD, "setLevel " + deviceId + " 4");
	}

	@Test
	public void eventsRecordTheirValues() throws Exception {
		TKAnalytics.onEvent("share", "{\"channel\":\"wechat\",\"count\":2}");
		// The JSON number 2 arrives in the event map as the double 2.0.
		assertEquals("{channel=wechat, count=2.0}", Logs.await(TD, "onEvent share "));

		TKAnalytics.onPurchase("sword", 2, 150f);
		assertEquals("sword 2 150.0", Logs.await(TD, "onPurchase "));

		TKAnalytics.onFailedMission("level5", "timeout");
		assertEquals("level5 timeout", Logs.await(TD, "onFailed "));
	}
}
