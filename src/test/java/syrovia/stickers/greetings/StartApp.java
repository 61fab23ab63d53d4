/*
 * Launches the app once and prints the B4A log and every visible text for inspection. It then
 * draws the decor view into an ARGB bitmap and saves it as a PNG under target. It asserts nothing,
 * so it fails only on exceptions, for example when the target directory does not exist.
 */
package syrovia.stickers.greetings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launches the app, prints its log and the texts on the screen, and writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		main m = App.launch(null);
		View screen = m.getWindow().getDecorView();
		System.out.println("--- log ---\n" + App.log() + "--- screen ---");
		for (String t : App.texts(screen))
			System.out.println(t);
		// The bitmap takes the decor view's size after launch, and a zero width or height would
		// make createBitmap throw.
		Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("--- screen written to target/screen.png ---");
	}
}
