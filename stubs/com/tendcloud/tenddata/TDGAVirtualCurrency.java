/*
 * Replacement for TalkingData's virtual currency records: each call is recorded with its values.
 */
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {
	public static void onChargeRequest(String orderId, String iapId, float currencyAmount,
			String currencyType, float virtualCurrencyAmount, String paymentType) {
		TalkingDataGA.record("onChargeRequest", orderId, iapId, currencyAmount, currencyType,
				virtualCurrencyAmount, paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		TalkingDataGA.record("onChargeSuccess", orderId);
	}

	public static void onReward(float virtualCurrencyAmount, String reason) {
		TalkingDataGA.record("onReward", virtualCurrencyAmount, reason);
	}
}
