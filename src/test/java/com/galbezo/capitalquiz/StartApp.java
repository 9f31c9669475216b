/*
 * Renders the main menu to look at rather than asserting: LaunchActivity is set up, the main
 * looper drained, the decor view drawn into a bitmap and written as PNG to target/launch.png, then
 * the path and each Button's text are printed. NATIVE graphics mode makes the drawing produce real
 * pixels.
 */
package com.galbezo.capitalquiz;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: opens the main menu in Robolectric, draws its window into target/launch.png and
 * prints that path and the words on the menu buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
		// Runs pending main-thread work so the window is laid out; createBitmap throws on a zero
		// width or height.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Relative to the working directory; FileOutputStream does not create a missing target
		// directory.
		File file = new File("target/launch.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(file.getAbsolutePath());
		printButtons(root);
	}

	/**
	 * Walks the view tree depth first, printing buttons in layout order.
	 */
	private static void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println(((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
