/*
 * Exercises LoginActivity, RegisterActivity and RegisterPwdActivity through the harness against
 * its HTTP server, judging each outcome by its toast, by what SPUtil holds, or by which activity
 * is started next. Input checks on the device toast as soon as submit returns and store no token;
 * server refusals and a stopped server toast only after a round trip, so those tests poll with
 * waitUntil. For SMS flows, the code is read from the server, typed once with an extra character
 * to see the local rejection, then typed as issued. The initial password sends the user to
 * PwdActivity instead of completing the login.
 */
package com.bradevik.hotelectric

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.bradevik.hotelectric.common.utils.SPUtil
import com.bradevik.hotelectric.ui.activity.LoginActivity
import com.bradevik.hotelectric.ui.activity.PrivacyActivity
import com.bradevik.hotelectric.ui.activity.PwdActivity
import com.bradevik.hotelectric.ui.activity.RegisterActivity
import com.bradevik.hotelectric.ui.activity.RegisterPwdActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : AppHarness() {

    @Test
    fun loginStoresTheProfileAndOpensMain() {
        login("13800000002", "an2024")
        assertEquals("安宁", SPUtil.getString("name"))
        assertEquals("调度中心", SPUtil.getString("alias"))
        assertEquals(1, SPUtil.getInt("isLogin"))
        // Only non-emptiness is checked, since the token's value comes from the server and is not
        // fixed by the test.
        assertTrue(SPUtil.getString("token").isNotEmpty())
    }

    @Test
    fun ownChecksToastAndSendNothing() {
        val login = launch(LoginActivity::class.java)
        assertEquals("手机号不能为空", login.submit("", "an2024"))
        assertEquals("请输入正确的手机号", login.submit("1380000", "an2024"))
        assertEquals("请输入请正确的密码", login.submit("13800000002", ""))
        assertEquals("请同意津安掌上通《用户协议及隐私保护》", login.submit("13800000002", "an2024", consent = false))
        // This sleep and idle give any request that a check let through time to finish or close
        // the screen before the asserts below.
        Thread.sleep(200)
        idle()
        assertFalse(login.isFinishing)
        assertEquals("", SPUtil.getString("token"))
    }

    @Test
    fun serverRefusalsToastTheirMeaning() {
        val login = launch(LoginActivity::class.java)
        login.submit("13800000002", "wrong")
        waitUntil { toast() == "用户名或者密码错误" }
        login.submit("13900000000", "an2024")
        waitUntil { toast() == "手机号不存在" }
        login.submit("13800000010", "zm2024")
        waitUntil { toast() == "账户未激活，请联系管理员" }
        assertFalse(login.isFinishing)
    }

    @Test
    fun anUnreachableServerToastsTheNetworkMessage() {
        val login = launch(LoginActivity::class.java)
        // The test waits for the start-up requests (register link shown, mark switch stored, with
        // -1 as the not-yet-stored default) before stopping the server, so only the login request
        // meets the dead server.
        waitUntil { login.findViewById<View>(R.id.tv_register).visibility == View.VISIBLE && SPUtil.getInt("mark", -1) != -1 }
        server.stop()
        login.submit("13800000002", "an2024")
        waitUntil { toast() == "网络没有连接，请查看网络" }
    }

    @Test
    fun theInitialPasswordForcesAChange() {
        val login = launch(LoginActivity::class.java)
        login.submit("13800000009", "123456")
        waitUntil { login.isFinishing }
        val pwd = follow(PwdActivity::class.java)
        // The forced change arrives as the boolean extra low, and isLogin stays 0, so the session
        // does not count as logged in yet.
        assertTrue(pwd.intent.getBooleanExtra("low", false))
        assertEquals(0, SPUtil.getInt("isLogin"))
    }

    @Test
    fun eyeRegisterAndAgreementLinks() {
        val login = launch(LoginActivity::class.java)
        val password = login.findViewById<EditText>(R.id.et_pwd)
        login.click(R.id.iv_eye)
        // Each tap on the eye toggles et_pwd between the visible-password and password variations;
        // the text class stays the same.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.inputType)
        login.click(R.id.iv_eye)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputType)
        // tv_register becomes visible only after a start-up request completes, so the test waits
        // for it before tapping.
        waitUntil { login.findViewById<View>(R.id.tv_register).visibility == View.VISIBLE }
        login.click(R.id.tv_register)
        follow(RegisterActivity::class.java)
        login.click(R.id.tv_protocol)
        follow(PrivacyActivity::class.java)
    }

    @Test
    fun smsCodeSwitchRequiresTheSentCode() {
        // Turning safety switch 1 on makes the login screen show the ll_verify SMS row, which then
        // has to be filled as well.
        server.setSafety("1", true)
        val login = launch(LoginActivity::class.java)
        waitUntil { login.findViewById<View>(R.id.ll_verify).visibility == View.VISIBLE }
        login.type(R.id.et_phone, "13800000002")
        login.click(R.id.tv_min)
        waitUntil { toast() == "验证码已发送13800000002" }
        val countdown = login.findViewById<TextView>(R.id.tv_min)
        // During the countdown, tv_min is disabled and shows only digits.
        assertFalse(countdown.isEnabled)
        assertTrue(countdown.text.matches(Regex("\\d+")))
        // A code with an extra leading character must fail the device-side check with no request;
        // the code as issued passes.
        login.type(R.id.et_verify, "x" + server.smsCode("13800000002"))
        assertEquals("请输入正确的验证码", login.submit("13800000002", "an2024"))
        login.type(R.id.et_verify, server.smsCode("13800000002"))
        login.submit("13800000002", "an2024")
        waitUntil { login.isFinishing }
        follow(MainActivity::class.java)
    }

    @Test
    fun registrationActivatesAndSetsThePassword() {
        val register = launch(RegisterActivity::class.java)
        register.type(R.id.et_phone, "13800000002")
        register.click(R.id.tv_min)
        // An already active number is refused before any code is sent, so the rest of the test
        // uses the inactive account.
        waitUntil { toast() == "该手机已经激活，请直接登录！" }
        register.type(R.id.et_phone, "13800000010")
        register.click(R.id.tv_min)
        waitUntil { toast() == "验证码已发送13800000010" }
        register.type(R.id.et_verify_r, "0" + server.smsCode("13800000010"))
        register.click(R.id.tv_activate)
        // This toast is asserted without waiting, so the code is checked on the device before any
        // activation request is sent.
        assertEquals("请输入正确的验证码", toast())
        register.type(R.id.et_verify_r, server.smsCode("13800000010"))
        register.click(R.id.tv_activate)
        waitUntil { register.isFinishing }
        val setPwd = follow(RegisterPwdActivity::class.java)
        assertEquals("部门：调度中心", setPwd.findViewById<TextView>(R.id.tv_dept).text.toString())
        setPwd.type(R.id.et_pwd, "new2024")
        setPwd.type(R.id.et_pwd_again, "new2025")
        setPwd.click(R.id.tv_edit)
        assertEquals("两次输入的密码不一致", toast())
        setPwd.type(R.id.et_pwd_again, "new2024")
        setPwd.click(R.id.tv_edit)
        waitUntil { setPwd.isFinishing }
        // Logging in with the new password proves the server stored it and activated the account.
        login("13800000010", "new2024")
    }
}
