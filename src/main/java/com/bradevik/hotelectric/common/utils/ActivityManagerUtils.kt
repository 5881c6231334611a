package com.bradevik.hotelectric.common.utils

import android.app.Activity

import com.bradevik.hotelectric.base.BaseActivity

object ActivityManagerUtils {
    // The live screens that BaseActivity keeps: each adds itself in onCreate and leaves in onDestroy.
    val activityList = BaseActivity.mActivitiesList
    fun add(activity: Activity) {
        activityList.add(activity)
    }

    //销毁所有activity
    fun clearActivityList() {
        // Finishes every live screen, in the order it was created.
        for (activity in activityList) {
            activity.finish()
        }
    }
}
