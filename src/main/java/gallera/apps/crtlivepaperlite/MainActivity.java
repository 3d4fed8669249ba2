/*
 * Runs an animated live wallpaper that fills 33 stacked text rows with lines read from logcat,
 * flashes a full-screen static animation that jitters those rows, and sweeps a line sprite down
 * the screen. The engine calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in
 * turn; only the last one starts the periodic timer, so every field the update methods touch
 * exists by then. Each timer tick lowers three counters and then calls the static, line, event and
 * colour updates in that order. All of them share the counters and flags below, and the static
 * update can pause the line mid-sweep. Pausing removes the timer, which stops all animation and
 * log collection until resume registers it again.
 */
package gallera.apps.crtlivepaperlite;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Looper;
import android.util.EventLog;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MainActivity extends BaseLiveWallpaperService {


	// ===========================================================
	// Constants
	// ===========================================================
	private static final int CAMERA_WIDTH = 480;
	/**
	 * Landscape swaps these two values, so the portrait camera becomes 800 wide and 480 high.
	 */
	private static final int CAMERA_HEIGHT = 800;


	// ===========================================================
	// Fields
	// ===========================================================

	private static final String APP_TAG = "CRTWALLPAPER";

	private Camera mCamera;
	private Camera mCameraPortrait;
	private Camera mCameraLandscape;
	Random random = new Random();
	
	public SharedPreferences sharedPrefs;
	private static final String eventTag1 = "PowerManagerService";
	private static final String eventTag2 = "BatteryService";
	private static final String eventTag3 = "WifiMonitor";
	
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas mFontTexture;
	
	private TiledTextureRegion mStaticTextureRegion;
	private TextureRegion mTextureRegion;
	
	private Font mFont;
	
	private Scene scene;
	private Sprite mSprite;
	private AnimatedSprite staticAnimation;
	/**
	 * Each of the 33 rows is placed 24 px below the previous one, matching the 24 pt font, so the
	 * rows span 33*24 = 792 px of the 800 px camera height.
	 */
	public ChangeableText eventTexts[] = new ChangeableText[33];	
	private EventLog eventLog;
	
	//Timers and relevant vars
	private int staticTimer = 100;
	/**
	 * staticTimer is lowered before UpdateStaticAnimation runs, so static first appears on tick
	 * 101, or about 6.4 s at 0.063333 s per tick. The visible counter then runs from 10 down to
	 * -1, which keeps static on screen for 11 ticks.
	 */
	private int staticVisibleTimer = 10;
	/**
	 * Starting at 0 makes the first tick drop it to -1, so logcat is read straight away. Later
	 * reads happen about every 51 ticks, roughly 3.2 s.
	 */
	public int eventTimer = 0;
	/**
	 * The line's three flags move it through waiting, started (moving or paused) and finished.
	 * From 1, the first sweep starts on the second tick.
	 */
	private int lineTimer = 1;
	private boolean isLineShowing = false;
	private boolean hasLineFinished = false;
	private boolean hasLineStarted = false;
	
	public String currentTheme = "Blue";
	private boolean setColor = true;
	
	private Collection<EventLog.Event> eventCollections = new ArrayList<EventLog.Event>();
	private int[] tags = new int[3];

	/**
	 * Sets up our camera to show as in portrait orientation.
	 */
	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {
				
		//Setup and get Preference Manager
		sharedPrefs = getSharedPreferences(CRTSettings.PREFS_NAME, MODE_PRIVATE);
		// The default matches the field's initial value, so a missing preference triggers no
		// recolour in UpdateTextColor.
		currentTheme = sharedPrefs.getString(CRTSettings.PREFS_THEME, "Blue");
		
		// Save camera
		this.mCameraPortrait = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		this.mCameraLandscape = new Camera(0, 0, CAMERA_HEIGHT, CAMERA_WIDTH);
		
		// Portrait mode
		return new org.anddev.andengine.engine.Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), this.mCameraPortrait));
	}

	/**
	 * Loads our texture for the static animation and line fx.
	 */
	@Override
	public void onLoadResources() {
		// Textures
		this.mTexture = new BitmapTextureAtlas(2048, 1024);
		this.mTexture2 = new BitmapTextureAtlas(1024, 1024);
		
		// Full-Screen Static Animation
		this.mStaticTextureRegion = 
				BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mTexture, this, "animations/static_anim.png", 0, 0, 3, 1);
		
		// Line Effect
		this.mTextureRegion = 
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "animations/line.png", 0, 0);
		
		// Font
		this.mFontTexture = new BitmapTextureAtlas(512, 1024);
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "fonts/roboto.ttf", 24, true, Color.WHITE);
		this.mEngine.getFontManager().loadFont(this.mFont);
		
		//Load textures
		this.mEngine.getTextureManager().loadTextures(this.mTexture, this.mFontTexture, this.mTexture2);
		
	}

	/**
	 * Creates our scene and text.
	 */
	@Override
	public Scene onLoadScene() {
		this.scene = new Scene();
				
		for (int i = 0; i < eventTexts.length; i++){
			// Each row holds at most 100 characters; logcat lines are passed to setText
			// unshortened.
			eventTexts[i] = new ChangeableText(0, i*24, this.mFont, "", 100);
			eventTexts[i].setColor(0.15f, 0.65f, 1f);
			this.scene.attachChild(eventTexts[i]);
		}
		
		//Create Animated Sprite
		this.staticAnimation = new AnimatedSprite(0, 0,this.mStaticTextureRegion);
		this.staticAnimation.animate(100, true);
		// Children are drawn in the order they are attached, so static and then the line are drawn
		// over the text rows.
		this.scene.attachChild(this.staticAnimation);
		this.staticAnimation.setVisible(false);
	
		//Create Line Sprite
		this.mSprite = new Sprite(0,0,this.mTextureRegion);
		this.scene.attachChild(this.mSprite);
		this.mSprite.setVisible(false);
		
		return this.scene;
	}

	/**
	 * Starts the update timer once everything is loaded.
	 */
	@Override
	public void onLoadComplete() {
		// Registering here rather than in onLoadScene keeps ticks from running before the scene is
		// returned.
		this.scene.registerUpdateHandler(this.timerHandler);
	}
	
	//Handle static animation and scrolling on events
	public void UpdateStaticAnimation(){
		// While static shows, every row moves +1 or -3 px on each tick with equal chance, so rows
		// drift left by about 1 px per tick until the reset puts them back at x = 0.
		if (staticTimer < 0){
			
			//Disable the line effect if it's still available
			if (hasLineStarted){
				// Only isLineShowing is cleared. hasLineStarted stays set, so UpdateLine neither
				// restarts nor moves the line, and the sweep resumes from the same spot when
				// static ends.
				isLineShowing = false;
				mSprite.setVisible(false);
			}
			
			staticVisibleTimer--;
			this.staticAnimation.setVisible(true);
			
			//Scroll all text events
			for (int i = 0; i < eventTexts.length; i++){
				int randomX = random.nextInt(2);
				
				if (randomX == 0)
					eventTexts[i].setPosition(eventTexts[i].getX() + 1, eventTexts[i].getY());
				else
					eventTexts[i].setPosition(eventTexts[i].getX() - 3, eventTexts[i].getY());
			}
			
			if (staticVisibleTimer < 0){
				
				this.staticAnimation.setVisible(false);
				this.staticTimer = 100;
				this.staticVisibleTimer = 10;
							
				//Reset positions of all text events
				for (int i = 0; i < eventTexts.length; i++){
					eventTexts[i].setPosition(0, eventTexts[i].getY());
				}
				
				//Reactivate the line effect once static is over
				if (hasLineStarted){
					isLineShowing = true;
					mSprite.setVisible(true);
				}
			}
		}
		
	}
	
	public void UpdateLine(){
		// lineTimer keeps falling during a sweep, but this test also needs all three flags clear,
		// so a new sweep starts only after the finished block has reset lineTimer to 1.
		if (lineTimer < 0 && !isLineShowing && !hasLineStarted && !hasLineFinished){
			mSprite.setPosition(0, -75);
			mSprite.setVisible(true);
			isLineShowing = true;
			hasLineStarted = true;
		}
		
		if (hasLineStarted){
			// The sweep starts at y = -75 and moves 10 px per tick. It passes 800 after 88 moves
			// (y = 805), and the next call then marks it finished.
			if (mSprite.getY() > CAMERA_HEIGHT){
				isLineShowing = false;
				hasLineFinished = true;
				hasLineStarted = false;
			}
			
			if (isLineShowing)
			mSprite.setPosition(mSprite.getX(), mSprite.getY() + 10);
		}
		
		// This runs in the same call that set it, so the sprite is hidden at once and two ticks
		// later the next sweep starts at the top.
		if (hasLineFinished){
			mSprite.setVisible(false);
			lineTimer = 1;
			hasLineFinished = false;
		}
	}
	
	//Collects new log events in the background whenever the event timer runs out.
	public void UpdateEvents(){
		try{
		if (eventTimer < 0){
			
			// The update thread may have no Looper, so one is prepared here before the AsyncTask
			// is created.
			if (Looper.myLooper() == null)
			{
				Looper.prepare();
			}
			// If execute throws, the timer is not reset, so the read is tried again on the next
			// tick.
			new CollectEventsAsyncTask(this).execute();
			
			//Reset timer
			eventTimer = 50;
		}
		
		}catch (Exception e){
			
		}
	}
	
	public void UpdateTextColor(){

		//If this is the first time, we make sure to always set the color on creation
		if (setColor){
			//Do not do this again
			setColor = false;
			
			//Set green
			if (currentTheme.equals("Green")){
				for (int i = 0; i < eventTexts.length; i++){
					eventTexts[i].setColor(0.15f, 0.65f, 0.15f);
				}
			}
			
			//Set blue
			if (currentTheme.equals("Blue")){
				for (int i = 0; i < eventTexts.length; i++){
					eventTexts[i].setColor(0.15f, 0.65f, 1);
				}
			}
			
			//Set System
			if (currentTheme.equals("System")){
				for (int i = 0; i < eventTexts.length; i++){
					// A logcat line such as "E/Tag..." splits on "/" so its first part is the
					// level letter. An empty row splits to a single "" and falls through to the
					// default blue.
					String[] temp = eventTexts[i].getText().split("/");
					
	    			if (temp[0].equals("E"))
	    				eventTexts[i].setColor(1, 0, 0);
	    			else if (temp[0].equals("V"))
	    				eventTexts[i].setColor(1, 0, 1);
	    			else if (temp[0].equals("I"))
	    				eventTexts[i].setColor(0, 1, 0);
	    			else if (temp[0].equals("D"))
	    				eventTexts[i].setColor(0, 0, 1);
	    			else if (temp[0].equals("W"))
	    				eventTexts[i].setColor(1, 0.65f, 0);
	    			else
	    				eventTexts[i].setColor(0.15f, 0.65f, 1);
				}
			}
		}

		//This will change the color of all text events when the user changes the theme in settings.
		String theme = sharedPrefs.getString(CRTSettings.PREFS_THEME, "Blue");
		// Unrecognised values leave currentTheme unchanged, so they are compared again on each
		// tick and never cause a recolour. A recognised change is painted on the next tick.
		if (!currentTheme.equals(theme)){
			if (theme.equals("Green")){
				currentTheme = theme;
				setColor = true;
			}
			else if (theme.equals("Blue")){
				currentTheme = theme;
				setColor = true;
			}
			else if (theme.equals("System")){
				currentTheme = theme;
				setColor = true;
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
		{
			this.mCameraPortrait.setCameraWidthHeight(CAMERA_HEIGHT, CAMERA_WIDTH);
				
			//Rotate animation and move to center
			staticAnimation.setRotation(90);
			// After a 90° turn, an offset of 480/3 = 160 px, placing the sprite at (160, -160),
			// moves the rotated static back over the screen.
			staticAnimation.setPosition((CAMERA_WIDTH/3), -(CAMERA_WIDTH/3));
			
			Log.d("CRT", "ORIENTATION: LANDSCAPE");
		}
		else 
		{
			this.mCameraPortrait.setCameraWidthHeight(CAMERA_WIDTH, CAMERA_HEIGHT);
			
			//Rotate animation and move to center
			staticAnimation.setRotation(0);
			staticAnimation.setPosition(0,0);
			
			Log.d("CRT", "ORIENTATION: PORTRAIT");
		}
	}
	  
	@Override
	public void onPauseGame() {
		this.scene.unregisterUpdateHandler(this.timerHandler);
		
	}
	
	@Override
	public void onResumeGame() {
		this.scene.registerUpdateHandler(this.timerHandler);
	}

	/**
	 * 0.063333 s gives about 15.8 ticks per second. All counter durations above are measured in
	 * these ticks.
	 */
	private TimerHandler timerHandler = new TimerHandler(0.063333f, true, new ITimerCallback() {           
		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
                
			//Handle timers
			lineTimer--;
			// The counters are lowered before the updates run, so each update sees the value for
			// the current tick.
			staticTimer--;
			eventTimer--;
			
			//Handle animations
			UpdateStaticAnimation();
			UpdateLine();
			UpdateEvents();
			UpdateTextColor();
		}});
}
