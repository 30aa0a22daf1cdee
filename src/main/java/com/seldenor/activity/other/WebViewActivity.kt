/*
 * Shows one web page (terms, privacy and other app pages) given by INPUT_STRING_WEB_URL, with the
 * page's title in the toolbar; links that are app deep links are handed to the app instead.
 */
package com.seldenor.activity.other

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import app.ui.base.BaseActivity
import com.google.android.material.appbar.MaterialToolbar
import com.seldenor.R
import com.seldenor.activity.home.TitleChromeClient

class WebViewActivity : BaseActivity() {

    companion object {
        const val INPUT_STRING_WEB_URL = "INPUT_STRING_WEB_URL"
    }

    lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        val toolbar = findViewById<MaterialToolbar>(R.id.activityWebView_toolbar)
        setupToolbar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }

        webView = findViewById(R.id.activityWebView_webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = InAppWebViewClient(this)
        webView.webChromeClient = TitleChromeClient(this, 1)

        showLoading()
        webView.loadUrl(intent.getStringExtra(INPUT_STRING_WEB_URL) ?: "")
    }
}
