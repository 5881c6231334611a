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

    private var noteBean: NoteBean? = null
    var cardDetailBean: CardDetailBean? = null
    lateinit var loginViewModel: LoginViewModel
    var timer: CountDownTimer? = null

    override fun initViews() {
        (findViewById(R.id.iv_back) as ImageView).setOnClickListener {
            finish()
        }
        (findViewById(R.id.tv_title) as TextView).text = "注册"
        (findViewById(R.id.tv_min) as TextView).setOnClickListener {
            if (TextUtils.isEmpty((findViewById(R.id.et_phone) as EditText).text)) {
                Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if ((findViewById(R.id.et_phone) as EditText).text.length < 11) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            } else {
                loginViewModel!!.getDetailByMobile((findViewById(R.id.et_phone) as EditText).text.toString())
            }
        }

        (findViewById(R.id.tv_activate) as TextView).setOnClickListener {
            if (TextUtils.isEmpty((findViewById(R.id.et_phone) as EditText).text)) {
                Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if ((findViewById(R.id.et_phone) as EditText).text.length < 11) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (TextUtils.isEmpty((findViewById(R.id.et_verify_r) as EditText).text)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (noteBean != null && noteBean!!.code.toString() == (findViewById(R.id.et_verify_r) as EditText).text.toString()
                    .trim()
            ) {
                loginViewModel!!.getActiveByMobile(
                    cardDetailBean!!.member!!.mobile.toString(),
                    (findViewById(R.id.et_verify_r) as EditText).text.toString().trim()
                )
            } else {
                Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun initViewModel(): BaseViewModel? {
        loginViewModel = getViewModel(LoginViewModel::class.java)

        loginViewModel!!.getCardDataSource().observe(this, Observer {
            if (it.member!!.flag == "actived") {
                Toast.makeText(this, "该手机已经激活，请直接登录！", Toast.LENGTH_SHORT).show()
            } else {
                cardDetailBean = it
                timer = object : CountDownTimer(60000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        (findViewById(R.id.tv_min) as TextView).isEnabled = false
                        (findViewById(R.id.tv_min) as TextView).text =
                            (millisUntilFinished / 1000).toString()
                    }

                    override fun onFinish() {
                        (findViewById(R.id.tv_min) as TextView).isEnabled = true
                        (findViewById(R.id.tv_min) as TextView).text = "重新获取验证码"
                    }
                }
                timer!!.start()
                loginViewModel!!.sendCode((findViewById(R.id.et_phone) as EditText).text.toString())
            }
        })

        loginViewModel!!.getNoteDataSource().observe(this, Observer {
            noteBean = it
            Toast.makeText(this@RegisterActivity, "验证码已发送" + it.mobile, Toast.LENGTH_SHORT).show()
        })

        loginViewModel!!.getSDataSource().observe(this, Observer {
            val intent = Intent(this@RegisterActivity, RegisterPwdActivity::class.java)
            intent.putExtra("name", cardDetailBean!!.member!!.name)
            intent.putExtra("dept", cardDetailBean!!.memberDept!!.names)
            intent.putExtra("phone", cardDetailBean!!.member!!.mobile)
            intent.putExtra("code", (findViewById(R.id.et_verify_r) as EditText).text.toString().trim())
            startActivity(intent)
            finish()
        })
        return loginViewModel
    }

    override fun showMark(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (timer != null) {
            timer!!.cancel()
        }
    }

}
