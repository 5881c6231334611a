/*
 * Application subclass that publishes its own instance through the static context once onCreate
 * runs.
 */
package com.bradevik.hotelectric.base

import android.app.Application
import android.widget.TextView

import com.bradevik.hotelectric.R

class App : Application(){
    companion object{
        /**
         * Set only in onCreate, so reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: App
            private set
    }


    override fun onCreate() {
        super.onCreate()
        context = this
        val textView = TextView(this)
        textView.text = "水印测试"
        textView.setTextColor(resources.getColor(R.color.color_back))

    }
}
