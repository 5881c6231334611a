/*
 * Shows one section's details, fetched using the "id" extra, and lets the user phone the section's
 * main number or any number in its phone list. initViews asks the lazily built AddressViewModel
 * for the detail, and initViewModel puts observers on two of its data sources. The detail observer
 * fills the header fields, sets up the click handlers and loads the list. Both ways of calling go
 * through callAdd, and PhoneHelp.call opens the dialer only when the call data source emits.
 */
package com.bradevik.hotelectric.ui.activity

import android.widget.Toast
import androidx.lifecycle.Observer
import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseActivity
import com.bradevik.hotelectric.common.bean.TellPhoneBean
import com.bradevik.hotelectric.common.glide.GlideUtils
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel
import com.bradevik.hotelectric.common.utils.DialogUtil
import com.bradevik.hotelectric.common.utils.PhoneHelp
import com.bradevik.hotelectric.ui.adapter.TellPhoneAdapter
import com.bradevik.hotelectric.viewmodel.AddressViewModel
import kotlinx.android.synthetic.main.activity_section_detail.*

class SectionDetailActivity : BaseActivity() {

    private val mAddressViewModel by lazy { AddressViewModel() }

    override fun getLayoutId(): Int {
        return R.layout.activity_section_detail
    }

    override fun initViews() {
        // A missing "id" extra is turned into the text "null" by toString(), and that text is sent
        // as the id.
        mAddressViewModel.getSectionDetail(intent.getStringExtra("id").toString())

    }

    override fun initViewModel(): BaseViewModel {

        mAddressViewModel.getCallDataSource().observe(this, Observer {
            // Each emission from the call source opens a call with the emitted value.
            PhoneHelp.call(this, it)
        })

        mAddressViewModel.getSectionDetailDataSource().observe(this, Observer {
            GlideUtils.loadCircleImage("", iv_head_s, R.mipmap.ic_section)
            // The `it!!` check throws if the source emits null, and every later use of `it` in
            // this block depends on that check.
            tv_title.setText(it!!.names)
            iv_back.setOnClickListener {
                finish()
            }
            tv_name.setText(it.names)
            tv_alias.setText(it.alias)
            tv_tel.setText(it.telephone)
            tv_s_address.setText(it.description)

            // The header row needs a non-empty telephone. Without one it shows a toast and returns
            // before the dialog opens.
            ll_tel.setOnClickListener { view ->
                if (it.telephone.isNullOrEmpty()) {
                    Toast.makeText(this, "没有电话号码", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // The dialog's confirm callback gets the number as mobile, but the call record
                // below uses the section's own telephone and ids instead.
                DialogUtil.showCall(
                    this,
                    it.telephone.toString(),
                    object : DialogUtil.CallListener {
                        override fun onCallListener(mobile: String) {
                            // The call is recorded as type "dept" with the section id; the dialer
                            // opens when callDataSource emits.
                            mAddressViewModel.callAdd(it.telephone.toString(), "dept", it.ids.toString())
                        }
                    })
            }

            // The layout manager, adapter and item click handler are built again on every detail
            // emission, so a later emission replaces the earlier list setup.
            recycler_view.layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(this)// 设置布局管理器
            val adapter = TellPhoneAdapter()
            adapter.bindToRecyclerView(recycler_view)
            adapter.setNewData(it.deptPhoneList)
            // Tapping a row dials with no confirmation dialog. Like the header number, it records
            // the call, and the dialer opens when callDataSource emits.
            adapter.setOnItemClickListener { quickAdapter, view, position ->
                val b = quickAdapter.data[position] as TellPhoneBean
                mAddressViewModel.callAdd(b.telephone.toString(),"dept", b.ids.toString())
            }
        })


        return mAddressViewModel
    }
}
