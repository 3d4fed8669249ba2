// Stand-in for AndEngine GLES1; it draws nothing.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements Runnable {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private long mLastTick;

	public Engine(EngineOptions pEngineOptions) {
	}

	public FontManager getFontManager() {
		return new FontManager();
	}

	public TextureManager getTextureManager() {
		return new TextureManager();
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	/**
	 * Posts to the main looper, unlike AndEngine, which queues the runnable for its own update
	 * thread.
	 */
	public void runOnUpdateThread(Runnable pRunnable) {
		mHandler.post(pRunnable);
	}

	public void start() {
		mLastTick = SystemClock.uptimeMillis();
		mHandler.postDelayed(this, 16);
	}

	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		mScene.onUpdate((now - mLastTick) / 1000f);
		mLastTick = now;
		mHandler.postDelayed(this, 16);
	}
}
