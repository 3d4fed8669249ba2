package gallera.apps.crtlivepaperlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.ListPreference;
import android.util.Log;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity service;

	/** Fills the host's log with lines of every level, then starts the wallpaper as Android would. */
	@Before
	public void start() {
		for (int i = 0; i < 8; i++) {
			Log.e("Crt", "error " + i);
			Log.w("Crt", "warning " + i);
			Log.i("Crt", "info " + i);
			Log.d("Crt", "debug " + i);
			Log.v("Crt", "verbose " + i + " " + "x".repeat(120));
			Log.println(Log.ASSERT, "Crt", "assert " + i);
		}
		service = Robolectric.setupService(MainActivity.class);
	}

	/** Runs the wallpaper's clock until its timer has fired n more times. */
	static void ticks(MainActivity service, int n) {
		for (int i = 0; i < n; i++) {
			int before = service.eventTimer;
			while (service.eventTimer == before) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			}
		}
	}

	/** Waits for the background log reader to have filled the last row. */
	static void awaitRows(MainActivity service) throws InterruptedException {
		for (int i = 0; i < 200 && service.eventTexts[32].getText().isEmpty(); i++) {
			Thread.sleep(50);
		}
	}

	static Entity field(MainActivity service, String name) throws Exception {
		Field field = MainActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return (Entity) field.get(service);
	}

	private static float[] color(Entity entity) {
		return new float[] {entity.getRed(), entity.getGreen(), entity.getBlue()};
	}

	private void pickTheme(String theme) {
		CRTSettings settings = Robolectric.buildActivity(CRTSettings.class).setup().get();
		((ListPreference) settings.findPreference(CRTSettings.PREFS_THEME)).setValue(theme);
	}

	@Test
	public void startsAndFillsRowsFromTheLog() throws Exception {
		assertEquals(33, service.eventTexts.length);
		for (int i = 0; i < 33; i++) {
			assertEquals(i * 24, service.eventTexts[i].getY(), 0);
			assertEquals("", service.eventTexts[i].getText());
		}
		assertFalse(field(service, "staticAnimation").isVisible());
		assertFalse(field(service, "mSprite").isVisible());

		ticks(service, 1);
		awaitRows(service);
		List<String> log = Files.readAllLines(Paths.get(System.getProperty("robolectric.logging")));
		for (int i = 0; i < 33; i++) {
			String line = log.get(i + 1);
			assertEquals(line.substring(0, Math.min(100, line.length())), service.eventTexts[i].getText());
			assertArrayEquals(new float[] {0.15f, 0.65f, 1}, color(service.eventTexts[i]), 0);
		}
	}

	@Test
	public void themesRecolourTheRows() throws Exception {
		ticks(service, 1);
		awaitRows(service);

		pickTheme("System");
		ticks(service, 2);
		float[][] colors = {{0.15f, 0.65f, 1}, {1, 0, 0}, {1, 0.65f, 0}, {0, 1, 0}, {0, 0, 1}, {1, 0, 1}};
		for (ChangeableText row : service.eventTexts) {
			int level = "EWIDV".indexOf(row.getText().charAt(0)) + 1;
			assertArrayEquals(row.getText(), colors[level], color(row), 0);
		}

		pickTheme("Green");
		ticks(service, 2);
		for (ChangeableText row : service.eventTexts) {
			assertArrayEquals(new float[] {0.15f, 0.65f, 0.15f}, color(row), 0);
		}

		service.sharedPrefs.edit().putString(CRTSettings.PREFS_THEME, "Purple").commit();
		ticks(service, 2);
		assertEquals("Green", service.currentTheme);
		assertArrayEquals(new float[] {0.15f, 0.65f, 0.15f}, color(service.eventTexts[0]), 0);
	}
}
