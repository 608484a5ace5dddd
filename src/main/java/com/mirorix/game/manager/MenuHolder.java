/*
 * Static holder that forwards menu queries to one shared MenuProvider and returns fixed fallbacks
 * while none is set: false, 0, null, an empty tag or a default menu path.
 */
package com.mirorix.game.manager;

public class MenuHolder {
    /**
     * setProvider replaces this as a whole, and setting it to null sends every getter back to its
     * fallback.
     */
    private static MenuProvider provider;
    public static int counter;

    public static void setProvider(MenuProvider menuProvider) {
        provider = menuProvider;
    }

    public static boolean isActive() {
        return provider == null ? false : provider.isActive();
    }

    public static boolean isHidden() {
        return provider == null ? false : provider.isHidden();
    }

    public static String getName() {
        return provider == null ? null : provider.getName();
    }

    public static int getLevel() {
        return provider == null ? 0 : provider.getLevel();
    }

    public static String getScene() {
        return provider == null ? null : provider.getScene();
    }

    public static String getMenuName() {
        // Without a provider this path is returned rather than null, unlike getName and getScene.
        return provider == null ? "ui/menu/menu_name" : provider.getMenuName();
    }

    public static boolean isLoaded() {
        return provider == null ? false : provider.isLoaded();
    }

    public static String getTag() {
        return provider == null ? "" : provider.getTag();
    }
}
