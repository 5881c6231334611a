/*
 * Lets the user change their stored email: the current value is shown as a hint, and a non-blank
 * entry is sent to the view model. When the edit data source emits, the entered text is saved
 * under "email" and the screen closes.
 */
package com.bradevik.hotelectric.ui.activity

import androidx.lifecycle.Observer

import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseActivity
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel
import com.bradevik.hotelectric.common.utils.SPUtil
import com.bradevik.hotelectric.viewmodel.EditPwdViewModel

import kotlinx.android.synthetic.main.activity_email.*

import norrator.hello.weather.core.holder.ToastHolder

/**
 *   @describe 修改邮箱
 */
class EmailActivity : BaseActivity() {

    private val mEditPwdViewModel: EditPwdViewModel by lazy { EditPwdViewModel() }


    override fun getLayoutId(): Int {
        return R.layout.activity_email
    }

    override fun initViews() {
        iv_back.setOnClickListener {
            finish()
        }
        tv_title.text = "修改邮箱"
        // A stored literal "null" string is treated as no email, so the hint is blank rather than
        // the word null.
        val email = if (SPUtil.getString("email").equals("null")) "" else SPUtil.getString("email")
        et_email.hint = email
        tv_sure.setOnClickListener {
            // Whitespace-only input counts as empty and shows a toast instead of sending a
            // request.
            if (et_email.text.toString().trim().isEmpty()) {
                ToastHolder.showToast(this, "请输入邮箱")
                return@setOnClickListener
            }
            editEmail()
        }
    }

    /**
     * 修改邮箱
     */
    private fun editEmail() {
        mEditPwdViewModel.editEmail(et_email.text.toString().trim())
    }

    override fun initViewModel(): BaseViewModel? {
        mEditPwdViewModel.getEditDataSource().observe(this, Observer {
            // Saves the text typed by the user rather than the emitted value, so it reads et_email
            // again after the request succeeds.
            SPUtil.saveValue("email", et_email.text.toString().trim())
            finish()
        })
        return mEditPwdViewModel
    }
}
