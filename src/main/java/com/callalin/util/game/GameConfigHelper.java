/*
 * Keeps one played-game flag in AppPreferences and notifies registered listeners whenever
 * setGamePlayed writes it. Reads are never cached, and hasPlayedGame and isGamePlayedByDefault
 * differ only in the value returned before the key is first written: false for the first, true for
 * the second.
 */
package com.callalin.util.game;

import java.util.HashSet;
import java.util.Set;

import ta.AppPreferences;

public class GameConfigHelper {
    private static GameConfigHelper instance;
    /**
     * A HashSet, so registering the same listener twice stores it once and notifies it once.
     */
    private final Set<GameConfigChangeListener> listeners = new HashSet<>();

    private boolean readHavePlayedGame() {
        return AppPreferences.getInstance().getBoolean("have_play_game", false);
    }

    private GameConfigHelper() {
    }

    /**
     * Synchronized so two threads making the first call cannot each create an instance.
     */
    public static synchronized GameConfigHelper getInstance() {
        if (instance == null) {
            instance = new GameConfigHelper();
        }

        return instance;
    }

    public boolean hasPlayedGame() {
        return this.readHavePlayedGame();
    }

    /** Remembers that the user has played the mini-game and tells the listeners (the friends tab's game row). */
    public void setGamePlayed(boolean played) {
        AppPreferences.getInstance().putBoolean("have_play_game", played);
        // Iterates over a copy so a listener can add or remove listeners inside onConfigChanged
        // without a ConcurrentModificationException.
        for (GameConfigChangeListener listener : new java.util.ArrayList<>(listeners)) {
            listener.onConfigChanged(played);
        }
    }

    public void addConfigChangeListener(GameConfigChangeListener listener) {
        this.listeners.add(listener);
    }

    public void removeConfigChangeListener(GameConfigChangeListener listener) {
        this.listeners.remove(listener);
    }

    public boolean isGamePlayedByDefault() {
        return AppPreferences.getInstance().getBoolean("have_play_game", true);
    }

    public interface GameConfigChangeListener {
        void onConfigChanged(boolean haveGamePlayed);
    }
}
