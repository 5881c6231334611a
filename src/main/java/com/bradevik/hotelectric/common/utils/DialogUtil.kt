/*
 * Shows confirmation dialogs before calling or texting a number, or a short toast instead when
 * hasNumber rejects the number. On confirm, the call path hands the number back to the caller's
 * CallListener, while the message path opens the SMS composer itself through PhoneHelp.Msg.
 */
package com.bradevik.hotelectric.common.utils

import android.content.Context
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

object DialogUtil {
    fun showCall(context: Context, num: String, callListener: CallListener) {
        // The dialog never dials. Pressing the positive button only passes num to callListener.
        if (hasNumber(num)) {
            val dialog = AlertDialog.Builder(context)
                    .setMessage("您确定要拨打吗?")
                    .setTitle("拨打电话")
                    .setPositiveButton("确定") { dialog, which ->
                        callListener.onCallListener(num)
                    }
                    .setNeutralButton("取消", null)
                    .create()
            dialog.show()
        } else {
            Toast.makeText(context, "没有电话号码", Toast.LENGTH_SHORT).show()
        }
    }

    fun showMsg(context: Context, num: String) {
        // The same rule as showCall: no number, no dialog.
        if (!hasNumber(num)) {
            Toast.makeText(context, "没有电话号码", Toast.LENGTH_SHORT).show()
            return
        }
        val dialog = AlertDialog.Builder(context)
                .setMessage("您确定要发送吗?")
                .setTitle("发送短信")
                .setPositiveButton("确定") { dialog, which ->
                    PhoneHelp.Msg(context, num)
                }
                .setNeutralButton("取消", null)
                .create()
        dialog.show()
    }

    /**
     * A number counts only when it is non-empty and not the literal text "null", so both "" and
     * "null" give the toast.
     */
    private fun hasNumber(num: String) = num.isNotEmpty() && num != "null"

    /**
     * Implemented by callers of showCall. onCallListener runs only after the positive button is
     * pressed.
     */
    interface CallListener {
        fun onCallListener(mobile: String)
    }
}
