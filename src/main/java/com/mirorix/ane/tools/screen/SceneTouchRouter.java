/*
 * Passes every scene touch event to the owning activity's onSceneTouch and returns its result as
 * the consumed flag.
 */
package com.mirorix.ane.tools.screen;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

class SceneTouchRouter implements IOnSceneTouchListener {
     final ScreenActivity activity;

     SceneTouchRouter(ScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent event) {
         return activity.onSceneTouch(scene, event);
    }
    
}
