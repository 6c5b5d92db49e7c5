/*
 * Adapts purchase results from the billing SDK to two Lua callbacks given by id; only the
 * billing-finished event is acted on, and every other listener event is ignored.
 */
package com.game.extensions;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

public class PurchaseHandler implements OnPurchaseListener {
	private final int failCallback;
	private final int successCallback;
	
	public PurchaseHandler(int successCallback,int failCallback){
		this.failCallback=failCallback;
		this.successCallback=successCallback;
	}
	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		// Result codes 102 and 104 count as success; any other code calls the fail callback
		// instead, and both calls pass an empty string.
		if(code==102||code==104){
			Utils.callLuaFunction(successCallback,"");
		}else{
			Utils.callLuaFunction(failCallback,"");			
		}
	}

	@Override
	public void onInitFinish(int code) {
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
	}

	@Override
	public void onUnsubscribeFinish(int code) {
	}

}
