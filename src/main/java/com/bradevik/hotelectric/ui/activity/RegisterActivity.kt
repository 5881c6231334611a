/*
 * Drives the first step of registration by phone number: asking for a code, checking it, then
 * handing off to password setup. Tapping the code button looks up the member card, and only an
 * unactivated card starts a 60-second resend countdown and the code request. The code reply is
 * kept in noteBean, and the activate button compares the typed code against it before activating.
 * A successful activation opens RegisterPwdActivity with the member's details and the typed code,
 * then closes this screen. cardDetailBean is always set before sendCode is called, so it is
 * present whenever noteBean is.
 */
package com.bradevik.hotelectric.ui.activity

import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseActivity
import com.bradevik.hotelectric.common.bean.CardDetailBean
import com.bradevik.hotelectric.common.bean.NoteBean
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel
import com.bradevik.hotelectric.viewmodel.LoginViewModel

class RegisterActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    /**
     * Last code reply; null until sendCode answers, and activation is refused while it is null.
     */
    private var noteBean: NoteBean? = null
    /**
     * Card found for the phone number; it supplies the mobile for activation and the extras passed
     * to the password screen.
     */
    var cardDetailBean: CardDetailBean? = null
    lateinit var loginViewModel: LoginViewModel
    /**
     * Resend countdown; kept so onDestroy can cancel it.
     */
    var timer: CountDownTimer? = null

    override fun initViews() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "注册"
        // Only checks that the phone field is not empty and has at least 11 characters before
        // looking up the card; sending the code waits for the card observer.
        findViewById<TextView>(R.id.tv_min).setOnClickListener {
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text)) {
                Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (findViewById<EditText>(R.id.et_phone).text.length < 11) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            } else {
                loginViewModel.getDetailByMobile(findViewById<EditText>(R.id.et_phone).text.toString())
            }
        }

        findViewById<TextView>(R.id.tv_activate).setOnClickListener {
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text)) {
                Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (findViewById<EditText>(R.id.et_phone).text.length < 11) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_verify_r).text)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The code is checked on the device against the one returned by sendCode; a mismatch,
            // or no code received yet, shows an error toast.
            if (noteBean != null && noteBean!!.code.toString() == findViewById<EditText>(R.id.et_verify_r).text.toString()
                    .trim()
            ) {
                // Activation uses the mobile stored on the card, not the current text field, so
                // the number is the one that was looked up even if the field was edited.
                loginViewModel.getActiveByMobile(
                    cardDetailBean!!.member!!.mobile.toString(),
                    findViewById<EditText>(R.id.et_verify_r).text.toString().trim()
                )
            } else {
                Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun initViewModel(): BaseViewModel? {
        loginViewModel = getViewModel(LoginViewModel::class.java)

        loginViewModel.getCardDataSource().observe(this, Observer {
            // An "actived" member gets a toast and no code is sent.
            if (it.member!!.flag == "actived") {
                Toast.makeText(this, "该手机已经激活，请直接登录！", Toast.LENGTH_SHORT).show()
            } else {
                cardDetailBean = it
                // 60000 ms total with 1000 ms ticks. The label shows whole seconds left, for
                // example 42 700 ms / 1000 = 42.
                timer = object : CountDownTimer(60000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Disabled on each tick so the user cannot ask for another code until
                        // onFinish enables it again.
                        findViewById<TextView>(R.id.tv_min).isEnabled = false
                        findViewById<TextView>(R.id.tv_min).text =
                            (millisUntilFinished / 1000).toString()
                    }

                    override fun onFinish() {
                        findViewById<TextView>(R.id.tv_min).isEnabled = true
                        findViewById<TextView>(R.id.tv_min).text = "重新获取验证码"
                    }
                }
                timer!!.start()
                // Reads the phone field again at this point, not the value used for the card
                // lookup.
                loginViewModel.sendCode(findViewById<EditText>(R.id.et_phone).text.toString())
            }
        })

        loginViewModel.getNoteDataSource().observe(this, Observer {
            noteBean = it
            Toast.makeText(this@RegisterActivity, "验证码已发送" + it.mobile, Toast.LENGTH_SHORT).show()
        })

        // Extra keys must match those read by RegisterPwdActivity. The typed code is passed on
        // because editPwdByMobile sends it again.
        loginViewModel.getSDataSource().observe(this, Observer {
            val intent = Intent(this@RegisterActivity, RegisterPwdActivity::class.java)
            intent.putExtra("name", cardDetailBean!!.member!!.name)
            intent.putExtra("dept", cardDetailBean!!.memberDept!!.names)
            intent.putExtra("phone", cardDetailBean!!.member!!.mobile)
            intent.putExtra("code", findViewById<EditText>(R.id.et_verify_r).text.toString().trim())
            startActivity(intent)
            finish()
        })
        return loginViewModel
    }

    override fun showMark(): Boolean {
        return false
    }

    /**
     * Cancels the countdown so ticks do not touch views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (timer != null) {
            timer!!.cancel()
        }
    }

}
