package com.bradevik.hotelectric.common.utils

import android.app.Activity

object ActivityManagerUtils {
    val activityList = ArrayList<Activity>()
    fun add(activity: Activity) {
        activityList.add(activity)
    }

    //销毁所有activity
    fun clearActivityList() {
        // Finishes every activity registered through add, in the order it was added.
        for (activity in activityList) {
            activity.finish()
        }
    }
}
