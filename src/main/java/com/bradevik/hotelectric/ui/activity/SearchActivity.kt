/*
 * Filters the contact list held in MainActivity.mList by a typed keyword and shows the matches,
 * where each row can be called, opened in detail or toggled as a favorite. Each text change
 * rebuilds `list` from `mList` and hands it to the adapter, so the click positions index straight
 * into `list`. A favorite toggle stores its row in `mPostion` before the view model answers, and
 * the observer in `initViewModel` then updates that entry, posts an RxBus message and redraws the
 * row. A call goes from the confirm dialog to `callAdd`, and the number that comes back is dialed
 * by the call observer.
 */
package com.bradevik.hotelectric.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bradevik.hotelectric.MainActivity
import com.bradevik.hotelectric.R
import com.bradevik.hotelectric.base.BaseActivity
import com.bradevik.hotelectric.common.bean.NameSearchListBean
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel
import com.bradevik.hotelectric.common.utils.DialogUtil
import com.bradevik.hotelectric.common.utils.PhoneHelp
import com.bradevik.hotelectric.common.utils.RxBus
import com.bradevik.hotelectric.ui.adapter.SearchListAdapter
import com.bradevik.hotelectric.viewmodel.AddressViewModel

import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseActivity() {
    // Built on first use; `initViewModel` observes its two data sources, and the click handlers
    // send requests through it.
    private val mAddressViewModel: AddressViewModel by lazy {
        AddressViewModel()
    }
    // Source for every search; nothing here changes it.
    private var mList: ArrayList<NameSearchListBean>? = null
    private var mSearchListAdapter: SearchListAdapter? = null
    // The search results, which are passed to the adapter itself through `setNewData`, so adapter
    // positions match indexes here.
    private var list: ArrayList<NameSearchListBean> = arrayListOf()
    override fun getLayoutId(): Int = R.layout.activity_search

    override fun initViews() {
        // The cast assumes MainActivity.mList holds NameSearchListBean items and shares that list
        // rather than copying it.
        mList = MainActivity.mList as ArrayList<NameSearchListBean>
        recycler_view.layoutManager = LinearLayoutManager(this)
        mSearchListAdapter = SearchListAdapter()
        recycler_view.adapter = mSearchListAdapter
        mSearchListAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                when (view!!.id) {
                    R.id.ll_item -> {
                        // The dialog shows the row's mobile, and only on confirm is `callAdd` sent
                        // the mobile, "member" and the row id; dialing happens later in the call
                        // observer.
                        DialogUtil.showCall(
                            this@SearchActivity, list.get(position).mobile.toString(),
                            object : DialogUtil.CallListener {
                                override fun onCallListener(mobile: String) {
                                    mAddressViewModel.callAdd(
                                        list.get(position).mobile.toString(),
                                        "member",
                                        list.get(position).ids.toString()
                                    )
                                }
                            })
                    }
                    R.id.iv_detail -> {
                        var intent = Intent()
                        intent.setClass(this@SearchActivity, CardDetailActivity::class.java)
                        intent.putExtra("id", list.get(position).ids)
                        startActivity(intent)
                    }
                    R.id.iv_collection -> {
                        // "0" means not a favorite, so it is added, and any other value is treated
                        // as a favorite and removed.
                        if (list.get(position).isfavor.equals("0")) {
                            favorAdd(list.get(position).ids.toString())
                        } else {
                            favorDel(list.get(position).ids.toString())
                        }
                        // Kept so the favor observer knows which row to update when the answer
                        // arrives.
                        mPostion = position
                    }
                }
            }

        })

        et_search!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val keyword = et_search!!.text.toString().trim()
                // A blank or whitespace-only keyword empties the results.
                if (keyword.isEmpty()) {
                    list.clear()
                    mSearchListAdapter!!.notifyDataSetChanged()
                } else {
                    list.clear()
                    // Match the keyword against name, mobile or department
                    val set: MutableSet<NameSearchListBean> = hashSetOf()
                    for (user in mList!!) {

                        // Matching is a case-sensitive substring test, so keyword "138" matches
                        // mobile "13800001111" and also any name containing "138".
                        if (user.name != null && user.name?.isNotEmpty()!!) {
                            if (user.name!!.contains(et_search!!.text.toString().trim())) {
                                set.add(user)
                            }
                        }

                        if (user.mobile != null && user.mobile?.isNotEmpty()!!) {
                            if (user.mobile!!.contains(et_search!!.text.toString().trim())) {
                                set.add(user)
                            }
                        }

                        // Only null is skipped here, and an empty deptname never matches because
                        // the keyword is never empty at this point.
                        if (user.deptname != null) {
                            if (user.deptname!!.contains(et_search!!.text.toString().trim())) {
                                set.add(user)
                            }
                        }
                    }
                    list.addAll(set)
                    mSearchListAdapter!!.setNewData(list)
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        })

        iv_back.setOnClickListener {
            finish()
        }
    }

    // Hides the soft keyboard for whatever window the given view is attached to.
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    var mPostion = 0;
    fun favorAdd(id: String) {
        mAddressViewModel.favorAdd(id)
    }

    fun favorDel(id: String) {
        mAddressViewModel.favorDel(id)
    }

    override fun initViewModel(): BaseViewModel? {
        mAddressViewModel.getFavorDataSource().observe(this, Observer {
            var p = arrayListOf<String>()
            // Only "1" counts as added, and any other result is handled as a removal.
            if (it.equals("1")) {
                Toast.makeText(this@SearchActivity, "收藏成功", Toast.LENGTH_SHORT).show()
                list.get(mPostion).isfavor = "1"
                // Other listeners get ["A", id] for an add or ["D", id] for a removal, so they can
                // sync their own favorite state.
                p.add("A")
                p.add(list.get(mPostion).ids.toString())
                RxBus.getInstants().post(p)
            } else {
                Toast.makeText(this@SearchActivity, "取消收藏", Toast.LENGTH_SHORT).show()
                list.get(mPostion).isfavor = "0"

                p.add("D")
                p.add(list.get(mPostion).ids.toString())
                RxBus.getInstants().post(p)
            }
            // Only the toggled row is redrawn, using the position saved at click time.
            mSearchListAdapter?.notifyItemChanged(mPostion)
        })

        mAddressViewModel.getCallDataSource().observe(this, Observer {
            // Dials the number sent by the view model after `callAdd`.
            PhoneHelp.call(this, it)
        })
        return mAddressViewModel
    }
}
