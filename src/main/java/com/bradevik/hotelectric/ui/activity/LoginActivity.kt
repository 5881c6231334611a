/*
 * Runs a phone-and-password login screen. initViewModel must run first to set loginViewModel and
 * register observers. initViews then requests the safety list and the register flag, and their
 * results arrive through those observers. A safety entry with ids "1" and istrue 1 turns on code
 * verification: tapping tv_min starts a 60-second countdown and requests a code, and the NoteBean
 * that comes back is kept. login() validates the fields and calls the view model, and the token
 * observer stores the member data and opens the next screen.
 */
package com.bradevik.hotelectric.ui.activity

import android.content.Intent
import android.os.CountDownTimer
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.bradevik.hotelectric.MainActivity
import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseActivity
import com.bradevik.hotelectric.common.bean.NoteBean
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel
import com.bradevik.hotelectric.common.utils.SPUtil
import com.bradevik.hotelectric.viewmodel.LoginViewModel
import kotlinx.android.synthetic.main.activity_login_acitivity.*

class LoginActivity : BaseActivity() {
    private var showPwd = false

    // Only the safety-list observer sets this to true, and nothing here sets it back to false.
    // While it is true, login() demands a matching code.
    var isVerify = false
    lateinit var loginViewModel: LoginViewModel
    // Holds the latest code response and stays null until one arrives, so a verified login fails
    // until then.
    private var noteBean: NoteBean? = null

    // Started from tv_min and cancelled in onDestroy so that its ticks stop after the activity is
    // gone.
    var timer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_login_acitivity
    }

    override fun initViews() {
        // Both calls need loginViewModel, which initViewModel has already set.
        loginViewModel.getSafeList()
        loginViewModel.isDisplayReg()
        tv_login.setOnClickListener { login() }
        iv_eye.setOnClickListener {
            if (!showPwd) {
                showPwd = true
                et_pwd.inputType = InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                iv_eye.setImageResource(R.drawable.ic_pwd)
            } else {
                showPwd = false
                et_pwd.inputType =
                    InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD
                iv_eye.setImageResource(R.drawable.ic_pwd_show)
            }
            // Moves the cursor back to the end of the text after the input type changes.
            et_pwd.setSelection(et_pwd.length())
        }
        tv_register.setOnClickListener {
            startActivity(RegisterActivity::class.java)
        }
        tv_protocol.setOnClickListener {
            startActivity(PrivacyActivity::class.java)
        }
    }

    // Checks run in order and stop at the first failure with a toast. A phone with fewer than 11
    // characters fails, so 10 digits are rejected and 12 pass.
    private fun login() {
        if (TextUtils.isEmpty(et_phone.text)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        if (et_phone.text.length < 11) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(et_pwd.text)) {
            Toast.makeText(this, "请输入请正确的密码", Toast.LENGTH_SHORT).show()
            return
        }
        if (isVerify) {
            if (TextUtils.isEmpty(et_verify.text)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
                return
            }
            if (noteBean == null) {
                Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show()
                return
            }
            // The code is compared here, as noteBean.code in string form against the trimmed
            // input. For example, code 4821 matches " 4821 " but not "04821".
            if ("${noteBean!!.code}" != et_verify.text.toString().trim()) {
                Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show()
                return
            }
        }

        if (!cb_checked.isChecked) {
            Toast.makeText(this, "请同意津安掌上通《用户协议及隐私保护》", Toast.LENGTH_SHORT).show()
            return
        }

        // Phone and password are sent untrimmed, and the code may be empty when verification is
        // off.
        loginViewModel.login(et_phone.text.toString(), et_pwd.text.toString(), et_verify.text.toString().trim())

    }

    override fun showMark(): Boolean = false

    override fun initViewModel(): BaseViewModel {
        loginViewModel = getViewModel(LoginViewModel::class.java)

        loginViewModel.getTokenLiveData().observe(this) {
            // The branch depends on the password still in et_pwd, not on the response. "123456"
            // saves only token, mobile and level, never sets isLogin, and opens PwdActivity with
            // low=true.
            if (et_pwd.text.toString().trim() == "123456") {
                SPUtil.saveValue("token", "${it?.token}")
                SPUtil.saveValue("mobile", "${it?.member?.mobile}")
                // Throws if the response, memberLevel or num is null.
                SPUtil.saveValue("level", it?.memberLevel?.num!!)

                val intent = Intent(this@LoginActivity, PwdActivity::class.java)
                intent.putExtra("low", true)
                startActivity(intent)
                finish()

            } else {
                // Each value goes through a string template, so a null field is stored as the text
                // "null".
                SPUtil.saveValue("name", "${it.member?.name}")
                SPUtil.saveValue("avatar", "${it?.member?.avatar}")
                SPUtil.saveValue("token", "${it?.token}")
                SPUtil.saveValue("sex", "${it?.member?.sex}")
                SPUtil.saveValue("mobile", "${it?.member?.mobile}")
                SPUtil.saveValue("email", "${it?.member?.email}")
                SPUtil.saveValue("station", "${it?.member?.station}")
                SPUtil.saveValue("alias", "${it?.memberDept?.names}")
                SPUtil.saveValue("isLogin",1)

                startActivity(MainActivity::class.java)
                finish()
            }
        }

        // Only entries with ids "1" count, and a later matching entry overrides the visibility set
        // by an earlier one.
        loginViewModel.getSafeDataSource().observe(this) {
            it.forEach {
                if (it.ids == "1") {
                    // istrue 为 1 时启用短信验证码
                    if (it.istrue!!.toInt() == 1) {
                        isVerify = true
                        ll_verify.visibility = View.VISIBLE
                    } else {
                        ll_verify.visibility = View.GONE
                    }
                    if (isVerify) {
                        // This listener is attached only once verification is on.
                        tv_min.setOnClickListener {
                            if (TextUtils.isEmpty(et_phone.text)) {
                                Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show()
                                return@setOnClickListener
                            }
                            if (et_phone.text.length < 11) {
                                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                                return@setOnClickListener
                            }
                            // Counts down 60,000 ms in 1,000 ms steps and keeps tv_min disabled
                            // until onFinish. For example, 45,500 ms left shows 45.
                            timer = object : CountDownTimer(1000 * 60, 1000) {
                                override fun onFinish() {
                                    tv_min.isEnabled = true
                                    tv_min.text = "重新获取验证码"
                                }

                                override fun onTick(millisUntilFinished: Long) {
                                    tv_min.isEnabled = false
                                    tv_min.text = "${millisUntilFinished / 1000}"
                                }

                            }.start()
                            loginViewModel.sendCode(et_phone.text.toString())
                        }
                    }
                }
            }
        }
        loginViewModel.getNoteDataSource().observe(this) {
            // Kept for login() to compare against the typed code.
            this@LoginActivity.noteBean = it
            Toast.makeText(this@LoginActivity, "验证码已发送${it.mobile}", Toast.LENGTH_SHORT).show()

        }
        loginViewModel.getSDataSource().observe(this) {
            // Any value other than "1" leaves the register link's visibility unchanged.
            if (it == "1") {
                tv_register.visibility = View.VISIBLE
            }
        }
        return loginViewModel
    }

    override fun onDestroy() {
        super.onDestroy()
        if (timer != null) {
            timer!!.cancel()
        }
    }
}
