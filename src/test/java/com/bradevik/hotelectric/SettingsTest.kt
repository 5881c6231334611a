/*
 * Runs the SetActivity actions with MainActivity still open underneath: the links to the password
 * and version screens, logout, account cancellation, the SMS-checked password change, the forced
 * change's back path, and the privacy page. assertLoggedOutToLogin is the shared end state: every
 * screen passed to it is finishing, isLogin is 0, the token is empty, and LoginActivity is started
 * next. Cancellation and the password change are then confirmed on the server by a login with the
 * old password that fails.
 */
package com.bradevik.hotelectric

import android.webkit.WebView
import android.widget.TextView

import com.bradevik.hotelectric.base.BaseActivity
import com.bradevik.hotelectric.common.utils.SPUtil
import com.bradevik.hotelectric.ui.activity.LoginActivity
import com.bradevik.hotelectric.ui.activity.PrivacyActivity
import com.bradevik.hotelectric.ui.activity.PwdActivity
import com.bradevik.hotelectric.ui.activity.SetActivity
import com.bradevik.hotelectric.ui.activity.VersionActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SettingsTest : AppHarness() {

    /** Logged in on MainActivity with SetActivity open, every screen still open. */
    private fun settings(): Pair<MainActivity, SetActivity> = login() to launch(SetActivity::class.java)

    private fun assertLoggedOutToLogin(vararg screens: BaseActivity) {
        // Every screen passed in must be finishing, so a single screen left open fails the test.
        assertTrue(screens.all { it.isFinishing })
        assertEquals(0, SPUtil.getInt("isLogin"))
        assertEquals("", SPUtil.getString("token"))
        follow(LoginActivity::class.java)
    }

    @Test
    fun settingsLinksAndVersion() {
        val (_, set) = settings()
        set.click(R.id.tv_pwd)
        follow(PwdActivity::class.java)
        set.click(R.id.tv_version)
        assertEquals("软件版本 v1.0.0", follow(VersionActivity::class.java).findViewById<TextView>(R.id.tv_version).text.toString())
    }

    @Test
    fun logOutClosesEveryScreen() {
        val (main, set) = settings()
        // There is no wait here, so logout clears the session and closes the screens without a
        // server round trip.
        set.click(R.id.tv_logout)
        assertLoggedOutToLogin(main, set)
    }

    @Test
    fun cancellingTheAccountFreezesIt() {
        val (main, set) = settings()
        set.click(R.id.tv_cancel)
        waitUntil { set.isFinishing }
        assertEquals("账户注销成功！", toast())
        assertLoggedOutToLogin(main, set)
        launch(LoginActivity::class.java).submit("13800000001", "wq2024")
        // The old password now gets the not-activated reply, so cancellation freezes the account
        // instead of deleting it.
        waitUntil { toast() == "账户未激活，请联系管理员" }
    }

    @Test
    fun passwordChangeNeedsTheSmsCode() {
        val (main, _) = settings()
        val pwd = launch(PwdActivity::class.java)
        // Without a new password typed, the code button only toasts and sends nothing.
        pwd.click(R.id.tv_m)
        assertEquals("请输入新密码", toast())
        pwd.type(R.id.et_pwd, "wq2025")
        pwd.type(R.id.et_pwd_again, "wq2026")
        pwd.click(R.id.tv_edit)
        assertEquals("两次输入的密码不一致", toast())
        pwd.type(R.id.et_pwd_again, "wq2025")
        pwd.click(R.id.tv_m)
        waitUntil { toast() == "验证码已发送13800000001" }
        pwd.type(R.id.et_verify, "1" + server.smsCode("13800000001"))
        pwd.click(R.id.tv_edit)
        assertEquals("请输入正确的验证码", toast())
        pwd.type(R.id.et_verify, server.smsCode("13800000001"))
        pwd.click(R.id.tv_edit)
        waitUntil { pwd.isFinishing }
        assertLoggedOutToLogin(main, pwd)
        // The old password must fail and the new one succeed, proving the change reached the
        // server.
        launch(LoginActivity::class.java).submit("13800000001", "wq2024")
        waitUntil { toast() == "用户名或者密码错误" }
        login(password = "wq2025")
    }

    @Test
    fun forcedChangeGoesBackToLoginWithoutWatermark() {
        server.setSafety("3", true)
        val login = launch(LoginActivity::class.java)
        // The test waits for the stored mark switch so that the watermark setting is known before
        // the forced-change screen opens; that screen must still show no watermark.
        waitUntil { SPUtil.getInt("mark") == 1 }
        login.submit("13800000009", "123456")
        waitUntil { login.isFinishing }
        val pwd = follow(PwdActivity::class.java)
        assertFalse(pwd.watermarked())
        // Back from the forced change finishes it and leads to LoginActivity, not MainActivity.
        pwd.click(R.id.iv_back)
        assertTrue(pwd.isFinishing)
        follow(LoginActivity::class.java)
    }

    @Test
    fun privacyLoadsTheAgreement() {
        val privacy = launch(PrivacyActivity::class.java)
        assertEquals("用户协议及隐私政策", privacy.findViewById<TextView>(R.id.tv_title).text.toString())
        // Only the URL handed to the WebView is checked, through its shadow; the page itself is
        // not fetched.
        assertEquals("https://app.example:8443/privacy-agreement.html",
            shadowOf(privacy.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
