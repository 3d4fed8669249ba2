// Stand-in for AndEngine GLES1; it draws nothing.
package org.anddev.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;

import org.anddev.andengine.entity.scene.Scene;

public abstract class BaseLiveWallpaperService extends WallpaperService {
	protected org.anddev.andengine.engine.Engine mEngine;

	public org.anddev.andengine.engine.Engine getEngine() {
		return mEngine;
	}

	public abstract org.anddev.andengine.engine.Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public abstract void onPauseGame();

	public abstract void onResumeGame();

	@Override
	public void onCreate() {
		super.onCreate();
		mEngine = onLoadEngine();
		onLoadResources();
		mEngine.setScene(onLoadScene());
		onLoadComplete();
		mEngine.start();
	}

	@Override
	public Engine onCreateEngine() {
		// This engine draws nothing and only maps visibility to onPauseGame and onResumeGame,
		// whereas AndEngine returns a GL engine that renders the scene.
		return new Engine() {
			private boolean mPaused;

			@Override
			public void onVisibilityChanged(boolean pVisible) {
				if (!pVisible && !mPaused) {
					mPaused = true;
					onPauseGame();
				} else if (pVisible && mPaused) {
					mPaused = false;
					onResumeGame();
				}
			}
		};
	}
}
