package gallera.apps.crtlivepaperlite;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen of the wallpaper: one list of the themes MainActivity knows, stored under
 * PREFS_THEME in the PREFS_NAME preferences file.
 */
public class CRTSettings extends PreferenceActivity {

	public static final String PREFS_NAME = "crt_settings";
	public static final String PREFS_THEME = "theme";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before the preferences are added, so the list works on the PREFS_NAME file.
		getPreferenceManager().setSharedPreferencesName(PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
	}
}
