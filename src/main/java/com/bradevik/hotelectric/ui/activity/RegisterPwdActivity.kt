/*
 * Lets the user set a password for the phone number checked on the previous screen. It shows the
 * name, department and phone from the intent extras and checks the two password fields. Then it
 * sends the phone, the password and the earlier code to the edit-password view model. Any result
 * on the edit data source closes the screen.
 */
package com.bradevik.hotelectric.ui.activity

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseActivity
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel
import com.bradevik.hotelectric.viewmodel.EditPwdViewModel

class RegisterPwdActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_register_pwd
    }

    /**
     * Built directly rather than through getViewModel. Whichever of initViews or initViewModel
     * touches it first creates it.
     */
    private val mEditPwdViewModel: EditPwdViewModel by lazy { EditPwdViewModel() }


    override fun initViews() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "设置密码"
        // A missing extra shows as the text "null" after the label, since Kotlin string
        // concatenation renders null that way.
        findViewById<TextView>(R.id.tv_name).text = "姓名：" + intent.getStringExtra("name")
        findViewById<TextView>(R.id.tv_dept).text = "部门：" + intent.getStringExtra("dept")
        findViewById<TextView>(R.id.tv_phone).text = "手机号：" + intent.getStringExtra("phone")
        // Both fields are trimmed before checking, so input that is only spaces counts as empty,
        // and "abc " matches "abc".
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            if (findViewById<EditText>(R.id.et_pwd).text.toString().trim().isEmpty()) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (findViewById<EditText>(R.id.et_pwd_again).text.toString().trim()
                    .isEmpty()
            ) {
                Toast.makeText(this, "请再输入密码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (findViewById<EditText>(R.id.et_pwd_again).text.toString().trim() != findViewById<EditText>(R.id.et_pwd).text.toString().trim()
            ) {
                Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            mEditPwdViewModel.editPwdByMobile(
                intent.getStringExtra("phone"),
                findViewById<EditText>(R.id.et_pwd).text.toString().trim(),
                intent.getStringExtra("code").orEmpty()
            )
        }
    }

    override fun initViewModel(): BaseViewModel? {
        // The emitted value is ignored. Any emission counts as success and closes the screen.
        mEditPwdViewModel.getEditDataSource().observe(this, Observer {
            finish()
        })
        return mEditPwdViewModel
    }


    override fun showMark(): Boolean {
        return false
    }

}
