/*
 * Starts the wallpaper through setupService and idles the main looper so the stub engine runs
 * about 500 frames of 16 ms. It then waits for the log rows with the shared helper and prints each
 * row's colour and text, and whether the static and the line are showing. It asserts nothing, so
 * it fails only when an exception is thrown.
 */
package gallera.apps.crtlivepaperlite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: runs the wallpaper for about 8 s of its clock and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperRun {

	@Test
	public void run() throws Exception {
		MainActivity service = Robolectric.setupService(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		MainActivityTest.awaitRows(service);
		for (ChangeableText row : service.eventTexts) {
			System.out.printf("(%.2f %.2f %.2f) %s%n", row.getRed(), row.getGreen(), row.getBlue(), row.getText());
		}
		System.out.println("static showing: " + MainActivityTest.<Entity>field(service, "staticAnimation").isVisible());
		System.out.println("line showing: " + MainActivityTest.<Entity>field(service, "mSprite").isVisible());
	}
}
