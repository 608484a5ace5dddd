/*
 * Abstract source of menu state that MenuHolder reads; subclasses must supply the abstract
 * getters, while isHidden defaults to false and getDescription to null.
 */
package com.mirorix.game.manager;

public abstract class MenuProvider {
    public abstract boolean isActive();

    public abstract int getLevel();

    public abstract String getMenuName();

    public abstract String getName();

    public abstract String getScene();

    public abstract String getTag();

    public boolean isHidden() {
        return false;
    }

    public abstract boolean isLoaded();

    public String getDescription() {
        return null;
    }
}
