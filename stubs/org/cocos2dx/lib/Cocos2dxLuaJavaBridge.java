/*
 * Stand-in for the cocos2d-x engine's Lua bridge (the engine's Lua VM can't load here):
 * it logs under the tag "Cocos2dxLuaJavaBridge" what reached the Lua side.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Cocos2dxLuaJavaBridge";

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.d(TAG, "callLuaFunctionWithString " + luaFunctionId + " " + value);
		return 0;
	}

	public static int retainLuaFunction(int luaFunctionId) {
		Log.d(TAG, "retainLuaFunction " + luaFunctionId);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		Log.d(TAG, "releaseLuaFunction " + luaFunctionId);
		return 0;
	}
}
