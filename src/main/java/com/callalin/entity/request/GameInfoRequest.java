/*
 * Carries one flag beside the common fields, and an unset primitive boolean reads false, which
 * asks for the non-dark variant.
 */
package com.callalin.entity.request;

/**
 * Asks for the mini-game information; night selects the dark-theme variant.
 */
public class GameInfoRequest extends ApiRequest {
    private boolean night;

    public boolean isNight() {
        return night;
    }

    public void setNight(boolean night) {
        this.night = night;
    }
}
