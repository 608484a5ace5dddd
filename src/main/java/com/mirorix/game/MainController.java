/*
 * Central app controller and screen listener. Its constructor loads the saved session into
 * ScreenManager, loads all sounds, starts the background music and a startup TimeSyncThread, and
 * begins loading assets. Each screen activity reports itself through onActivityChange, which
 * registers it with ScreenManager. Navigation goes through switchScreen, which starts the target
 * activity, applies a random slide transition and finishes the current one. Back keys are mapped
 * to switchScreen targets or to an exit dialog whose positive button saves and ends the process.
 */
package com.mirorix.game;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;

import com.mirorix.ane.tools.screen.ScreenActivity;
import com.mirorix.ane.tools.screen.ScreenListener;
import com.mirorix.ane.tools.util.AppContext;
import com.mirorix.ane.tools.util.AssetLoader;
import com.mirorix.ane.tools.util.DialogUtils;
import com.mirorix.ane.tools.util.GameUtils;
import com.mirorix.ane.tools.util.Logger;
import com.mirorix.ane.tools.util.ToolConfig;
import com.mirorix.food.R;
import com.mirorix.game.config.MusicController;
import com.mirorix.game.config.UiText;
import com.mirorix.game.manager.MenuHolder;
import com.mirorix.game.manager.ScreenManager;
import com.mirorix.game.model.GameData;
import com.mirorix.game.screen.GameActivity;
import com.mirorix.game.screen.HelpActivity;
import com.mirorix.game.screen.LinkGameActivity;
import com.mirorix.game.screen.MapActivity;
import com.mirorix.game.screen.MenuActivity;

public class MainController implements DialogInterface.OnClickListener, ScreenListener {
    /**
     * True only from construction until the first screen with menu id -1 reports in, so
     * notifyFirstMenu fires once per controller.
     */
    private boolean initialized = false;

    public MainController() {
        super();
        init();
    }

    private void init() {
        GameData session = new GameData();
        session.load();
        ScreenManager.setSession(session);
        SoundManager.getInstance().loadAll();
        MusicController.playCurrentMusic();
        new TimeSyncThread(true).start();
        ToolConfig.enabled = true;
        AssetLoader.load("assets/resource/", 4, true,
                MenuHolder.getTag());
        initialized = true;
    }

    @Override
    public void onActivityChange(ScreenActivity curActivity) {
        switch (curActivity.getMenuId()) {
            case -1:
                ScreenManager.setActivity(curActivity);
                if (initialized) {
                    ScreenManager.notifyFirstMenu();
                    initialized = false;
                }
                ScreenManager.notifyScreenReady();
                break;
            // For menu ids 9, 10 and 25 the activity is registered before the start notifications
            // are posted to the UI thread, so ScreenManager already sees the new screen when they
            // run.
            case 9:
            case 10:
            case 25:
                ScreenManager.setActivity(curActivity);
                curActivity.runOnUiThread(new GameStartTask(this));
                ScreenManager.notifyScreenReady();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyGame() {
        // The session is saved first, so progress is already written if releasing resources or
        // sound throws afterwards.
        ScreenManager.getSession().save();
        AppContext.getActivity().releaseResources();
        SoundManager.getInstance().pauseAll();
        SoundManager.getInstance().releaseAll();
    }

    @Override
    public void onKeyDown(short curmenu, int keyCode, KeyEvent event) {
        // The back target depends only on the current menu id, not on keyCode: 24 goes to -1, ids
        // 9, 10 and 25 go to 24, and any other id goes to -1. Menu -1 itself asks to quit unless
        // ScreenManager reports the back press as handled.
        switch (curmenu) {
            case -1:
                if (!ScreenManager.isBackHandled()) {
                    DialogUtils.showAlertDialog(UiText.getConfirmText(),
                            UiText.getPropUnavailableMessage(),
                            this);
                }
                break;
            case 24:
                switchScreen(curmenu, (short) -1);
                break;
            case 9:
            case 10:
            case 25:
                switchScreen(curmenu, (short) 24);
                break;
            default:
                switchScreen(curmenu, (short) -1);
                break;
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button exits; any other button does nothing here.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            onDestroyGame();
            System.exit(0);
        }
    }

    @Override
    public void switchScreen(short curmenu, short tomenu) {
        if (curmenu == tomenu) {
            return;
        }
        ScreenActivity curActivity = AppContext.getActivity();
        Logger.log("curmenu=" + curmenu + ",tomenu=" + tomenu);
        // Targets map to activities: -1 is the menu, 10 the game, 26 help, 24 the map and 25 the
        // link game. Any other target starts nothing, yet the current activity is still finished.
        switch (tomenu) {
            case -1: {
                curActivity.startActivity(new Intent(curActivity, MenuActivity.class));
                break;
            }
            case 10: {
                curActivity.startActivity(new Intent(curActivity, GameActivity.class));
                break;
            }
            case 26: {
                curActivity.startActivity(new Intent(curActivity, HelpActivity.class));
                break;
            }
            case 24: {
                curActivity.startActivity(new Intent(curActivity, MapActivity.class));
                break;
            }
            case 25: {
                curActivity.startActivity(new Intent(curActivity, LinkGameActivity.class));
                break;
            }
        }
        ScreenManager.notifyScreenLeft();
        // The transition is set before finish because overridePendingTransition only takes effect
        // right after startActivity or finish.
        applyTransition(curActivity);
        curActivity.finish();
    }

    public void applyTransition(ScreenActivity activity) {
        try {
            // Build.VERSION.SDK holds the API level as a string, and transitions are only set
            // above level 5. A parse failure or any other exception is logged and the transition
            // is skipped.
            if (Integer.valueOf(Build.VERSION.SDK).intValue() > 5) {
                // Picks one of the two slide animation pairs at random, with even odds.
                if (GameUtils.rollPercent(50)) {
                    activity.overridePendingTransition(R.anim.leftin, R.anim.leftout);
                } else {
                    activity.overridePendingTransition(R.anim.dync_in_from_right, R.anim.dync_out_to_left);
                }
            }
        } catch (Exception err) {
            Logger.log("switchActivity error " + err.toString());
        }
    }

}
