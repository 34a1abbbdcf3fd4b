/*
 * Shows the upgrade screen in Compose under AppTheme, backed by an UpgradeViewModel that Koin
 * provides; the screen's back callback just finishes this activity.
 */
package com.callalin.activities.premium

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.WindowUtils

class UpgradeActivity : ComponentActivity() {
    private val viewModel: UpgradeViewModel by viewModel()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded unfiltered after the superclass sees it, so the view model
        // receives all request codes, not only payment ones.
        viewModel.onPayTypeResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setFitsSystemWindows(window, false)
        setContent {
            AppTheme {
                UpgradeScreen(viewModel = viewModel, onBack = { finish() })
            }
        }
    }
}
