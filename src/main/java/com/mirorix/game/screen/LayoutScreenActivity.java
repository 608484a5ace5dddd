/*
 * Base for every screen here, supplying ScreenActivity with the shared main layout, banner and
 * render surface view resource ids.
 */
package com.mirorix.game.screen;

import com.mirorix.ane.tools.screen.ScreenActivity;
import com.mirorix.food.R;

public abstract class LayoutScreenActivity extends ScreenActivity {
    public LayoutScreenActivity(short id) {
        super(id);
    }
    
	@Override
	public int getLayoutId() {
		return R.id.banner;
	}
	
	@Override
	public int getLayoutID() {
		return R.layout.mainlayout;
	}
	
	@Override
	protected int getRenderSurfaceViewID() {
	return R.id.renderSurfaceView;
}
}
