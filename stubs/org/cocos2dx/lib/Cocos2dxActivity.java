/*
 * Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt: its native
 * Lua VM can't load here). It keeps the running activity for getContext() and, as there
 * is no GL thread without the engine, runs GL tasks on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	private static Context sContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}

	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
