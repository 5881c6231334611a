package com.bradevik.hotelectric.common.utils

import android.app.Activity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bradevik.hotelectric.ui.adapter.ShadowAdapter

object WaterMarkUtil {
    /**
     * Tiles the signed-in user's name and mobile over the screen's content. The layer takes no
     * touches, so the screen below it still gets every tap.
     */
    fun showWatermarkView(activity: Activity) {
        val markView = object : RecyclerView(activity) {
            override fun dispatchTouchEvent(ev: MotionEvent?) = false
        }
        markView.layoutManager = GridLayoutManager(activity, 3)
        val adapter = ShadowAdapter()
        adapter.bindToRecyclerView(markView)
        adapter.setNewData(MutableList(60) { "${SPUtil.getString("name")}\n${SPUtil.getString("mobile")}" })
        activity.findViewById<FrameLayout>(android.R.id.content).addView(
            markView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }
}
