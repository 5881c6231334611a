/*
 * Shows the signed-in user's profile card from values kept in SPUtil, and opens screens to change
 * the avatar or email. Name, duty and department are filled once in initViews. Avatar and email
 * are reloaded in onResume, so changes made on EditHeadActivity or EmailActivity show when the
 * user returns.
 */
package com.bradevik.hotelectric.ui.activity

import android.content.Intent

import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseActivity
import com.bradevik.hotelectric.common.glide.GlideUtils
import com.bradevik.hotelectric.common.utils.SPUtil

import kotlinx.android.synthetic.main.activity_my_detail.*

class MyDetailActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_my_detail
    }

    override fun initViews() {

        iv_back.setOnClickListener { finish() }
        tv_title.setText("个人名片")
        tv_name.setText(SPUtil.getString("name"))
        // A stored text of "null" shows as an empty value after the label.
        tv_duty.setText("职务："+if (SPUtil.getString("station")=="null") "" else SPUtil.getString("station"))
        tv_section.setText("所属部门："+if (SPUtil.getString("alias")=="null") "" else SPUtil.getString("alias"))
        ll_head.setOnClickListener {
            var intent = Intent(this, EditHeadActivity::class.java)
            startActivityForResult(intent, 99)
        }
        ll_email.setOnClickListener {
            var intent = Intent(this
                ,
                EmailActivity::class.java
            )
            startActivity(intent)
        }


    }

    override fun onResume() {
        super.onResume()
        if (SPUtil.getString("sex")=="1"){
            // Sex "1" picks the male placeholder. Any other value, including empty, falls back to
            // the female one.
            GlideUtils.loadCircleImage(SPUtil.getString("avatar"),iv_head, R.mipmap.ic_man)
        }else{
            GlideUtils.loadCircleImage(SPUtil.getString("avatar"),iv_head, R.mipmap.ic_woman)
        }

        tv_email.setText("邮箱："+if(SPUtil.getString("email")=="null") "" else SPUtil.getString("email"))
    }

}
