/*
 * Robolectric tests that start MainActivity as a service on the stub engine and drive its clock by
 * idling the main looper. They check the 33 text rows filled from the log, the theme colours, the
 * sweeping line, the static bursts, orientation handling and pausing. Each test relies on start()
 * having written log lines first. The helper ticks advances the looper until the eventTimer
 * counter has changed n times. The helper awaitRows waits for rows that the log reader posts to
 * the update thread, and field reads private members by reflection.
 */
package gallera.apps.crtlivepaperlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;
import android.util.Log;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Recreated by start() before every test, so no test sees another's clock, rows or theme.
	 */
	private MainActivity service;

	/** Fills the host's log with lines of every level, then starts the wallpaper as Android would. */
	@Before
	public void start() {
		// Eight rounds of six levels give 48 lines, more than the 33 rows, so every row can be
		// filled from this run's log.
		for (int i = 0; i < 8; i++) {
			Log.e("Crt", "error " + i);
			Log.w("Crt", "warning " + i);
			Log.i("Crt", "info " + i);
			Log.d("Crt", "debug " + i);
			// Each verbose line is longer than 100 characters, so the truncation check in the
			// first test has input to cut.
			Log.v("Crt", "verbose " + i + " " + "x".repeat(120));
			Log.println(Log.ASSERT, "Crt", "assert " + i);
		}
		// setupService runs onCreate, which loads the engine, resources and scene and starts the
		// stub engine's 16 ms loop on the main looper.
		service = Robolectric.setupService(MainActivity.class);
	}

	/** Runs the wallpaper's clock until its timer has fired n more times. */
	static void ticks(MainActivity service, int n) {
		for (int i = 0; i < n; i++) {
			// The caller must leave the wallpaper running, because while eventTimer stays
			// unchanged the inner loop does not end.
			int before = service.eventTimer;
			while (service.eventTimer == before) {
				// Each 16 ms step matches the stub engine's frame delay, so every step runs about
				// one scene update.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			}
		}
	}

	/** Waits for the background log reader to have filled the last row on the update thread. */
	static void awaitRows(MainActivity service) throws InterruptedException {
		// This polls for at most 200 times 50 ms, or 10 s, and gives up quietly, which leaves the
		// failure to later assertions. The idle call is needed because the stub runs posted
		// update-thread work on the main looper.
		for (int i = 0; i < 200 && service.eventTexts[32].getText().isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T field(MainActivity service, String name) throws Exception {
		// getDeclaredField finds only fields declared in MainActivity itself. The unchecked cast
		// means a wrong T fails with ClassCastException at the caller.
		Field field = MainActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(service);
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
			// Rows sit 24 apart, so row 32 starts at y 768.
			assertEquals(i * 24, service.eventTexts[i].getY(), 0);
			assertEquals("", service.eventTexts[i].getText());
		}
		assertFalse(MainActivityTest.<Entity>field(service, "staticAnimation").isVisible());
		assertFalse(MainActivityTest.<Entity>field(service, "mSprite").isVisible());

		ticks(service, 1);
		// The looper is not idled during this sleep, so rows the reader has posted cannot be
		// applied yet.
		Thread.sleep(1000);
		assertEquals("rows wait for the update thread", "", service.eventTexts[32].getText());
		awaitRows(service);
		// The test waits up to 5 s for child processes, such as the log reader, to exit.
		for (int i = 0; i < 100 && ProcessHandle.current().children().count() > 0; i++) {
			Thread.sleep(50);
		}
		assertEquals("logcat ends after the read", 0, ProcessHandle.current().children().count());
		// Line i + 1 of the host log file is expected on row i, cut to 100 characters and in the
		// base colour.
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
			// For a row whose text starts with E the level is 0 + 1 = 1, which gives red (1, 0,
			// 0). Any first character outside "EWIDV" gives -1 + 1 = 0, which is the base colour.
			int level = "EWIDV".indexOf(row.getText().charAt(0)) + 1;
			assertArrayEquals(row.getText(), colors[level], color(row), 0);
		}

		pickTheme("Green");
		ticks(service, 2);
		for (ChangeableText row : service.eventTexts) {
			assertArrayEquals(new float[] {0.15f, 0.65f, 0.15f}, color(row), 0);
		}

		// The value is written straight to the preferences and bypasses the list. The test expects
		// this unknown theme name to leave Green in place.
		service.sharedPrefs.edit().putString(CRTSettings.PREFS_THEME, "Purple").commit();
		ticks(service, 2);
		assertEquals("Green", service.currentTheme);
		assertArrayEquals(new float[] {0.15f, 0.65f, 0.15f}, color(service.eventTexts[0]), 0);
	}

	@Test
	public void lineSweepsDownAndStartsAgain() throws Exception {
		Entity line = field(service, "mSprite");
		ticks(service, 2);
		assertTrue(line.isVisible());
		// The line is expected to start at -75 and move 10 per tick, so after two ticks it is at
		// -65.
		assertEquals(-75 + 10, line.getY(), 0);
		ticks(service, 87);
		// After 87 more ticks it is at -65 + 87 × 10 = 805, its last visible position. It hides on
		// the next tick and is back at -65 two ticks later.
		assertEquals(805, line.getY(), 0);
		assertTrue(line.isVisible());
		ticks(service, 1);
		assertFalse(line.isVisible());
		ticks(service, 2);
		assertTrue(line.isVisible());
		assertEquals(-75 + 10, line.getY(), 0);
	}

	@Test
	public void staticBurstDriftsTheRowsThenSnapsThemBack() throws Exception {
		Entity staticAnimation = field(service, "staticAnimation");
		Entity line = field(service, "mSprite");
		// No static shows for 100 ticks. The 101st tick shows it, hides the line and moves every
		// row off x 0, and ten ticks later everything is restored.
		ticks(service, 100);
		assertFalse(staticAnimation.isVisible());
		assertTrue(line.isVisible());
		ticks(service, 1);
		assertTrue(staticAnimation.isVisible());
		assertFalse(line.isVisible());
		for (ChangeableText row : service.eventTexts) {
			assertNotEquals(0, row.getX(), 0);
		}
		ticks(service, 9);
		assertTrue(staticAnimation.isVisible());
		ticks(service, 1);
		assertFalse(staticAnimation.isVisible());
		assertTrue(line.isVisible());
		for (ChangeableText row : service.eventTexts) {
			assertEquals(0, row.getX(), 0);
		}
	}

	@Test
	public void orientationTurnsTheStaticAndResizesTheCamera() throws Exception {
		Entity staticAnimation = field(service, "staticAnimation");
		Camera camera = field(service, "mCameraPortrait");
		Supplier<float[]> state = () -> new float[] {camera.getWidth(), camera.getHeight(), staticAnimation.getRotation(), staticAnimation.getX(), staticAnimation.getY()};
		Configuration config = new Configuration();
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		service.onConfigurationChanged(config);
		// In landscape the camera becomes 800 by 480 and the static is turned 90 degrees. Its
		// offsets of 160 equal half the 320 difference between 800 and 480.
		assertArrayEquals(new float[] {800, 480, 90, 160, -160}, state.get(), 0);
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		service.onConfigurationChanged(config);
		assertArrayEquals(new float[] {480, 800, 0, 0, 0}, state.get(), 0);
	}

	@Test
	public void hiddenWallpaperFreezesUntilShownAgain() throws Exception {
		// The stub engine turns visibility changes into onPauseGame and onResumeGame.
		WallpaperService.Engine engine = service.onCreateEngine();
		Entity line = field(service, "mSprite");
		ticks(service, 5);
		int eventTimer = service.eventTimer;
		float y = line.getY();
		engine.onVisibilityChanged(false);
		// Ten seconds of looper time pass with neither the counter nor the line moving. ticks
		// cannot be used here because it would never end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(eventTimer, service.eventTimer);
		assertEquals(y, line.getY(), 0);
		engine.onVisibilityChanged(true);
		ticks(service, 1);
		// After the wallpaper is shown again, one tick moves the line by the usual 10.
		assertEquals(y + 10, line.getY(), 0);
	}
}
