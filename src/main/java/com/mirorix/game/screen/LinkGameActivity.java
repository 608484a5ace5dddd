/*
 * Runs a round of the linking game with a scene layer, a map panel and a result menu kept in one
 * array, and each lifecycle and input callback is relayed through that array. While the result
 * menu is busy, ticks are skipped and touches reach only that menu. When the panel or scene
 * reports the round finished, the outcome is stored on the result menu and only the layer sharing
 * its type id stays enabled. getLayer exposes the layers by type id.
 */
package com.mirorix.game.screen;

import com.mirorix.ane.tools.entity.TileInfo;
import com.mirorix.ane.tools.layer.Layer;
import com.mirorix.ane.tools.util.Logger;
import com.mirorix.game.board.SubMenu;
import com.mirorix.game.board2.GameScene;
import com.mirorix.game.board2.MapPanel;
import com.mirorix.game.config.LevelInfo;
import com.mirorix.game.manager.ScreenManager;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class LinkGameActivity extends LayoutScreenActivity {
	public LinkGameActivity() {
		super((short)25);
	}
	
	@Override
	public boolean onSceneTouch(Scene s, TouchEvent e) {
		// A busy result menu blocks raw scene touches, and false is returned without consulting
		// the scene.
		return flow.isBusy() ? false : card.onTouchEvent(e);
	}
	
	@Override
    public void loadExtraResources() {
		drawStaticLayer();
		showBackground(LevelInfo.getMenuBgPath());
        
        for (int i = 0; (children != null) && (i < children.length); i++) {
            children[i].init();
        }
        // Starts disabled so that no tile touches are routed to it until onTick enables it at
        // round end.
        flow.setEnabled(false);
    }

	@Override
	public void onTick(float dt) {
		if (!isResourcesReady())
            return;
        if (flow.isBusy()) {
            return;
        }
        if ((panel.isOver()) ||
            card.isOver()) {
            ScreenManager.notifyRoundOver();
            
            Logger.debug("panel over " + panel.isOver() + ",card over=" + card.isOver());
            // Only a cleared scene is a win, and a round ended any other way is recorded as
            // aborted.
            if (card.isCleared())
                flow.setResult(SubMenu.STATE_WIN);
            else {
                flow.setResult(SubMenu.STATE_ABORTED);
            }
            for (int i = 0; (children != null) && (i < children.length); i++) {
                boolean enable = children[i].getTypeId() == flow.getTypeId();
                children[i].setEnabled(enable);
            }
        } else {
            for (int i = 0; (children != null) && (i < children.length); i++)
                children[i].update(dt);
        }
	}

	@Override
	public void onTouchDown(int x, int y) {
		
	}

	@Override
	public void onTouchEvent(TouchEvent event, TileInfo item) {
		// The first enabled layer whose type id matches the tile index takes the touch, and an
		// unmatched touch is dropped.
		if (!flow.isBusy()) {
            for (int i = 0; (children != null) && (i < children.length); ++i)
                if (children[i].isEnabled())
                    if (children[i].getTypeId() == item.getIndex()) {
                        children[i].handleTouch(event, item);
                        return;
                    }
        } else {
            flow.handleTouch(event, item);
        }
	}
	@Override
    public boolean onMenuKey(short menu, int op, int data) {
        for (int i = 0; (children != null) && (i < children.length); ++i)
            if (children[i].getTypeId() == menu) {
                return children[i].onKeyEvent(menu, op, data);
            }
        return false;
    }
	
	@Override
	public void releaseResources() {
		super.releaseResources();
		for (int i = 0; (children != null) && (i < children.length); ++i)
            children[i].dispose();
	}
	
	@Override
    public void onTouchCancel(int button, int id) {
        switch (button) {
        // Button 3 resets every layer and clears and disables the result menu, and all other
        // values are ignored.
        case 3:
        {
            Logger.debug("restart game");
            for (int i = 0; (children != null) && (i < children.length); ++i)
                children[i].reset();
            flow.clearResult();
            flow.setEnabled(false);
            break;
        }
        default:
            break;
        }
    }
	
	@Override
	public Layer getLayer(short id) {
		// Linear search by type id, returning the first match or null when no layer has that id.
		for (int i = 0; (children != null) && (i < children.length); ++i)
	        if (children[i].getTypeId() == id) {
	            return children[i];
	        }
		return null;
	}
    
    private MapPanel panel = new MapPanel(this);
    private SubMenu flow = new SubMenu(this);
    private GameScene card = new GameScene(this);    
    /**
     * Must follow the three layer fields, since initializers run in text order and earlier
     * placement would store nulls.
     */
    private Layer[] children = new Layer[] {card, panel, flow};
}
