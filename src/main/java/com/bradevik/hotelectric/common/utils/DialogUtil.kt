package com.bradevik.hotelectric.common.utils

import android.content.Context
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

object DialogUtil {
    fun showCall(context: Context, num: String, callListener: CallListener) {
        // Rejects the literal text "null" as well as empty input, so a number built from a null
        // value never reaches the dialog.
        if (num.isNotEmpty() && num != "null") {
            // The listener fires only on confirm. Cancel just closes the dialog.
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

    interface CallListener {
        fun onCallListener(mobile: String)
    }
}
