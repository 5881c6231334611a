/*
 * Shows the user agreement and privacy policy page in a WebView with JavaScript and DOM storage
 * turned on. The back arrow closes the screen.
 */
package com.bradevik.hotelectric.ui.activity

import android.webkit.WebChromeClient

import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseActivity

import kotlinx.android.synthetic.main.activity_privacy.*

/**
 * 隐私设置
 */
class PrivacyActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }

    override fun initViews() {

        iv_back.setOnClickListener {
            finish()
        }

        tv_title.setText("用户协议及隐私政策")


        webView.getSettings().setJavaScriptEnabled(true)
        //        把DOM 存储API打开。
        webView.getSettings().setDomStorageEnabled(true)
        webView.setWebChromeClient(WebChromeClient())


        // The page is loaded only after the settings above, so its scripts run with them in
        // effect.
        webView.loadUrl("https://app.example:8443/privacy-agreement.html")

    }

}
