/*
 * Runs the puzzle screen's top bar as a touch scene with type id 800. In stage zero and four it
 * shows a time frame and progress bar; otherwise it shows a task icon and score text. It also
 * holds the level number, money, four purchasable items, and menu, sound and return buttons. load
 * creates the sprites and must run before refreshVisibility; reset and update then keep the labels
 * in step with the ScreenManager session, finding each label by its type id. Item touches spend
 * money and either fill the bar or are forwarded through onMenuKey, and onKeyEvent lets other code
 * move the bar.
 */
package com.mirorix.game.board2;

import com.mirorix.ane.core.geom.Bounds;
import com.mirorix.ane.core.common.IntervalTimer;
import com.mirorix.ane.tools.entity.HealthBar;
import com.mirorix.ane.tools.entity.SpriteFactory;
import com.mirorix.ane.tools.entity.TaggedSprite;
import com.mirorix.ane.tools.entity.TileInfo;
import com.mirorix.ane.tools.entity.TileTextSprite;
import com.mirorix.ane.tools.entity.ToggleSprite;
import com.mirorix.ane.tools.layer.Layer;
import com.mirorix.ane.tools.layer.TouchScene;
import com.mirorix.ane.tools.screen.ScreenActivity;
import com.mirorix.ane.tools.util.DialogUtils;
import com.mirorix.ane.tools.util.GameConfig;
import com.mirorix.ane.tools.util.Logger;
import com.mirorix.game.SoundManager;
import com.mirorix.game.config.GameMode;
import com.mirorix.game.config.LevelConfig;
import com.mirorix.game.config.LevelInfo;
import com.mirorix.game.config.MusicController;
import com.mirorix.game.config.UiText;
import com.mirorix.game.manager.MenuHolder;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.GameData;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class MapPanel extends TouchScene {
    private static final String PREFIX_MAP = "ui/map/";
    public static Bounds EMPTY_RECT = new Bounds(0, 0, 0, 0);

    private TaggedSprite timeSprite;
    private TileTextSprite scoreText;

    private TaggedSprite taskIcon;
    private int counter = 0;

    private int selectedIndex = -1;

    private final int panelWidth = 360;
    private final int panelHeight = 270;
    private final int barLength = 130;

    private IntervalTimer holdTimer;

    public MapPanel(ScreenActivity activity) {
        super(activity, (short) 800);
        holdTimer = new IntervalTimer(200L);


    }

    /**
     * Reads entry 0 of layer 850 as the score string. A missing layer or any exception, including
     * a failed cast, yields an empty string.
     */
    public String getScoreText() {
        try {
            Layer messageBoard = activity.getLayer((short) 850);

            if (messageBoard != null) {
                return (String) messageBoard.lookup(0);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Null until load creates it. isOver, reset and onKeyEvent check for null, while
     * refreshVisibility and the item-1 purchase assume load has already run.
     */
    HealthBar progressBar = null;

    @Override
    public boolean isOver() {
        // The panel reports the game as over only in stage zero or four, and only once the bar
        // exists and is empty.
        if (GameMode.isStageZero() || GameMode.isStageFour()) {
            if (progressBar != null)
                return progressBar.isEmpty();
        }
        return false;
    }

    /**
     * Stage zero and four show the time frame and bar and hide the task icon and score text. Other
     * stages do the reverse, and stage two swaps the icon to the st image. Item button type 201
     * subtype 1 and its price label 401 subtype 1 are shown only in the bar modes, because that
     * item adds to the bar.
     */
    public void refreshVisibility() {
        boolean modeSpecialBoard = GameMode.isStageZero() || GameMode.isStageFour();
        timeSprite.setVisible((modeSpecialBoard));
        progressBar.setVisible((modeSpecialBoard));

        taskIcon.setVisible(!modeSpecialBoard);
        scoreText.setVisible(!modeSpecialBoard);
        if (!modeSpecialBoard) {

            String icon = (GameMode.isStageTwo() ? "ui/web/st" : "ui/web/task");
            TiledTextureRegion tiledRegion = getActivity().getTiledRegion(icon, 1, 1);
            taskIcon.setTiledRegion(tiledRegion);
        }
        sprites.setSpriteVisible((short) 201, 1,
                modeSpecialBoard);
        sprites.setSpriteVisible((short) 401, 1,
                modeSpecialBoard);
    }

    @Override
    public void load() {
        Logger.debug("LPanel init");
        // Factory-created sprites go to this panel's layer until resetDefaultLayer at the end of
        // load, so every sprite made in between, including those from buildItemRow, belongs here.
        SpriteFactory.setDefaultLayer(getTypeId());
        activity.getScene().attachChild(getRoot());
        float w = GameConfig.screenWidth;
        float h = GameConfig.screenHeight;

        GameData s = ScreenManager.getSession();

        TaggedSprite boards = SpriteFactory.createTaggedSprite("ui/web/top", 0, 0,
                w, 100, activity);
        SpriteFactory.attachToGame(this, boards);
        timeSprite = SpriteFactory.createTaggedSprite(PREFIX_MAP + "time", 7, 0, 198,
                68, activity);
        SpriteFactory.attachToGame(this, timeSprite);
        // The bar sits inside the time frame, offset 46 by 23 from its corner, and its maximum is
        // the level's target score. reset repeats this, so a new level gets a new maximum.
        progressBar = SpriteFactory.createSprite(PREFIX_MAP + "bar", timeSprite.getX() + 46,
                timeSprite.getY() + 23, 140, 25, activity);
        progressBar.setMaxValue(LevelInfo.getTargetScore(s));
        SpriteFactory.attachToLayer(this, progressBar);
        taskIcon = SpriteFactory.createTaggedSprite((GameMode.isStageTwo() ? "ui/web/st" : "ui/web/task"),
                12, 8, 38, 38, activity);
        SpriteFactory.attachToGame(this, taskIcon);
        float sfX = taskIcon.getRight() + 5;
        float sfY = taskIcon.getY();
        scoreText = SpriteFactory.createLabel("ui/allnum1", sfX, sfY + taskIcon.getHeight() * 0.25f, taskIcon.getHeight() * 0.55f,
                taskIcon.getHeight() * 0.65f, this.activity, 311);
        // Type 500 lets refreshLabels find this label and replace its text with the score on every
        // update.
        scoreText.setType(500);
        scoreText.setTextScaled(getScoreText(), 1);
        SpriteFactory.attachToGame(this, scoreText);
        // 棋盘显示
        TaggedSprite board = SpriteFactory.createTaggedSprite(PREFIX_MAP + "board", 212, 0, 75, 68, activity);

        SpriteFactory.attachToGame(this, board);
        TileTextSprite bn = SpriteFactory.createLabel("ui/num2", board.getX() + 27, board.getY() + 25, 18,
                22, this.activity, 300);
        // Type 400 marks the level number label that reset rewrites.
        bn.setTypeAndSubtype(400, 0);
        bn.setShakeEnabled(true);
        bn.setTextScaled(LevelInfo.getLevelNumber(s) + "", 0.9f);

        bn.setAlignment((short) 1);
        SpriteFactory.attachToGame(this, bn);

        TaggedSprite gold = SpriteFactory.createTaggedSprite(PREFIX_MAP + "gold", 315, 15, 42, 42, activity);
        SpriteFactory.attachToGame(this, gold);

        TileTextSprite mc = SpriteFactory.createLabel("ui/num1", gold.getRight() + 2, gold.getY() + gold.getHeight() * 0.2f, gold.getHeight() * 0.55f,
                gold.getHeight() * 0.65f, this.activity, 300);
        // Type 600 marks the money label that refreshLabels rewrites.
        mc.setTypeAndSubtype(600, 0);
        mc.setShakeEnabled(true);
        mc.setTextScaled(s.getMoney() + "", 1f);
        SpriteFactory.attachToGame(this, mc);

        buildItemRow();

        refreshVisibility();
        SpriteFactory.resetDefaultLayer();
    }

    /**
     * Lays out a row of 67-wide slots starting at x 2.5 and y 80. It places seven background tiles
     * that alternate between bitem0 and bitem1, then four item buttons in slots 2 to 5 with type
     * 201 and the item index as subtype, then the menu, sound and return buttons. Item 0 sits at x
     * 2.5 + 2 * 67 = 136.5.
     */
    private void buildItemRow() {
        GameData s = ScreenManager.getSession();
        float by = 12 + 68;
        float itemWidth = 67.0f;
        float itemHeight = 93.0f;
        float bottomY = by;
        for (int i = 0; i < 7; i++) {
            TaggedSprite action = SpriteFactory.createTaggedSprite("ui/web/bitem" + (i % 2), 2.5f + i * itemWidth, bottomY, itemWidth, itemHeight, this.activity);
            action.disableEffects();
            SpriteFactory.attachToGame(this, action);
        }
        if (!GameMode.isStageZero() && !GameMode.isStageFour()) {
        }
        for (int i = 0; i < 4; i++) {
            ToggleSprite bag = SpriteFactory.createButton("ui/puzzle/item" + (i), 2.5f + (2 + i) * itemWidth, bottomY + 17, itemWidth, itemWidth,
                    this.activity);
            bag.setShakeEnabled(true);
            bag.setTypeAndSubtype(201, i);
            SpriteFactory.attachToGame(this, bag);
            // A price label, with type 401 and the same subtype, is added only for items whose
            // LevelConfig parameter is nonzero. handleTouch charges that same parameter as the
            // price.
            if (LevelConfig.getLevelParam(i) != 0) {
                TileTextSprite number = SpriteFactory.createLabel("ui/num2", bag.getRight() - 33, bag.getY() + 36, 16.5f,
                        20f, this.activity, 300);

                number.setTextScaled(LevelConfig.getLevelParam(i) + "", 0.8f);
                number.setTypeAndSubtype(401, i);

                SpriteFactory.attachToGame(this, number);
            }

        }

        // Menu button type 405, at x (1 + 5) * 67 + 12 = 414.
        ToggleSprite menuButton = SpriteFactory.createButton(MenuHolder.getName(), (1 + 5) * itemWidth + 5 + 7, by + 22, 51,
                51, this.activity);
        menuButton.setType(405);
        SpriteFactory.attachToGame(this, menuButton);

        ToggleSprite soundButton = SpriteFactory.createButton("ui/menu/mitem2", 1 * itemWidth + 15, by + 25,
                45, 45, this.activity);
        soundButton.setType(406);
        soundButton.setLocked(true);
        // The sound button's toggled state mirrors the session's hintOn, here and again in
        // toggleMode.
        soundButton.setToggled(s.hintOn);
        SpriteFactory.attachToGame(this, soundButton);

        ToggleSprite returnButton = SpriteFactory.createButton(PREFIX_MAP + "return", 4f,
                by + 25, 60, 42, this.activity);
        returnButton.setType(701);
        returnButton.setShakeEnabled(true);
        SpriteFactory.attachToGame(this, returnButton);

    }

    @Override
    public void reset() {
        // Re-reads the session, so a new level gets its target score as the bar maximum and its
        // number on label 400. Then it reapplies the mode-dependent visibility.
        super.reset();

        GameData s = ScreenManager.getSession();
        if (progressBar != null)
            progressBar.setMaxValue(LevelInfo.getTargetScore(s));
        sprites.setText((short) 400, LevelInfo.getLevelNumber(s) + "");
        refreshVisibility();
    }

    @Override
    public void update(float pSecondsElapsed) {

        // Runs on every update, so the money and score labels follow session changes made
        // elsewhere.
        refreshLabels();


    }

    @Override
    public boolean handleTouch(TouchEvent pSceneTouchEvent, TileInfo tileInfo) {
        // Handles only tiles that belong to this panel's layer. Such a touch plays start.ogg first
        // and is then consumed, whatever its type.
        if (tileInfo.getIndex() == getTypeId()) {
            GameData s = ScreenManager.getSession();
            short id = tileInfo.getType();
            int sub = tileInfo.getSubtype();

            SoundManager.getInstance().playMusic("start.ogg");
            switch (id) {
                case 201:

                    // The item's LevelConfig parameter is its price. With too little money a
                    // message dialog opens and nothing is charged.
                    int cost = LevelConfig.getLevelParam(sub);
                    if (s.getMoney() < cost) {
                        // 您的金币不足
                        DialogUtils.showMessage(UiText.getConfirmText(), UiText
                                .getCoinShortMessage());
                        break;
                    }
                    boolean result = false;
                    // Item 1 is applied here by adding a third of the target score to the bar, for
                    // example 300 for a target of 900. Other items are forwarded through
                    // activity.onMenuKey with 850 and the item index, and they count as used only
                    // if that call returns true.
                    if (sub != 1) {
                        result = activity.onMenuKey((short) 850, 0, sub);
                    } else {
                        int add = LevelInfo.getTargetScore(s) / 3;
                        progressBar.changeValue(add);
                        result = true;
                    }
                    // Money is deducted and the session saved only when the item took effect, so a
                    // rejected item costs nothing.
                    if (result) {
                        s.addMoney(-cost);
                        s.save();
                    }

                    refreshLabels();

                    break;

                case 405:
                    ScreenManager.notifyPanelMore();
                    break;
                case 406:
                    toggleMode(s.hintOn);
                    break;
                case 701:
                    activity.changeMenu((short) 24);
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Writes open into both vibrateOn and hintOn, flips music and sound through MusicController,
     * and sets the type-406 button's toggled state from hintOn. Nothing happens if that button is
     * not found.
     */
    public void toggleMode(boolean open) {
        ToggleSprite b = (ToggleSprite) sprites.getDefaultSprite((short) 406);

        if (b != null) {
            GameData s = ScreenManager.getSession();
            s.vibrateOn = open;
            s.hintOn = open;
            MusicController.toggleMusic();
            MusicController.toggleSound();
            b.setToggled(s
                    .hintOn);
        }

    }

    @Override
    public boolean onKeyEvent(short key, int type, int value) {
        boolean result = false;
        switch (type) {
            case 0:
                if (progressBar != null) {
                    progressBar.changeValue(value);
                }
                break;
            default:
                break;
        }
        return result;

    }

    /**
     * Copies the money into label 600 and the layer-850 score text into label 500.
     */
    public void refreshLabels() {
        GameData s = ScreenManager.getSession();

        sprites.setText((short) 600, s.getMoney() + "");
        String text = getScoreText();
        sprites.setText((short) 500, text);
    }

    @Override
    public void dispose() {


    }

}
