/*
 * Converts dp values to whole pixels at the screen's density.
 */
package com.bradevik.hotelectric.common.utils

import android.content.Context

object DensityUtil {
    fun dp2px(context: Context, dpValue: Float): Int {
        // Adding 0.5 before truncating rounds the result: 3dp at density 1.5 gives 5px.
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
