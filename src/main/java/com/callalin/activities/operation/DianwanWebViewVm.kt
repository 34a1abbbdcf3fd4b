/*
 * parseIntent stores the game from the launching intent, and getGameInfo hands it back; the value
 * is null until parseIntent runs, or when the intent or its extra is missing.
 */
package com.callalin.activities.operation

import android.content.Intent
import com.callalin.activities.base.BaseVM
import com.callalin.entity.GameInfo

/**
 * The mini-game the screen shows, handed over in the "game_info" extra.
 */
class DianwanWebViewVm : BaseVM() {
    private var gameInfo: GameInfo? = null

    fun parseIntent(intent: Intent?) {
        gameInfo = intent?.getSerializableExtra("game_info") as GameInfo?
    }

    fun getGameInfo(): GameInfo? = gameInfo
}
