/*
 * Settings screen that opens the password and version screens, logs out, or deregisters the
 * account. Logout runs at once: it finishes every activity in mActivitiesList, clears SPUtil and
 * starts LoginActivity. Deregistering calls frozenSelf on the view model, and the same teardown
 * runs only when the edit data source emits.
 */
package com.bradevik.hotelectric.ui.activity

import androidx.lifecycle.Observer
import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseActivity
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel
import com.bradevik.hotelectric.common.utils.SPUtil
import com.bradevik.hotelectric.viewmodel.EditPwdViewModel
import kotlinx.android.synthetic.main.activity_set.*
import norrator.hello.weather.core.holder.ToastHolder

class SetActivity : BaseActivity() {

    private val mEditPwdViewModel by lazy { EditPwdViewModel() }

    override fun getLayoutId(): Int {
        return R.layout.activity_set
    }

    override fun initViews() {
        iv_back.setOnClickListener {
            finish()
        }
        tv_title.setText("设置")
        tv_pwd.setOnClickListener {
            startActivity(PwdActivity::class.java)
        }
        tv_version.setOnClickListener {
            startActivity(VersionActivity::class.java)
        }
        tv_cancel.setOnClickListener {
            // There is no confirmation step: tapping the button sends the deregister request
            // straight away.
            frozenSelf()
        }
        tv_logout.setOnClickListener {
            for (element in mActivitiesList) {
                element.finish()
            }
            SPUtil.clear()
            startActivity(LoginActivity::class.java)
        }

    }

    private fun frozenSelf(){
        mEditPwdViewModel.frozenSelf()
    }

    override fun initViewModel(): BaseViewModel {

        // Any emission counts as success, and the emitted value is never read.
        mEditPwdViewModel.getEditDataSource().observe(this, Observer {
            ToastHolder.showToast(this,"账户注销成功！")
            for (element in mActivitiesList) {
                element.finish()
            }
            SPUtil.clear()
            startActivity(LoginActivity::class.java)
        })

        return mEditPwdViewModel
    }
}
