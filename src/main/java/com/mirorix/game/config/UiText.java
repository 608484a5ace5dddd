/*
 * Returns localized strings and asset paths chosen by the session's gems value, read anew on every
 * call. getMessages picks one of three parallel arrays: 1 selects Traditional Chinese, 2 English,
 * and any other value Simplified Chinese. The path and reward helpers test only for English, so
 * both Chinese settings share the unsuffixed paths and Simplified text.
 */
package com.mirorix.game.config;

import com.mirorix.game.manager.ScreenManager;

public class UiText {
    public static int mode = 0;
    public static final String coinName = "coin";
    private static final String englishSuffix = "_en";
    /**
     * All three arrays keep the same order: 0 confirm, 1 hint, 2 cancel, 3 exit, 4 low coins with
     * a task offer, 5 low coins blocking a prop, 6 quit prompt, 7 daily free coins already
     * collected.
     */
    public static final String[] messagesSimplified = {
        "确认", "提示", "取消", "退出",
        "您当前金币不足！是否做任务免费补充？",
        "您当前金币不足！无法使用该道具！",
        "是否退出游戏？",
        "您今天免费金币已领取完，请明天在来领取！"
    };

    public static final String[] messagesTraditional = {
        "確認", "提示", "取消", "退出",
        "您當前金幣不足！是否做任務免費補充？",
        "您當前金幣不足！無法使用該道具！",
        "是否退出遊戲？",
        "您今天免費金幣已領取完，請明天在來領取！"
    };

    public static final String[] messagesEnglish = {
        "Confirm", "Hint", "Cancel", "Exit",
        "Your current coin is not enough!Do you go to do a task to fix it?",
        "Your current coin is not enough!Unable to use the props!",
        "Whether to quit the game?",
        "You free COINS have to receive today, tomorrow in to pick up, please!"
    };

    public static void setMode(int mode) {
        UiText.mode = mode;
    }

    /**
     * Returns entry 7, the daily free-coins notice, as getFreeCoinMessage does; the quit question
     * sits at entry 6.
     */
    public static String getQuitPrompt() {
        String[] messages = getMessages();
        return messages[7];
    }

    public static String[] getMessages() {
        switch (ScreenManager.getSession().gems) {
            case 0:
            default:
                return messagesSimplified;
            case 1:
                return messagesTraditional;
            case 2:
                return messagesEnglish;
        }
    }

    /**
     * Returns entry 5, the notice that coins are too low to use a prop.
     */
    public static String getCoinShortMessage() {
        String[] messages = getMessages();
        return messages[5];
    }

    /**
     * Returns entry 6, the quit question.
     */
    public static String getPropUnavailableMessage() {
        String[] messages = getMessages();
        return messages[6];
    }

    public static String getConfirmText() {
        String[] messages = getMessages();
        return messages[0];
    }

    public static String getHintText() {
        String[] messages = getMessages();
        return messages[1];
    }

    public static String getCancelText() {
        String[] messages = getMessages();
        return messages[2];
    }

    public static String getExitText() {
        String[] messages = getMessages();
        return messages[3];
    }

    public static String getFreeCoinMessage() {
        String[] messages = getMessages();
        return messages[7];
    }

    public static boolean isEnglish() {
        return ScreenManager.getSession().gems == 2;
    }

    public static String getMenuTextPath() {
        return isEnglish() ? "ui/menu/menutxt_en" : "ui/menu/menutxt";
    }

    public static String getNextPath() {
        return isEnglish() ? "ui/menu/next_en" : "ui/menu/next";
    }

    public static String getReplayPath() {
        return isEnglish() ? "ui/menu/replay_en" : "ui/menu/replay";
    }

    public static String getTitle1Path() {
        return isEnglish() ? "ui/menu/title1_en" : "ui/menu/title1";
    }

    public static String getTitle2Path() {
        return isEnglish() ? "ui/menu/title2_en" : "ui/menu/title2";
    }

    /**
     * Only the English text differs; e.g. 50 in English gives "Congratulations, you get 50 gold!",
     * while gems 1 still gets Simplified characters.
     */
    public static String getRewardMessage(int coins) {
        if (isEnglish()) {
            return "Congratulations, you get " + coins + " gold!";
        }
        return "恭喜你获得" + coins + "金币奖励!";
    }

    public static String getFailMessage(int coins) {
        if (isEnglish()) {
            return "Failed, deduct " + coins + " gold coin!";
        }
        return "闯关失败，扣除" + coins + "金币！";
    }

    public static String getHelpPath() {
        return isEnglish() ? "ui/map/help_en" : "ui/map/help";
    }

    /**
     * Returns "_en" for English and an empty suffix otherwise, matching the path helpers above.
     */
    public static String getLanguageSuffix() {
        return isEnglish() ? "_en" : "";
    }
}
