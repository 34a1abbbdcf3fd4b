/*
 * Asks DianwanLoadingVm for the game info and waits on its liveData. On "load_game_success" it
 * opens DianWanWebViewActivity with the GameInfo under "game_info" and finishes, so pressing back
 * in the game skips this page. On "load_game_error" it hides the loading view and passes the error
 * to AppUtils.handleError, leaving the page open with its back button.
 */
package com.callalin.activities.operation

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.callalin.activities.base.BaseVmActivity
import com.callalin.entity.GameInfo
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityDianwanLoadingBinding
import utils.AppUtils

class DianwanLoadingActivity : BaseVmActivity() {

    private lateinit var binding: ActivityDianwanLoadingBinding
    private lateinit var viewModel:DianwanLoadingVm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= inflateBinding(this, R.layout.activity_dianwan_loading)
        viewModel= getViewModel(this, DianwanLoadingVm::class.java)
        viewModel.loadGameInfo()
        binding.ivBack.setOnClickListener{ onBackPressed() }
        observeViewModel()
    }

    private fun observeViewModel() {
        // Messages with any other tag are ignored.
        viewModel.liveData.observe(this) { msg ->
            if (msg.tag == "load_game_success") {
                val gameInfo = msg.obj as GameInfo
                val gameInfoIntent = Intent(this, DianWanWebViewActivity::class.java)
                gameInfoIntent.putExtra("game_info", gameInfo)
                startActivity(gameInfoIntent)
                finish()
            } else if (msg.tag == "load_game_error") {
                binding?.let { it.loadingView.setVisibility(View.GONE) }
                AppUtils.handleError(this, msg.obj)
            }
        }
    }
}
