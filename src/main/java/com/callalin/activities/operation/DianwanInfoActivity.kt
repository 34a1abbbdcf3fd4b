/*
 * Shows the game's platform and contact hint, built from the GameInfo in the launching intent. The
 * enter button passes that same GameInfo to DianWanWebViewActivity under "game_info" and then
 * finishes, so pressing back in the game does not return here.
 */
package com.callalin.activities.operation

import android.content.Intent
import android.os.Bundle
import com.callalin.activities.base.BaseVmActivity
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityGameInfoBinding

class DianwanInfoActivity : BaseVmActivity() {

    private lateinit var binding: ActivityGameInfoBinding
    private lateinit var viewModel: DianwanWebViewVm


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= inflateBinding(this, R.layout.activity_game_info)
        viewModel = getViewModel(this, DianwanWebViewVm::class.java)
        // Parsed once here so that the hint below and the button's intent both use the same game
        // info.
        viewModel.parseIntent(intent)
        binding.btnEnter.setOnClickListener { v ->
            val gameWebViewIntent = Intent(this, DianWanWebViewActivity::class.java)
            gameWebViewIntent.putExtra("game_info", viewModel.getGameInfo())
            startActivity(gameWebViewIntent)
            finish()
        }
        val gameInfo = viewModel.getGameInfo()
        binding.tvHint.setText(getString(R.string.dianwan_hint, gameInfo?.platformName, gameInfo?.contactType, gameInfo?.contactInfo))

    }
}
