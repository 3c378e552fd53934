/*
 * Builds the activity named by the current intent, settles Backend, then takes the next intent
 * that activity started, and repeats until an activity starts nothing. The last activity is the
 * one reported. print walks its decor view depth first. Drawing the decor view into a bitmap
 * relies on the class's native graphics mode, so the PNG shows the real rendering.
 */
package com.zenlebex.injast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app with Robolectric as its host: the manifest's launcher, then each screen it opens; prints the texts on the last screen and draws it to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Backend.await();
		// The launch intent is resolved from the manifest for the app's package, so the walk
		// starts where a launcher tap would.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zenlebex.injast");
		Activity activity = null;
		while (intent != null) {
			// The class name in each intent is loaded by reflection and checked as an Activity
			// subclass before Robolectric builds it with that intent.
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			Backend.settle();
			intent = shadowOf(activity).getNextStartedActivity();
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen: " + activity.getClass().getName());
		print(root);
		// The bitmap takes the laid-out size of the decor view, with 4 bytes per pixel in
		// ARGB_8888.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	static void print(View view) {
		// Any view that isn't VISIBLE is skipped together with its whole subtree, so hidden panels
		// print nothing.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditTexts and Buttons are TextViews too, so typed text and button labels are printed;
		// empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
