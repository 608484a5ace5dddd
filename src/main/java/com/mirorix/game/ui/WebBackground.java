/*
 * Scrolling background sprite that redraws one texture as a vertical strip of tiles. Each update
 * shifts the tiles up by three units, and the shift wraps at one tile height. Endless level types
 * draw nothing.
 */
package com.mirorix.game.ui;

import com.mirorix.ane.tools.entity.CachedSprite;
import com.mirorix.game.board.BoardScreen;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.LayoutConfig;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public class WebBackground extends CachedSprite {
    private int tick = 0;
    private final String texturePath = "ui/web/left";
    float tileSize;
    float scrollOffset;
    float phase;
    int tileCount;
    private BoardScreen game;

    public WebBackground(BoardScreen screen) {
        super(0.0f, 0.0f, 0.0f, 0.0f, null, screen.getActivity().getEngine().getVertexBufferObjectManager());
        tileSize = LayoutConfig.getLayoutHeightPx();
        scrollOffset = LayoutConfig.getLayoutWidthPx();
        // tick is 0 here, so phase starts at 0; because of the int cast, tileSize must be at least
        // 1 or the modulo throws.
        phase = tick * 3 % (int) tileSize;
        tileCount = LayoutConfig.getRowCount();
        game = screen;
    }

    @Override
    protected void onManagedUpdate(float deltaTime) {
        super.onManagedUpdate(deltaTime);
        advance();
    }

    @Override
    public void prepareContent() {
        setHidden(true);
        drawContent(null, null);
        ensureLoaded(texturePath);
        setHidden(false);
    }

    public void advance() {
        tick++;
        // With tileSize 100, tick 40 gives 120 % 100 = 20, so the tiles sit 20 units up before
        // wrapping.
        phase = tick * 3 % (int) tileSize;
    }

    @Override
    public void drawContent(GLState state, Camera camera) {
        if (!GameMode.isEndlessType(game.getLevelConfig())) {
            // Runs tileCount + 1 times; each tile is offset by i tile heights minus phase, and its
            // width comes from the board's popup x.
            for (int i = 0; i <= tileCount; i++) {
                drawRegion(state, camera, texturePath, 0.0f, (i * tileSize) - phase, game.getPopupX(), tileSize);
            }
        }
    }
}
