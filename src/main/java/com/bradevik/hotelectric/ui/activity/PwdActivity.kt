/*
 * Lets the user set a new password, confirmed by an SMS code sent to the mobile number kept in
 * SPUtil. The send button checks both password fields, starts a 60 second countdown and asks
 * EditPwdViewModel for a code, and the observed reply is kept in noteBean. The submit button
 * checks the typed code against noteBean locally before calling editPwd. A successful edit clears
 * stored data, finishes every listed activity and opens LoginActivity. When the screen is opened
 * with the "low" extra, leaving it also goes to login.
 */
package com.bradevik.hotelectric.ui.activity

import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.Toast

import androidx.lifecycle.Observer

import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseActivity
import com.bradevik.hotelectric.common.bean.NoteBean
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel
import com.bradevik.hotelectric.common.utils.SPUtil
import com.bradevik.hotelectric.viewmodel.EditPwdViewModel
import com.bradevik.hotelectric.viewmodel.SafeViewModel

import kotlinx.android.synthetic.main.activity_pwd_acitivity.*

/**
 * 修改密码
 * */

class PwdActivity : BaseActivity() {
    private val mSafeViewModel: SafeViewModel by lazy {
        SafeViewModel()
    }
    // Held so onDestroy can cancel a running countdown.
    var timer: CountDownTimer?=null
    private var isLow = false
    override fun getLayoutId(): Int {
        return R.layout.activity_pwd_acitivity
    }

    override fun initViews() {

        // True when the caller passes "low". It changes what the back button does and what
        // showMark returns.
        isLow = intent.getBooleanExtra("low", false)
        iv_back.setOnClickListener {
            if (!isLow) {
                finish()
            } else {

                // With "low", backing out does not return to the previous screen but goes to
                // login.
                mSafeViewModel.getSafeList()
                startActivity(LoginActivity::class.java)
                finish()
            }
        }
        tv_title.setText("修改密码")
        tv_m.setOnClickListener {
            if (et_pwd.text.toString().trim().isEmpty()) {
                Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (et_pwd_again.text.toString().trim().isEmpty()) {
                Toast.makeText(this, "请再输入新密码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (et_pwd_again.text.toString().trim() != et_pwd.text.toString().trim()) {
                Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Counts 60000 ms in 1000 ms steps, so 42500 ms left shows 42. The button stays
            // disabled until onFinish re-enables it.
            timer= object : CountDownTimer(60000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    tv_m.isEnabled = false
                    tv_m.setText((millisUntilFinished / 1000).toString())
                }

                override fun onFinish() {
                    tv_m.isEnabled = true
                    tv_m.setText("重新获取验证码")
                }
            }
            timer?.start()
            mEditPwdViewModel.sendCode(SPUtil.getString("mobile"))
        }

        tv_edit.setOnClickListener {
            if (et_pwd.text.toString().trim().isEmpty()) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (et_pwd_again.text.toString().trim().isEmpty()) {
                Toast.makeText(this, "请再输入密码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (et_pwd_again.text.toString().trim() != et_pwd.text.toString().trim()) {
                Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (!TextUtils.isEmpty(et_verify.text)) {
                // noteBean stays null until a code reply arrives, so submitting before any code is
                // sent always fails this check.
                if (noteBean != null && noteBean!!.code.toString() == et_verify.text.toString().trim()) {
                    editPwd()
                } else {
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
            }

        }
    }

    private fun editPwd() {

        // Sends the confirmation field as typed, without trim, along with the trimmed code.
        mEditPwdViewModel.editPwd(et_pwd_again.text.toString(), et_verify.text.toString().trim())

    }


    val mEditPwdViewModel: EditPwdViewModel by lazy { EditPwdViewModel() }
    private var noteBean: NoteBean? = null
    override fun initViewModel(): BaseViewModel? {
        mEditPwdViewModel.getNoteDataSource().observe(this, Observer {
            // Kept for the local code check in the submit handler.
            noteBean = it
            Toast.makeText(this, "验证码已发送${it.mobile}", Toast.LENGTH_SHORT).show()
        })
        mEditPwdViewModel.getEditDataSource().observe(this, Observer {
            mSafeViewModel.getSafeList()
            SPUtil.clear()
            // Finishing each activity in mActivitiesList, after SPUtil.clear has removed stored
            // data, keeps the old screens from staying under login.
            for (activity in mActivitiesList) {
                activity.finish()
            }
            startActivity(LoginActivity::class.java)
        })
        return mEditPwdViewModel
    }

    override fun showMark(): Boolean {
        // Returns false when the screen is opened with the "low" extra.
        return !isLow
    }

    override fun onDestroy() {
        super.onDestroy()

        timer?.cancel()
    }
}
