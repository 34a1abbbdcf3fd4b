/*
 * Shows the web game named by the GameInfo in the launching intent in a full-screen WebView, and
 * finishes at once if there is no URL. Links over http or https load in place, and any other
 * scheme goes to handleExternalScheme, which hands it to the system. Back steps through WebView
 * history before asking to exit. A help dot stays visible until the help dialog has been opened
 * once, which a stored flag records.
 */
package com.callalin.activities.operation

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.callalin.activities.base.BaseVmActivity
import com.callalin.application.SneakerApplication
import com.callalin.util.game.GameConfigHelper
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityDianwanWebviewBinding
import ta.AppPreferences
import ta.Analytics
import utils.AppUtils

class DianWanWebViewActivity : BaseVmActivity(), View.OnClickListener {

    private var gameUrl: String? = null
    private lateinit var viewModel:DianwanWebViewVm
    private lateinit var binding:ActivityDianwanWebviewBinding

    private fun showExitDialog() {

        AppUtils.showConfirmDialog(this, getString(R.string.hint), getString(R.string.exit_dianwan)) { _, _ ->
            this@DianWanWebViewActivity.finish()
        }
    }


    /**
     * Returns whether AppUtils.openUrl handled the URL, and shouldOverrideUrlLoading passes that
     * on, so true stops the WebView loading it. A URL containing "weixin" or "alipay" is logged as
     * an event either way; if it fails to open, a snackbar asks for the matching app. A URL
     * containing both strings triggers both.
     */
    private fun handleExternalScheme(url: String): Boolean {

        val result = AppUtils.openUrl(this, url)

        val isWx = url.contains("weixin")
        val isAlipay = url.contains("alipay")
        if (isWx) {
            Analytics.logEvent("game_wx_pay", SneakerApplication.getSharedApplication())
        }
        if (isAlipay) {
            Analytics.logEvent("game_ali_pay", SneakerApplication.getSharedApplication())
        }
        if (!result) {
            if (isWx) {
                AppUtils.showSnackbar(this, window.decorView, getString(R.string.please_install_wx))
            }
            if (isAlipay) {
                AppUtils.showSnackbar(this, window.decorView, getString(R.string.please_install_ali))
            }
        }
        return result
    }

    /**
     * A missing key reads as false, so the dot shows until the help dialog has been opened once.
     */
    private fun updateHelpVisibility() {
        val read = AppPreferences.getInstance().getBoolean(KEY_HELP, false)
        if (read) {
            binding.helpDot.setVisibility(View.GONE)
        } else {
            binding.helpDot.setVisibility(View.VISIBLE)
        }
    }

    private fun showHelpDialog() {
        // The flag is saved before the refresh so that updateHelpVisibility reads the new value
        // and hides the dot.
        AppPreferences.getInstance().putBoolean(KEY_HELP, true)
        updateHelpVisibility()
        val gameInfo = viewModel.getGameInfo()
        val hint = getString(R.string.dianwan_hint, gameInfo?.platformName, gameInfo?.contactType, gameInfo?.contactInfo)
      AppUtils.showMessageDialog(this, getString(R.string.hint), hint,null)
    }

    override fun onBackPressed() {
        // Back moves through the game's page history first and asks to leave only at its start.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            showExitDialog()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.ivClose -> showExitDialog()
            R.id.ivHelp -> showHelpDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        binding = inflateBinding(this, R.layout.activity_dianwan_webview)
        viewModel = getViewModel(this, DianwanWebViewVm::class.java)
        // Both launching activities put the game under "game_info"; it is read back through the
        // view model before getGameInfo is used.
        viewModel.parseIntent(intent)
        val gameInfo = viewModel.getGameInfo()
        gameUrl = gameInfo?.webUrl

        binding.ivBack.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.ivHelp.setOnClickListener(this)
        // Downloads go to AppUtils.openUrl instead of being fetched by the WebView.
        binding.webView.setDownloadListener(
                DownloadListener { url, _, _, _, _ -> AppUtils.openUrl(this@DianWanWebViewActivity, url) })
        binding.webView.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // The toolbar title follows the title of the current page.
                binding.tvTitle.setText(title)

            }
        })
        binding.webView.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return if (url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)) {
                    super.shouldOverrideUrlLoading(view, url)
                } else {
                    handleExternalScheme(url)
                }
            }
        })
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.databaseEnabled = true
        binding.webView.settings.setAllowFileAccess(true)
        binding.webView.settings.allowUniversalAccessFromFileURLs = false
        binding.webView.settings.allowFileAccessFromFileURLs = false
        with(binding.webView) {
            settings.javaScriptEnabled = true
            settings.setSupportZoom(true)
            settings.useWideViewPort = true


            settings.loadWithOverviewMode = true
            settings.defaultTextEncodingName = "utf-8"

            settings.loadsImagesAutomatically = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            val appCachePath = filesDir.getAbsolutePath()

            //适配5.0不允许http和https混合使用情况
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
        }
        Analytics.logEvent("game_page", this)
        GameConfigHelper.getInstance().setGamePlayed(true)
        updateHelpVisibility()
        // A null or empty URL logs and closes the page before anything is loaded.
        if (!TextUtils.isEmpty(gameUrl)) {
            AppUtils.log(TAG, " url =" +gameUrl)
            binding.webView.loadUrl(gameUrl!!)
        } else {
            AppUtils.log(TAG, " url is empty")
            finish()
        }

    }

    companion object {
        /**
         * KEY_HELP is the stored flag that records whether the help dialog has been opened.
         */
        private val TAG = DianWanWebViewActivity::class.java.simpleName
        private const val KEY_HELP = "is_help_read"

    }
}
