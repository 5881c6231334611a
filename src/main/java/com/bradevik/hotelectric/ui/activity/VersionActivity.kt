/*
 * Shows the installed versionName of the app, read from PackageManager for the app's own package,
 * under a title and with a back button.
 */
package com.bradevik.hotelectric.ui.activity

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.App
import com.bradevik.hotelectric.base.BaseActivity
import kotlinx.android.synthetic.main.activity_version.*

class VersionActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_version
    }

    override fun initViews() {
        iv_back.setOnClickListener {
            finish()
        }
        tv_title.setText("版本号")
        val pm: PackageManager = App.context.getPackageManager()
        // Flag 0 asks for no optional fields, and versionName is part of the basic package info.
        val packageInfo: PackageInfo = pm.getPackageInfo(
            App.context.getPackageName(),
            0
        )
        tv_version.setText("软件版本 v"+packageInfo.versionName)
    }
}
