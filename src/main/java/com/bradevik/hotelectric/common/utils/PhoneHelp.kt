/*
 * Launches the system dialer or SMS composer for a number by wrapping it in a tel: or smsto: URI
 * intent and starting that intent from the given context.
 */
package com.bradevik.hotelectric.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object PhoneHelp {
    fun call(context: Context,num:String){
        val intent = Intent()
        // ACTION_CALL places the call directly and needs the call-phone permission.
        intent.action = Intent.ACTION_CALL
        val data: Uri = Uri.parse("tel:$num")
        intent.data = data
        context.startActivity(intent)
    }

    fun Msg(context: Context,num: String){
        val smsto = "smsto:$num"
        val uri = Uri.parse(smsto)
        val intent = Intent(Intent.ACTION_SENDTO, uri)
        context.startActivity(intent)
    }
}
