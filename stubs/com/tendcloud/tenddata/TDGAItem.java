/*
 * Replacement for TalkingData's item records: each call is recorded with its values.
 */
package com.tendcloud.tenddata;

public class TDGAItem {
	public static void onPurchase(String item, int itemNumber, float priceInVirtualCurrency) {
		TalkingDataGA.record("onPurchase", item, itemNumber, priceInVirtualCurrency);
	}

	public static void onUse(String item, int itemNumber) {
		TalkingDataGA.record("onUse", item, itemNumber);
	}
}
