/*
 * Checks that the launch intent of the com.torlelia.rush package names AppActivity, and that
 * starting it makes it the context returned by Cocos2dxActivity.getContext.
 */
package com.torlelia.rush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void launcherStartsAppActivity() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.torlelia.rush");
		// The class is loaded from the intent's component name rather than named directly, so the
		// test follows whatever the manifest declares as the launcher.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		assertEquals(AppActivity.class, activity.getClass());
		assertSame(activity, Cocos2dxActivity.getContext());
	}
}
