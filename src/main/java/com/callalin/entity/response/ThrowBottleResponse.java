/*
 * Returned after a throw: it holds the count of throws left and a display flag.
 */
package com.callalin.entity.response;

/**
 * Result of throwing a bottle: the throws left and whether text bottles are shown.
 */
public class ThrowBottleResponse {
    private int throwTimesLeft;
    /**
     * Read with isShowTextBottle() and written with setShowTextBottle, without the is prefix.
     */
    private boolean isShowTextBottle;

    public int getThrowTimesLeft() {
        return throwTimesLeft;
    }

    public boolean isShowTextBottle() {
        return isShowTextBottle;
    }

    public void setShowTextBottle(boolean showTextBottle) {
        this.isShowTextBottle = showTextBottle;
    }

    public void setThrowTimesLeft(int throwTimesLeft) {
        this.throwTimesLeft = throwTimesLeft;
    }
}
