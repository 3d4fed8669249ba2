// Stand-in for AndEngine GLES1; it draws nothing.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;

public class Scene {
	private final ArrayList<TimerHandler> mUpdateHandlers = new ArrayList<TimerHandler>();

	/**
	 * Adds nothing, unlike AndEngine, which keeps the entity as a child.
	 */
	public void attachChild(Entity pEntity) {
	}

	public void registerUpdateHandler(TimerHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(TimerHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	public void onUpdate(float pSecondsElapsed) {
		for (TimerHandler handler : mUpdateHandlers) {
			handler.onUpdate(pSecondsElapsed);
		}
	}
}
