package com.game.extensions;

import static org.junit.Assert.assertEquals;

import com.torlelia.rush.AppActivity;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilsOrderTest {
	private static String luaCalls() {
		StringBuilder calls = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			calls.append(item.msg).append(';');
		}
		return calls.toString();
	}

	@Test
	public void orderCallsFailUnlessPaid() {
		Robolectric.setupActivity(AppActivity.class);

		Utils.order("30000000000001", 11, 12);
		assertEquals("callLuaFunctionWithString 12 ;releaseLuaFunction 12;", luaCalls());

		// Clears the first order's log lines, so the second assertion sees only the calls from the
		// paid order.
		ShadowLog.reset();
		Purchase.getInstance().setPaying(true);
		try {
			Utils.order("30000000000001", 13, 14);
		} finally {
			Purchase.getInstance().setPaying(false);
		}
		assertEquals("callLuaFunctionWithString 13 ;releaseLuaFunction 13;", luaCalls());
	}
}
