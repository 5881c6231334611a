/*
 * Tests the watermark safety switch and the single-session rule. With switch 3 on, screens after
 * login get a RecyclerView above their content that tiles the user's name and phone, while taps
 * still reach the views underneath; the login screen gets none, and with the switch off no screen
 * does. Logging the same account in from outside the app makes this device's next request end the
 * session, closing every open screen, clearing the token and returning to LoginActivity.
 */
package com.bradevik.hotelectric

import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bradevik.hotelectric.common.utils.SPUtil
import com.bradevik.hotelectric.ui.activity.LoginActivity
import com.bradevik.hotelectric.ui.activity.SetActivity
import com.bradevik.hotelectric.ui.fragment.LatelyFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

import java.net.HttpURLConnection
import java.net.URL

class SessionTest : AppHarness() {

    @Test
    fun watermarkTilesTheUserOverScreensThatTakeTaps() {
        server.setSafety("3", true)
        val main = login()
        assertTrue(main.watermarked())
        assertTrue(launch(SetActivity::class.java).watermarked())
        assertFalse(launch(LoginActivity::class.java).watermarked())
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        // The watermark is the last child of the content frame, so it is drawn above the screen.
        val mark = content.getChildAt(content.childCount - 1) as RecyclerView
        mark.relayout()
        assertEquals("王强\n13800000001", (mark.getChildAt(0) as TextView).text.toString())

        val tab = main.findViewById<ViewGroup>(R.id.common_tab).getChildAt(1)
        val at = IntArray(2).also { tab.getLocationInWindow(it) }
        // A DOWN and UP pair at the tab's centre goes through the decor view, so the tap must pass
        // through the watermark to reach the tab.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            main.window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, at[0] + tab.width / 2f, at[1] + tab.height / 2f, 0))
        }
        idle()
        assertTrue(main.fragment(LatelyFragment::class.java).isVisible)
    }

    @Test
    fun withTheSwitchOffNoScreenIsWatermarked() {
        assertFalse(login().watermarked())
    }

    @Test
    fun aLoginElsewhereLogsThisDeviceOut() {
        val main = login()
        val set = launch(SetActivity::class.java)
        (URL("${server.url()}/jinan/member/loginForMobilePassword").openConnection() as HttpURLConnection).run {
            // Posting the account's credentials straight to the login endpoint acts as another
            // device logging in; nothing shows until this device's next request, triggered by the
            // tab tap below.
            doOutput = true
            outputStream.write("mobile=13800000001&password=wq2024".toByteArray())
            inputStream.readBytes()
        }
        main.findViewById<ViewGroup>(R.id.common_tab).getChildAt(1).performClick()
        waitUntil { main.isFinishing }
        assertEquals("账号在其他终端上登录", toast())
        assertTrue(set.isFinishing)
        assertEquals("", SPUtil.getString("token"))
        follow(LoginActivity::class.java)
    }
}
