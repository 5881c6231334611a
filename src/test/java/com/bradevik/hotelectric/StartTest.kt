/*
 * Verifies SplaskActivity's timed hand-off: nothing has started by 1400 ms, and by 1500 ms the
 * splash is finishing and has started LoginActivity, or MainActivity when SPUtil holds isLogin 1.
 * It also checks the safety switches the splash stores: switch 3 on gives mark 1, while note stays
 * 0.
 */
package com.bradevik.hotelectric

import android.os.Looper

import com.bradevik.hotelectric.common.utils.SPUtil
import com.bradevik.hotelectric.ui.activity.LoginActivity
import com.bradevik.hotelectric.ui.activity.SplaskActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

import java.time.Duration

class StartTest : AppHarness() {

    private fun screenAfterSplash(): String? {
        val splash = launch(SplaskActivity::class.java)
        // idleFor advances the paused looper's clock without real waiting; splitting it into 1400
        // ms and 100 ms pins the delay between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400))
        assertNull(started())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assert(splash.isFinishing)
        return started()?.component?.className
    }

    @Test
    fun withoutStoredLoginTheSplashOpensLogin() {
        assertEquals(LoginActivity::class.java.name, screenAfterSplash())
    }

    @Test
    fun theSplashStoresTheSafetySwitches() {
        server.setSafety("3", true)
        screenAfterSplash()
        waitUntil { SPUtil.getInt("mark") == 1 }
        assertEquals(0, SPUtil.getInt("note"))
    }

    @Test
    fun withStoredLoginTheSplashOpensMain() {
        SPUtil.saveValue("isLogin", 1)
        assertEquals(MainActivity::class.java.name, screenAfterSplash())
    }
}
