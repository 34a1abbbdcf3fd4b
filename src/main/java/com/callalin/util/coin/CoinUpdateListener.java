/*
 * Single-method callback, so a lambda can implement it for balance updates.
 */
package com.callalin.util.coin;

/**
 * Told the user's new coin balance when it changes (va.LoadingHelper.notifyCoinUpdate).
 */
public interface CoinUpdateListener {
    void onCoinUpdate(int currentCount);
}
