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

    private val mEditPwdViewModel: EditPwdViewModel by lazy { EditPwdViewModel() }


    override fun initViews() {
        (findViewById(R.id.iv_back) as ImageView).setOnClickListener {
            finish()
        }
        (findViewById(R.id.tv_title) as TextView).text = "设置密码"
        (findViewById(R.id.tv_name) as TextView).text = "姓名：" + intent.getStringExtra("name")
        (findViewById(R.id.tv_dept) as TextView).text = "部门：" + intent.getStringExtra("dept")
        (findViewById(R.id.tv_phone) as TextView).text = "手机号：" + intent.getStringExtra("phone")
        (findViewById(R.id.tv_edit) as TextView).setOnClickListener {
            if ((findViewById(R.id.et_pwd) as EditText).text.toString().trim().isEmpty()) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if ((findViewById(R.id.et_pwd_again) as EditText).text.toString().trim()
                    .isEmpty()
            ) {
                Toast.makeText(this, "请再输入密码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if ((findViewById(R.id.et_pwd_again) as EditText).text.toString().trim() != (findViewById(
                    R.id.et_pwd
                ) as EditText).text.toString().trim()
            ) {
                Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            mEditPwdViewModel!!.editPwdByMobile(
                intent.getStringExtra("phone"),
                (findViewById(R.id.et_pwd) as EditText).text.toString().trim(),
                intent.getStringExtra("code").orEmpty()
            )
        }
    }

    override fun initViewModel(): BaseViewModel? {
        mEditPwdViewModel.getEditDataSource().observe(this, Observer {
            finish()
        })
        return mEditPwdViewModel
    }


    override fun showMark(): Boolean {
        return false
    }

}
