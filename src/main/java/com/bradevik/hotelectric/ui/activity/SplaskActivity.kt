/*
 * Splash screen that starts a safe-list request, then after 1500 ms opens MainActivity if the
 * stored "isLogin" int is 1, or LoginActivity for any other value, and then finishes itself.
 */
package com.bradevik.hotelectric.ui.activity

import android.os.Handler
import com.bradevik.hotelectric.MainActivity
import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseActivity
import com.bradevik.hotelectric.common.utils.SPUtil
import com.bradevik.hotelectric.viewmodel.SafeViewModel

class SplaskActivity : BaseActivity() {

    private val mSafeViewModel by lazy { SafeViewModel() }
    private val handler = Handler()

    override fun getLayoutId(): Int {
        return R.layout.activity_splask
    }

    override fun initViews() {
        // This screen attaches no observer, so the request's result is not handled here.
        mSafeViewModel.getSafeList()
        val r = Runnable {
           if (SPUtil.getInt("isLogin")==1){
                   startActivity(MainActivity::class.java)
           }else{
               startActivity(LoginActivity::class.java)
           }
            // Finishing removes the splash, so pressing back from the next screen does not return
            // to it.
            finish()
        }
        //开启延迟
        handler.postDelayed(r, 1500)

    }

    override fun showMark(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving before the delay ends cancels the pending jump.
        handler.removeCallbacksAndMessages(null)
    }
}
