/*
 * Starts RegisterLogin with the package's launch intent and returns the class name of the activity
 * it starts next. Without a stored "token" preference it is expected to open Register, and with
 * one it is expected to open MainActivity.
 */
package com.zenlebex.injast;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The manifest's launcher routes by the stored token. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	String launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zenlebex.injast");
		RegisterLogin activity = Robolectric.buildActivity(RegisterLogin.class, launcher).setup().get();
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void withoutTokenOpensRegister() throws Exception {
		assertEquals(Register.class.getName(), launch());
	}

	@Test
	public void withTokenOpensHome() throws Exception {
		// Writing the token before launch is what sends RegisterLogin to home instead of Register.
		RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).edit().putString("token", "t").commit();
		assertEquals(MainActivity.class.getName(), launch());
	}
}
