/*
 * Connects Java code to the game's Lua scripts. order starts a billing request through the
 * Purchase singleton, with a PurchaseHandler built from both Lua function ids. callLuaFunction
 * passes a string to one Lua function on the GL thread and then releases that id.
 */
package com.game.extensions;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Utils {
	/**
	 * 在GL线程调用Lua函数，调用后释放该函数
	 * @param luaFunctionId Lua函数Id
	 * @param value         传给Lua函数的字符串
	 */
	public static void callLuaFunction(final int luaFunctionId, final String value){
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable(){

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, value);
				// This runs right after the call, so each id serves one delivery only.
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
			}});
	}

	/**
	 * 购买物品
	 * @param payCode         计费代码
	 * @param successCallback 成功时调用的Lua函数
	 * @param failCallback    失败时调用的Lua函数
	 */
	public static void order(String payCode, int successCallback, int failCallback){
		Purchase.getInstance().order(Cocos2dxActivity.getContext(), payCode,
				new PurchaseHandler(successCallback, failCallback));
	}
}
