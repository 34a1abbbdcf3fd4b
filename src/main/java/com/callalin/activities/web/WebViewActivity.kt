/*
 * Shows a single page in a WebView, taking its address from the "url" intent extra that initData
 * stores and initView loads once the layout, toolbar and WebView handlers are ready. Page titles
 * become the toolbar title. Downloads and non-http links go to AppUtils.openExternalUrl. The
 * system back key walks the page history before leaving, and recycleData tears the WebView down.
 */
package com.callalin.activities.web

import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.callalin.activities.base.BaseActivity
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityWebViewBinding
import utils.AppUtils

class WebViewActivity : BaseActivity() {

    private var mUrl: String? = null
    private val TAG = "WebViewActivity"
    private lateinit var binding: ActivityWebViewBinding

    /**
     * Only logs when mUrl is null or empty, which leaves the WebView blank; initData must run
     * before initView for a page to appear.
     */
    private fun loadUrl() {
        val url = mUrl
        if (!TextUtils.isEmpty(url)) {
            AppUtils.log(TAG, " url =$mUrl")
            binding.webView.loadUrl(url!!)
        } else {
            AppUtils.log(TAG, " url is empty")
        }
    }

    private fun setupActionBar() {
        // The toolbar's back button leaves the page directly, without walking the WebView history
        binding.toolbar.ivBack.setOnClickListener {
            super.onBackPressed()
        }
    }

    private fun setupWebView() {
        val webView = binding.webView
        // Downloads are never fetched inside the WebView; when the external handler accepts the
        // URL, the activity closes.
        webView.setDownloadListener { url, _, _, _, _ ->
            if (AppUtils.openExternalUrl(this@WebViewActivity, url)) {
                this@WebViewActivity.finish()
            }
        }
        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                binding.toolbar.toolbarTitle.text = title
            }
        })
        webView.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Any URL starting with "http" (http and https) loads in place; other schemes,
                // such as tel:, go to openExternalUrl, and a true result tells the WebView not to
                // load the URL itself.
                return if (url.startsWith("http")) {
                    super.shouldOverrideUrlLoading(view, url)
                } else {
                    AppUtils.openExternalUrl(this@WebViewActivity, url)
                }
            }
        })
        // JavaScript and DOM storage are on, while file: pages may not read other file or
        // cross-origin URLs.
        webView.getSettings().apply {
            setDomStorageEnabled(true)
            setDatabaseEnabled(true)
            setAllowFileAccess(true)
            setAllowUniversalAccessFromFileURLs(false)
            setAllowFileAccessFromFileURLs(false)
            setJavaScriptEnabled(true)
        }
    }

    override fun initData() {
        mUrl = intent.getStringExtra("url")
    }

    override fun initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view)
        setupActionBar()
        setupWebView()
        loadUrl()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * destroy releases the WebView, so no binding.webView call may follow it.
     */
    override fun recycleData() {
        binding.webView.stopLoading()
        binding.webView.destroyDrawingCache()
        binding.webView.destroy()
    }
}
